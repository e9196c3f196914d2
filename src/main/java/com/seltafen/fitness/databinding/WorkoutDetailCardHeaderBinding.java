/*
 * Connects the views of the workout_detail_card_header layout to typed, final fields. inflate
 * builds the tree and passes its root to bind, which looks up five children by id and stores them
 * with the ConstraintLayout root through the private constructor. The fields refer to views in
 * that tree, so setting text or visibility through them changes what is shown.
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

public final class WorkoutDetailCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvRepsCount;

  @NonNull
  public final AppCompatTextView tvRepsText;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final View vBar;

  @NonNull
  public final AppCompatImageView workoutDarkDot;

  private WorkoutDetailCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvRepsCount, @NonNull AppCompatTextView tvRepsText,
      @NonNull AppCompatTextView tvType, @NonNull View vBar,
      @NonNull AppCompatImageView workoutDarkDot) {
    this.rootView = rootView;
    this.tvRepsCount = tvRepsCount;
    this.tvRepsText = tvRepsText;
    this.tvType = tvType;
    this.vBar = vBar;
    this.workoutDarkDot = workoutDarkDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and then adds the view by hand; if attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.workout_detail_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailCardHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks to the throw after this block, and success returns from inside it.
    missingId: {
      id = R.id.tvRepsCount;
      AppCompatTextView tvRepsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRepsCount == null) {
        break missingId;
      }

      id = R.id.tvRepsText;
      AppCompatTextView tvRepsText = ViewBindings.findChildViewById(rootView, id);
      if (tvRepsText == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vBar;
      View vBar = ViewBindings.findChildViewById(rootView, id);
      if (vBar == null) {
        break missingId;
      }

      id = R.id.workout_dark_dot;
      AppCompatImageView workoutDarkDot = ViewBindings.findChildViewById(rootView, id);
      if (workoutDarkDot == null) {
        break missingId;
      }

      // Reached only when all five children were found, so every argument is non-null.
      return new WorkoutDetailCardHeaderBinding((ConstraintLayout) rootView, tvRepsCount, tvRepsText,
          tvType, vBar, workoutDarkDot);
    }
    // Turns the id left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
