/*
 * Inflates or wraps dialog_grocery_mode and holds its proceed button, card, mode list and title.
 * For the bottomBorder include it holds a nested binding instead of a raw view. bind finds each id
 * in order, and for bottomBorder it passes the found view to
 * LineSeparatorWithoutMarginBinding.bind and keeps that result. Any absent id ends the search with
 * an exception naming that id, so a holder exists only when all five ids are present.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.LineSeparatorWithoutMarginBinding;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogGroceryModeBinding implements ViewBinding {
private final ConstraintLayout rootView;
/**
 * Callers get the nested binding object here, not the View found under R.id.bottomBorder, which
 * this class does not keep.
 */
public final LineSeparatorWithoutMarginBinding bottomBorder;
public final FDButton btnProceed;
public final MaterialCardView cardLayout;
public final RecyclerView rvModes;
public final AppCompatTextView tvTitle;
/**
 * Called only from bind after every check passed, so no field is null.
 */
private DialogGroceryModeBinding(ConstraintLayout rootView, LineSeparatorWithoutMarginBinding bottomBorder,
FDButton btnProceed, MaterialCardView cardLayout, RecyclerView rvModes, AppCompatTextView tvTitle) {
this.rootView = rootView;
this.bottomBorder = bottomBorder;
this.btnProceed = btnProceed;
this.cardLayout = cardLayout;
this.rvModes = rvModes;
this.tvTitle = tvTitle;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogGroceryModeBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogGroceryModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The parent is used only for layout params during inflation. Attaching happens in addView and
// needs a non-null parent.
View root = inflater.inflate(R.layout.dialog_grocery_mode, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogGroceryModeBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.bottomBorder;
// Looked up as a plain View because only the nested binding built from it is stored.
View bottomBorder = ViewBindings.findChildViewById(rootView, id);
if (bottomBorder == null) {
break missingId;
}
// The nested bind runs before btnProceed is searched, so anything it throws surfaces ahead of the
// later missing-view checks.
LineSeparatorWithoutMarginBinding bindingBottomBorder = LineSeparatorWithoutMarginBinding.bind(bottomBorder);
id = R.id.btnProceed;
FDButton btnProceed = ViewBindings.findChildViewById(rootView, id);
if (btnProceed == null) {
break missingId;
}
id = R.id.cardLayout;
MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
if (cardLayout == null) {
break missingId;
}
id = R.id.rvModes;
RecyclerView rvModes = ViewBindings.findChildViewById(rootView, id);
if (rvModes == null) {
break missingId;
}
id = R.id.tvTitle;
AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
if (tvTitle == null) {
break missingId;
}
// The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException.
return new DialogGroceryModeBinding((ConstraintLayout) rootView, bindingBottomBorder,
btnProceed, cardLayout, rvModes, tvTitle);
}
// If rvModes is the first absent view, id is R.id.rvModes here and the message ends with
// package:id/rvModes.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
