/*
 * Inflates or wraps dialog_feedback_channels, whose only required child is a RecyclerView. bind
 * checks for it and builds the holder around the ConstraintLayout root, or throws naming the id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class DialogFeedbackChannelsBinding implements ViewBinding {
private final ConstraintLayout rootView;
public final RecyclerView recyclerView;
/**
 * Reachable only from bind, so recyclerView is never null in a built holder.
 */
private DialogFeedbackChannelsBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
this.rootView = rootView;
this.recyclerView = recyclerView;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogFeedbackChannelsBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogFeedbackChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// Attaching is left to addView below, so a true flag needs a non-null parent.
View root = inflater.inflate(R.layout.dialog_feedback_channels, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogFeedbackChannelsBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.recyclerView;
// findChildViewById searches the root's children and their descendants, not the root itself. A
// root carrying R.id.recyclerView therefore does not satisfy this lookup.
RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
if (recyclerView == null) {
break missingId;
}
// Casts the root, so a non-ConstraintLayout top element throws ClassCastException here.
return new DialogFeedbackChannelsBinding((ConstraintLayout) rootView, recyclerView);
}
String missingId = rootView.getResources().getResourceName(id);
// The failure is signalled as NullPointerException, so callers that want to handle a layout
// missing this view must catch that type.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
