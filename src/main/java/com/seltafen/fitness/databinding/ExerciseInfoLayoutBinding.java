/*
 * Binds the exercise_info_layout, a ConstraintLayout root with two image views and four text
 * views, and exposes the root a second time as clExerciseDetails. inflate builds the layout and
 * passes the root to bind. bind takes the root as clExerciseDetails, then looks up the six
 * children in a fixed order and throws, naming the first one that is absent.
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

public final class ExerciseInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout clExerciseDetails;

  @NonNull
  public final AppCompatImageView ivAltExs;

  @NonNull
  public final AppCompatImageView ivDropDown;

  @NonNull
  public final AppCompatTextView tvExerciseName;

  @NonNull
  public final AppCompatTextView tvRepsWeight;

  @NonNull
  public final AppCompatTextView tvSetText;

  @NonNull
  public final AppCompatTextView tvTempo;

  /**
   * Receives rootView twice, once as the root and once as clExerciseDetails.
   */
  private ExerciseInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExerciseDetails, @NonNull AppCompatImageView ivAltExs,
      @NonNull AppCompatImageView ivDropDown, @NonNull AppCompatTextView tvExerciseName,
      @NonNull AppCompatTextView tvRepsWeight, @NonNull AppCompatTextView tvSetText,
      @NonNull AppCompatTextView tvTempo) {
    this.rootView = rootView;
    this.clExerciseDetails = clExerciseDetails;
    this.ivAltExs = ivAltExs;
    this.ivDropDown = ivDropDown;
    this.tvExerciseName = tvExerciseName;
    this.tvRepsWeight = tvRepsWeight;
    this.tvSetText = tvSetText;
    this.tvTempo = tvTempo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned. When attachToParent is true, the addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.exercise_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseInfoLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // clExerciseDetails is the root itself, taken by a cast rather than a lookup, so its id is
      // never checked or reported as missing. A root of another type throws ClassCastException
      // here before any child is searched.
      ConstraintLayout clExerciseDetails = (ConstraintLayout) rootView;

      id = R.id.ivAltExs;
      // Returns null when no descendant of rootView has this id. A match of a different class
      // throws ClassCastException instead of breaking out.
      AppCompatImageView ivAltExs = ViewBindings.findChildViewById(rootView, id);
      if (ivAltExs == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      AppCompatImageView ivDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.tvExerciseName;
      AppCompatTextView tvExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseName == null) {
        break missingId;
      }

      id = R.id.tvRepsWeight;
      AppCompatTextView tvRepsWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvRepsWeight == null) {
        break missingId;
      }

      id = R.id.tvSetText;
      AppCompatTextView tvSetText = ViewBindings.findChildViewById(rootView, id);
      if (tvSetText == null) {
        break missingId;
      }

      id = R.id.tvTempo;
      AppCompatTextView tvTempo = ViewBindings.findChildViewById(rootView, id);
      if (tvTempo == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in clExerciseDetails.
      return new ExerciseInfoLayoutBinding((ConstraintLayout) rootView, clExerciseDetails, ivAltExs,
          ivDropDown, tvExerciseName, tvRepsWeight, tvSetText, tvTempo);
    }
    // Example: if ivAltExs and ivDropDown are found but tvExerciseName is not, id still holds
    // R.id.tvExerciseName, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
