/*
 * Binds the item_workout_summary_intensity_feedback layout: a ConstraintLayout root with a plain
 * View, an AppCompatSpinner and two text views. Inflate builds the tree and calls bind, which
 * resolves the four children by id in order and throws naming the first one missing, so a returned
 * instance never holds a null field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemWorkoutSummaryIntensityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  /**
   * Typed as AppCompatSpinner though its name starts with et; bind assigns the lookup to this
   * type, so the view under that id must be a spinner or the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner etValueSpinner;

  @NonNull
  public final AppCompatTextView tvFeedbackText;

  /**
   * tvKeyName also appears in ItemWorkoutMetricBinding under the same id, R.id.tvKeyName; each
   * binding searches only below its own root, so each finds its own copy.
   */
  @NonNull
  public final AppCompatTextView tvKeyName;

  private ItemWorkoutSummaryIntensityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull AppCompatSpinner etValueSpinner,
      @NonNull AppCompatTextView tvFeedbackText, @NonNull AppCompatTextView tvKeyName) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.etValueSpinner = etValueSpinner;
    this.tvFeedbackText = tvFeedbackText;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutSummaryIntensityFeedbackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutSummaryIntensityFeedbackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only if attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_workout_summary_intensity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutSummaryIntensityFeedbackBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If tvFeedbackText is missing, bottomView and etValueSpinner have been found, id is
    // R.id.tvFeedbackText when the break runs, and tvKeyName is never checked.
    missingId: {
      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.etValueSpinner;
      AppCompatSpinner etValueSpinner = ViewBindings.findChildViewById(rootView, id);
      if (etValueSpinner == null) {
        break missingId;
      }

      id = R.id.tvFeedbackText;
      AppCompatTextView tvFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackText == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      return new ItemWorkoutSummaryIntensityFeedbackBinding((ConstraintLayout) rootView, bottomView,
          etValueSpinner, tvFeedbackText, tvKeyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
