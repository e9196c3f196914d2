/*
 * Binds the single AppCompatTextView of the layout_workout_feedback_row layout to a typed field
 * under a ConstraintLayout root. inflate builds the tree from the layout and passes it to bind,
 * which finds the text view by id or throws.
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

public final class LayoutWorkoutFeedbackRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvKeyName;

  private LayoutWorkoutFeedbackRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvKeyName) {
    this.rootView = rootView;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutFeedbackRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutFeedbackRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView, not the inflater, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_workout_feedback_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutFeedbackRowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The assignment to id runs before the lookup, so if the lookup returns null the failure
      // code below sees R.id.tvKeyName.
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id = R.id.tvKeyName);
      if (tvKeyName == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout, and that
      // happens only after the child was found.
      return new LayoutWorkoutFeedbackRowBinding((ConstraintLayout) rootView, tvKeyName);
    }
    // getResourceName turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
