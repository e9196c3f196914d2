/*
 * Binds the rep and weight title layout: an exercise title text view alongside a Spinner. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up exSpinner, then
 * tvExerciseTitle, and creates the object only when both are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class LayoutRepWeightTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain Spinner; no adapter or selection listener is set in this class, so callers supply
   * both.
   */
  @NonNull
  public final Spinner exSpinner;

  @NonNull
  public final AppCompatTextView tvExerciseTitle;

  private LayoutRepWeightTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner exSpinner, @NonNull AppCompatTextView tvExerciseTitle) {
    this.rootView = rootView;
    this.exSpinner = exSpinner;
    this.tvExerciseTitle = tvExerciseTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRepWeightTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the caller must add getRoot() to a parent before it is laid out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRepWeightTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; a parent, if given,
    // supplies layout params and is attached to below only on request.
    View root = inflater.inflate(R.layout.layout_rep_weight_title, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRepWeightTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked before the title, so if both are missing the error names exSpinner.
      id = R.id.exSpinner;
      Spinner exSpinner = ViewBindings.findChildViewById(rootView, id);
      if (exSpinner == null) {
        break missingId;
      }

      id = R.id.tvExerciseTitle;
      AppCompatTextView tvExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTitle == null) {
        break missingId;
      }

      // Both children were found; a root that is not a ConstraintLayout still throws
      // ClassCastException here.
      return new LayoutRepWeightTitleBinding((ConstraintLayout) rootView, exSpinner, tvExerciseTitle);
    }
    // id holds whichever of the two ids was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
