/*
 * Binds the workout header layout to typed references for its ten child views. Both inflate
 * methods inflate the layout and hand the result to bind, and callers holding an already inflated
 * view can call bind directly. bind finds each child by ID in a fixed order and stops at the first
 * one that is missing, throwing an exception that names it. The root is cast to ConstraintLayout
 * only after all children are found, and getRoot returns that cast root.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDProgressBar;

public final class ManualWorkoutHeaderDelegateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntensity;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final LinearLayout llIntensity;

  @NonNull
  public final LinearLayout llTime;

  /**
   * Looked up as a plain View, so a view of any type under this ID satisfies bind.
   */
  @NonNull
  public final View pbInitView;

  @NonNull
  public final AppCompatTextView tvExerciseType;

  @NonNull
  public final AppCompatTextView tvHeaderDescriptionText;

  @NonNull
  public final AppCompatTextView tvIntensity;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * A custom progress bar type. Because findChildViewById is generic, its result is cast to
   * FDProgressBar at the assignment in bind, and a view of another type under this ID throws
   * ClassCastException there.
   */
  @NonNull
  public final FDProgressBar vWorkoutProgressBar;

  private ManualWorkoutHeaderDelegateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIntensity, @NonNull AppCompatImageView ivTimeIcon,
      @NonNull LinearLayout llIntensity, @NonNull LinearLayout llTime, @NonNull View pbInitView,
      @NonNull AppCompatTextView tvExerciseType,
      @NonNull AppCompatTextView tvHeaderDescriptionText, @NonNull AppCompatTextView tvIntensity,
      @NonNull AppCompatTextView tvTime, @NonNull FDProgressBar vWorkoutProgressBar) {
    this.rootView = rootView;
    this.ivIntensity = ivIntensity;
    this.ivTimeIcon = ivTimeIcon;
    this.llIntensity = llIntensity;
    this.llTime = llTime;
    this.pbInitView = pbInitView;
    this.tvExerciseType = tvExerciseType;
    this.tvHeaderDescriptionText = tvHeaderDescriptionText;
    this.tvIntensity = tvIntensity;
    this.tvTime = tvTime;
    this.vWorkoutProgressBar = vWorkoutProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualWorkoutHeaderDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualWorkoutHeaderDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root and not the parent.
    // When attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.manual_workout_header_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualWorkoutHeaderDelegateBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break from the block below leaves the failing ID here
    // for the error message.
    int id;
    missingId: {
      id = R.id.ivIntensity;
      AppCompatImageView ivIntensity = ViewBindings.findChildViewById(rootView, id);
      if (ivIntensity == null) {
        break missingId;
      }

      id = R.id.ivTimeIcon;
      AppCompatImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.llIntensity;
      LinearLayout llIntensity = ViewBindings.findChildViewById(rootView, id);
      if (llIntensity == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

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

      id = R.id.tvIntensity;
      AppCompatTextView tvIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvIntensity == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vWorkoutProgressBar;
      FDProgressBar vWorkoutProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutProgressBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after every child was found. A root of
      // another type therefore fails with ClassCastException rather than the missing-view error.
      return new ManualWorkoutHeaderDelegateBinding((ConstraintLayout) rootView, ivIntensity,
          ivTimeIcon, llIntensity, llTime, pbInitView, tvExerciseType, tvHeaderDescriptionText,
          tvIntensity, tvTime, vWorkoutProgressBar);
    }
    // Converts the numeric ID from the failed lookup into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
