/*
 * Binds the manual workout card layout to typed references for its views, so callers can reach
 * each view without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated view straight to bind.
 * bind looks up each required child by ID in a fixed order and throws as soon as one is missing.
 * When every lookup succeeds, bind stores the views in a new instance's final public fields. The
 * root must be a CardView, and the same object is also exposed as loggedWorkoutLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ManualWorkoutDelegateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clManualWorkout;

  @NonNull
  public final AppCompatImageView ivOverlayGlossRest;

  @NonNull
  public final AppCompatImageView ivOverlayIconNoWorkout;

  @NonNull
  public final LinearLayout llDuration;

  /**
   * Not found by a child lookup: bind fills this with the root view itself, so anything done to it
   * also affects getRoot().
   */
  @NonNull
  public final CardView loggedWorkoutLayout;

  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final AppCompatTextView tvDistance;

  @NonNull
  public final AppCompatTextView tvHours;

  @NonNull
  public final AppCompatTextView tvMinutes;

  @NonNull
  public final AppCompatTextView tvSeconds;

  @NonNull
  public final AppCompatTextView tvWorkoutName;

  private ManualWorkoutDelegateBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clManualWorkout, @NonNull AppCompatImageView ivOverlayGlossRest,
      @NonNull AppCompatImageView ivOverlayIconNoWorkout, @NonNull LinearLayout llDuration,
      @NonNull CardView loggedWorkoutLayout, @NonNull AppCompatTextView tvCalories,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvHours,
      @NonNull AppCompatTextView tvMinutes, @NonNull AppCompatTextView tvSeconds,
      @NonNull AppCompatTextView tvWorkoutName) {
    this.rootView = rootView;
    this.clManualWorkout = clManualWorkout;
    this.ivOverlayGlossRest = ivOverlayGlossRest;
    this.ivOverlayIconNoWorkout = ivOverlayIconNoWorkout;
    this.llDuration = llDuration;
    this.loggedWorkoutLayout = loggedWorkoutLayout;
    this.tvCalories = tvCalories;
    this.tvDistance = tvDistance;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.tvSeconds = tvSeconds;
    this.tvWorkoutName = tvWorkoutName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualWorkoutDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualWorkoutDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout params. Attaching is done by
    // hand below so that bind always receives the inflated view and not the parent. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.manual_workout_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualWorkoutDelegateBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break out of the labeled block the error
    // can name that view. If several views are missing, only the first in this order is reported.
    int id;
    missingId: {
      id = R.id.cl_manual_workout;
      ConstraintLayout clManualWorkout = ViewBindings.findChildViewById(rootView, id);
      if (clManualWorkout == null) {
        break missingId;
      }

      id = R.id.iv_overlay_gloss_rest;
      AppCompatImageView ivOverlayGlossRest = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGlossRest == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon_no_workout;
      AppCompatImageView ivOverlayIconNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIconNoWorkout == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a CardView throws
      // ClassCastException here, after the four earlier lookups succeeded, instead of the
      // missing-view error.
      CardView loggedWorkoutLayout = (CardView) rootView;

      id = R.id.tv_calories;
      AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      AppCompatTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      AppCompatTextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_minutes;
      AppCompatTextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tv_seconds;
      AppCompatTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.tv_workout_name;
      AppCompatTextView tvWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutName == null) {
        break missingId;
      }

      return new ManualWorkoutDelegateBinding((CardView) rootView, clManualWorkout,
          ivOverlayGlossRest, ivOverlayIconNoWorkout, llDuration, loggedWorkoutLayout, tvCalories,
          tvDistance, tvHours, tvMinutes, tvSeconds, tvWorkoutName);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so a missing tv_calories is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
