/*
 * Inflates or wraps dialog_exercise_detail_sheet and exposes its single required child, a
 * FrameLayout container, next to the ConstraintLayout root. Both inflate overloads route through
 * bind. bind checks that one id and either builds the holder or throws with the id's resource
 * name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class DialogExerciseDetailSheetBinding implements ViewBinding {
private final ConstraintLayout rootView;
public final FrameLayout exContainer;
/**
 * Reached only from bind, after exContainer was found, so the field is non-null in any built
 * holder.
 */
private DialogExerciseDetailSheetBinding(ConstraintLayout rootView, FrameLayout exContainer) {
this.rootView = rootView;
this.exContainer = exContainer;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogExerciseDetailSheetBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogExerciseDetailSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The inflater never attaches. The addView below does it only when asked, and a true flag with a
// null parent fails there.
View root = inflater.inflate(R.layout.dialog_exercise_detail_sheet, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogExerciseDetailSheetBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.ex_container;
// With a single lookup, id can only be R.id.ex_container when the block is left, so the message
// always names that view.
FrameLayout exContainer = ViewBindings.findChildViewById(rootView, id);
if (exContainer == null) {
break missingId;
}
// The cast requires the inflated root to be a ConstraintLayout; otherwise ClassCastException is
// thrown here.
return new DialogExerciseDetailSheetBinding((ConstraintLayout) rootView, exContainer);
}
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
