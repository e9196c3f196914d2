/*
 * Wraps the workout_detail_button layout, whose ConstraintLayout root holds one Button, so callers
 * reach that button without their own lookup. inflate attaches the root to the parent itself when
 * asked and then calls bind, which throws if the button is missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class WorkoutDetailButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button workoutDetailButton;

  private WorkoutDetailButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button workoutDetailButton) {
    this.rootView = rootView;
    this.workoutDetailButton = workoutDetailButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutParams come from parent without adding the view; the addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.workout_detail_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.workout_detail_button;
      Button workoutDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailButton == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException here
      // even after the button was found.
      return new WorkoutDetailButtonBinding((ConstraintLayout) rootView, workoutDetailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
