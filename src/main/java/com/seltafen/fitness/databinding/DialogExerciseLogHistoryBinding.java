/*
 * Inflates or wraps dialog_exercise_log_history, keeping typed handles to a header container, a
 * LinearLayout container and three text views. inflate produces the tree and hands it to bind.
 * bind checks five ids in sequence and stops at the first absent one, throwing with its name.
 * Otherwise it builds the holder around the ConstraintLayout root.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class DialogExerciseLogHistoryBinding implements ViewBinding {
private final ConstraintLayout rootView;
/**
 * headerContainer is a ConstraintLayout nested under the root and is distinct from rootView, which
 * getRoot returns.
 */
public final ConstraintLayout headerContainer;
public final LinearLayout logsContainer;
public final AppCompatTextView titleTv;
public final AppCompatTextView updatedOnTitle;
public final AppCompatTextView updatedOnTv;
/**
 * Only bind calls this, after every lookup returned non-null, so each public field is non-null for
 * the holder's life.
 */
private DialogExerciseLogHistoryBinding(ConstraintLayout rootView, ConstraintLayout headerContainer,
LinearLayout logsContainer, AppCompatTextView titleTv, AppCompatTextView updatedOnTitle,
AppCompatTextView updatedOnTv) {
this.rootView = rootView;
this.headerContainer = headerContainer;
this.logsContainer = logsContainer;
this.titleTv = titleTv;
this.updatedOnTitle = updatedOnTitle;
this.updatedOnTv = updatedOnTv;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogExerciseLogHistoryBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogExerciseLogHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The parent, if given, only provides layout params to the inflater. Attaching is done separately
// by addView and needs a non-null parent.
View root = inflater.inflate(R.layout.dialog_exercise_log_history, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogExerciseLogHistoryBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.headerContainer;
// Lookups run top to bottom. If logsContainer is absent, headerContainer was already found, id is
// R.id.logsContainer at the break, and the later three views are never searched.
ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
if (headerContainer == null) {
break missingId;
}
id = R.id.logsContainer;
LinearLayout logsContainer = ViewBindings.findChildViewById(rootView, id);
if (logsContainer == null) {
break missingId;
}
id = R.id.titleTv;
AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
if (titleTv == null) {
break missingId;
}
id = R.id.updatedOnTitle;
AppCompatTextView updatedOnTitle = ViewBindings.findChildViewById(rootView, id);
if (updatedOnTitle == null) {
break missingId;
}
id = R.id.updatedOnTv;
AppCompatTextView updatedOnTv = ViewBindings.findChildViewById(rootView, id);
if (updatedOnTv == null) {
break missingId;
}
// A layout whose top element is not a ConstraintLayout fails at this cast with ClassCastException.
return new DialogExerciseLogHistoryBinding((ConstraintLayout) rootView, headerContainer,
logsContainer, titleTv, updatedOnTitle, updatedOnTv);
}
// The message carries the resource name of the id held at the break, in package:id/entry form.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
