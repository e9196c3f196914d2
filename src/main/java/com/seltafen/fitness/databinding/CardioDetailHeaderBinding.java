/*
 * Gives typed access to the cardio_detail_header layout: a ConstraintLayout root holding a plain
 * view, two text views and an FDProgressBar. Both inflate overloads build the view tree and pass
 * it to bind. bind looks each child up by ID in a fixed order and either returns a fully populated
 * binding or throws, naming the first absent ID.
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
import com.seltafen.fitness.views.FDProgressBar;

public final class CardioDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View pbInitView;

  @NonNull
  public final AppCompatTextView tvExerciseType;

  @NonNull
  public final AppCompatTextView tvHeaderDescriptionText;

  /**
   * The view with this ID must be an FDProgressBar or a subclass; a view of another class fails
   * with ClassCastException at its lookup rather than with the missing-view error.
   */
  @NonNull
  public final FDProgressBar vWorkoutProgressBar;

  private CardioDetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View pbInitView,
      @NonNull AppCompatTextView tvExerciseType,
      @NonNull AppCompatTextView tvHeaderDescriptionText,
      @NonNull FDProgressBar vWorkoutProgressBar) {
    this.rootView = rootView;
    this.pbInitView = pbInitView;
    this.tvExerciseType = tvExerciseType;
    this.tvHeaderDescriptionText = tvHeaderDescriptionText;
    this.vWorkoutProgressBar = vWorkoutProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardioDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; a caller that needs the view on screen must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardioDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cardio_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardioDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pbInitView;
      View pbInitView = ViewBindings.findChildViewById(rootView, id);
      if (pbInitView == null) {
        break missingId;
      }

      id = R.id.tvExerciseType;
      AppCompatTextView tvExerciseType = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseType == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescriptionText;
      AppCompatTextView tvHeaderDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescriptionText == null) {
        break missingId;
      }

      id = R.id.vWorkoutProgressBar;
      FDProgressBar vWorkoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutProgressBar == null) {
        break missingId;
      }

      return new CardioDetailHeaderBinding((ConstraintLayout) rootView, pbInitView, tvExerciseType,
          tvHeaderDescriptionText, vWorkoutProgressBar);
    }
    // For example, a layout that holds pbInitView but lacks tvExerciseType leaves id at
    // R.id.tvExerciseType, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
