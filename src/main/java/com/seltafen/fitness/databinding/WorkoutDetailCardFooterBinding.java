/*
 * Connects the views of the workout_detail_card_footer layout to typed, final fields. inflate
 * builds the tree from that layout, bind looks up its seven child views by id, and the private
 * constructor stores them together with the ConstraintLayout root. The fields point at live views
 * in the tree, so changes made through them show on screen. bind also accepts a root inflated by
 * other means, as long as it contains every id.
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

public final class WorkoutDetailCardFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivWorkoutOutlineDot;

  @NonNull
  public final AppCompatTextView tvExerciseSeparator;

  @NonNull
  public final AppCompatTextView tvRestCount;

  @NonNull
  public final AppCompatTextView tvRestExtended;

  @NonNull
  public final AppCompatTextView tvRestText;

  @NonNull
  public final View vBelowBar;

  @NonNull
  public final View vVerticalBar;

  /**
   * Private, so instances exist only once bind has found all seven children; the parameter order
   * must match the call in bind.
   */
  private WorkoutDetailCardFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivWorkoutOutlineDot,
      @NonNull AppCompatTextView tvExerciseSeparator, @NonNull AppCompatTextView tvRestCount,
      @NonNull AppCompatTextView tvRestExtended, @NonNull AppCompatTextView tvRestText,
      @NonNull View vBelowBar, @NonNull View vVerticalBar) {
    this.rootView = rootView;
    this.ivWorkoutOutlineDot = ivWorkoutOutlineDot;
    this.tvExerciseSeparator = tvExerciseSeparator;
    this.tvRestCount = tvRestCount;
    this.tvRestExtended = tvRestExtended;
    this.tvRestText = tvRestText;
    this.vBelowBar = vBelowBar;
    this.vVerticalBar = vVerticalBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailCardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailCardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the view by hand, so parent still shapes the layout
    // params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.workout_detail_card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailCardFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks to the throw after this block, and success returns from inside it, so
    // that throw is reached only on a missing view.
    missingId: {
      id = R.id.ivWorkoutOutlineDot;
      AppCompatImageView ivWorkoutOutlineDot = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutOutlineDot == null) {
        break missingId;
      }

      id = R.id.tvExerciseSeparator;
      AppCompatTextView tvExerciseSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseSeparator == null) {
        break missingId;
      }

      id = R.id.tvRestCount;
      AppCompatTextView tvRestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRestCount == null) {
        break missingId;
      }

      id = R.id.tvRestExtended;
      AppCompatTextView tvRestExtended = ViewBindings.findChildViewById(rootView, id);
      if (tvRestExtended == null) {
        break missingId;
      }

      id = R.id.tvRestText;
      AppCompatTextView tvRestText = ViewBindings.findChildViewById(rootView, id);
      if (tvRestText == null) {
        break missingId;
      }

      id = R.id.vBelowBar;
      View vBelowBar = ViewBindings.findChildViewById(rootView, id);
      if (vBelowBar == null) {
        break missingId;
      }

      id = R.id.vVerticalBar;
      View vVerticalBar = ViewBindings.findChildViewById(rootView, id);
      if (vVerticalBar == null) {
        break missingId;
      }

      // Reached only when all seven children were found, so every constructor argument is
      // non-null.
      return new WorkoutDetailCardFooterBinding((ConstraintLayout) rootView, ivWorkoutOutlineDot,
          tvExerciseSeparator, tvRestCount, tvRestExtended, tvRestText, vBelowBar, vVerticalBar);
    }
    // Converts the id still held in id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
