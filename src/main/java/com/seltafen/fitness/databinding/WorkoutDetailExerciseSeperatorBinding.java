/*
 * Connects the views of the workout_detail_exercise_seperator layout to typed, final fields.
 * inflate builds the tree and passes its root to bind, which looks up the separator text and the
 * vertical bar by id and stores them with the ConstraintLayout root through the private
 * constructor. Changes made through the fields act on the live views.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class WorkoutDetailExerciseSeperatorBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout; a root of another type makes bind
   * throw ClassCastException after both lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvExerciseSeparator;

  @NonNull
  public final View vVerticalBar;

  private WorkoutDetailExerciseSeperatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvExerciseSeparator, @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.tvExerciseSeparator = tvExerciseSeparator;
    this.vVerticalBar = vVerticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailExerciseSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailExerciseSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds the view by hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_detail_exercise_seperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailExerciseSeperatorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks to the throw after this block, and success returns from inside it.
    missingId: {
      id = R.id.tvExerciseSeparator;
      AppCompatTextView tvExerciseSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseSeparator == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      // Reached only when both children were found.
      return new WorkoutDetailExerciseSeperatorBinding((ConstraintLayout) rootView,
          tvExerciseSeparator, vVerticalBar);
    }
    // Turns the id left in id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
