/*
 * Binds the workout_detail_user_reps_card_header layout, whose root is a ConstraintLayout, to
 * typed fields for three text views, a plain View and an image view. The inflate overloads inflate
 * without attaching, add the root to the given parent if asked, and pass it to bind. bind looks up
 * each child in field order and throws a NullPointerException naming the first missing ID. Only
 * when every lookup succeeds does the private constructor store the views.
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

public final class WorkoutDetailUserRepsCardHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvRepsCount;

  @NonNull
  public final AppCompatTextView tvRepsText;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Typed as plain View, so any widget class at the vBar ID is accepted.
   */
  @NonNull
  public final View vBar;

  @NonNull
  public final AppCompatImageView workoutDarkDot;

  private WorkoutDetailUserRepsCardHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static WorkoutDetailUserRepsCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailUserRepsCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workout_detail_user_reps_card_header, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailUserRepsCardHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // The resource ID is workout_dark_dot while the field is workoutDarkDot. Renaming the ID in
      // the layout means changing this reference, and if the view is missing, the error reports
      // the ID's name, not the field's.
      id = R.id.workout_dark_dot;
      AppCompatImageView workoutDarkDot = ViewBindings.findChildViewById(rootView, id);
      if (workoutDarkDot == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five child lookups succeed, so a
      // wrongly typed root throws ClassCastException here.
      return new WorkoutDetailUserRepsCardHeaderBinding((ConstraintLayout) rootView, tvRepsCount,
          tvRepsText, tvType, vBar, workoutDarkDot);
    }
    // id holds the first ID whose lookup returned null, because each step sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
