/*
 * Inflates or wraps the dialog_category_picker layout and holds typed references to its card,
 * close icon, list, separator and title. Both inflate overloads end in bind. bind looks up each
 * required view under the root in a fixed order and builds the holder only when all five are
 * present. If one is absent, it throws with the name of the first absent id. The fields are set
 * once in the private constructor, so a holder keeps pointing at one inflated tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogCategoryPickerBinding implements ViewBinding {
private final ConstraintLayout rootView;
public final MaterialCardView cardView;
public final AppCompatImageView closeIv;
public final RecyclerView recyclerView;
public final View separator;
public final AppCompatTextView title;
/**
 * Private, so bind is the only way to build a holder, and bind calls it only after every lookup
 * returned non-null.
 */
private DialogCategoryPickerBinding(ConstraintLayout rootView, MaterialCardView cardView,
AppCompatImageView closeIv, RecyclerView recyclerView, View separator, AppCompatTextView title) {
this.rootView = rootView;
this.cardView = cardView;
this.closeIv = closeIv;
this.recyclerView = recyclerView;
this.separator = separator;
this.title = title;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogCategoryPickerBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogCategoryPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The inflater is always told not to attach, so the parent here only supplies layout params.
// Attaching happens in the explicit addView below, which needs a non-null parent when
// attachToParent is true.
View root = inflater.inflate(R.layout.dialog_category_picker, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogCategoryPickerBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.cardView;
// Each lookup runs only after the previous one succeeded, so id holds the id being checked. If
// closeIv is missing, the block breaks with id equal to R.id.closeIv and the message names that
// view.
MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
if (cardView == null) {
break missingId;
}
id = R.id.closeIv;
AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
if (closeIv == null) {
break missingId;
}
id = R.id.recyclerView;
RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
if (recyclerView == null) {
break missingId;
}
id = R.id.separator;
View separator = ViewBindings.findChildViewById(rootView, id);
if (separator == null) {
break missingId;
}
id = R.id.title;
AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
if (title == null) {
break missingId;
}
// The root is cast rather than looked up, so a layout whose top element is not a ConstraintLayout
// throws ClassCastException here even after all children were found.
return new DialogCategoryPickerBinding((ConstraintLayout) rootView, cardView, closeIv,
recyclerView, separator, title);
}
// getResourceName turns the int id into its package:type/entry form, such as package:id/title, so
// the error names the view rather than a number.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
