/*
 * Inflates or wraps dialog_grocery_date_range and holds thirteen typed child references: four
 * FDButtons (btnApply, btnDate, btnWeekOne, btnWeekTwo), a card, an image closeIv, a divider, an
 * FDButton ivClose and five text views. bind looks the thirteen ids up one after another and stops
 * at the first absent one, throwing with its resource name. Only a layout carrying all thirteen
 * yields a holder. Both inflate overloads end in bind, and the final fields do not change after
 * construction.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogGroceryDateRangeBinding implements ViewBinding {
private final ConstraintLayout rootView;
public final FDButton btnApply;
public final FDButton btnDate;
public final FDButton btnWeekOne;
public final FDButton btnWeekTwo;
public final MaterialCardView cardLayout;
/**
 * closeIv is an AppCompatImageView while ivClose below is an FDButton. Both ids are required, so
 * removing either from the layout makes bind throw.
 */
public final AppCompatImageView closeIv;
public final View divider;
public final FDButton ivClose;
public final AppCompatTextView tvDate;
public final AppCompatTextView tvDateRange;
public final AppCompatTextView tvDuration;
public final AppCompatTextView tvStart;
public final AppCompatTextView tvTitle;
/**
 * Parameter order must match the argument order in bind. Several parameters share a type, such as
 * the four FDButtons and five AppCompatTextViews, so a swap would still compile but wire the wrong
 * views.
 */
private DialogGroceryDateRangeBinding(ConstraintLayout rootView, FDButton btnApply, FDButton btnDate,
FDButton btnWeekOne, FDButton btnWeekTwo, MaterialCardView cardLayout, AppCompatImageView closeIv,
View divider, FDButton ivClose, AppCompatTextView tvDate, AppCompatTextView tvDateRange,
AppCompatTextView tvDuration, AppCompatTextView tvStart, AppCompatTextView tvTitle) {
this.rootView = rootView;
this.btnApply = btnApply;
this.btnDate = btnDate;
this.btnWeekOne = btnWeekOne;
this.btnWeekTwo = btnWeekTwo;
this.cardLayout = cardLayout;
this.closeIv = closeIv;
this.divider = divider;
this.ivClose = ivClose;
this.tvDate = tvDate;
this.tvDateRange = tvDateRange;
this.tvDuration = tvDuration;
this.tvStart = tvStart;
this.tvTitle = tvTitle;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogGroceryDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogGroceryDateRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The inflater does not attach here. addView below does, and only with a non-null parent.
View root = inflater.inflate(R.layout.dialog_grocery_date_range, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogGroceryDateRangeBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.btnApply;
// There are thirteen lookups in declaration order. A missing tvDuration, for instance, is reported
// only if the first ten were found, with id then set to R.id.tvDuration.
FDButton btnApply = ViewBindings.findChildViewById(rootView, id);
if (btnApply == null) {
break missingId;
}
id = R.id.btnDate;
FDButton btnDate = ViewBindings.findChildViewById(rootView, id);
if (btnDate == null) {
break missingId;
}
id = R.id.btnWeekOne;
FDButton btnWeekOne = ViewBindings.findChildViewById(rootView, id);
if (btnWeekOne == null) {
break missingId;
}
id = R.id.btnWeekTwo;
FDButton btnWeekTwo = ViewBindings.findChildViewById(rootView, id);
if (btnWeekTwo == null) {
break missingId;
}
id = R.id.cardLayout;
MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
if (cardLayout == null) {
break missingId;
}
id = R.id.closeIv;
AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
if (closeIv == null) {
break missingId;
}
id = R.id.divider;
View divider = ViewBindings.findChildViewById(rootView, id);
if (divider == null) {
break missingId;
}
id = R.id.ivClose;
// The generic result of findChildViewById is cast to FDButton at this assignment. A view with this
// id but of another class throws ClassCastException here instead of the missing-view error.
FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
if (ivClose == null) {
break missingId;
}
id = R.id.tvDate;
AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
if (tvDate == null) {
break missingId;
}
id = R.id.tvDateRange;
AppCompatTextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
if (tvDateRange == null) {
break missingId;
}
id = R.id.tvDuration;
AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
if (tvDuration == null) {
break missingId;
}
id = R.id.tvStart;
AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
if (tvStart == null) {
break missingId;
}
id = R.id.tvTitle;
AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
if (tvTitle == null) {
break missingId;
}
// The root is cast to ConstraintLayout, so a different root type fails here after all thirteen
// lookups succeeded.
return new DialogGroceryDateRangeBinding((ConstraintLayout) rootView, btnApply, btnDate,
btnWeekOne, btnWeekTwo, cardLayout, closeIv, divider, ivClose, tvDate, tvDateRange,
tvDuration, tvStart, tvTitle);
}
// Resolves only the id held at the break, so a layout missing several views reports just the
// earliest in lookup order.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
