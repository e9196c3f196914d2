/*
 * Binds the workout detail layout's tab bar and the FrameLayout content area below it. inflate
 * creates the root and hands it to bind, which looks both up by id, tabsWorkoutDetail first. The
 * binding is built only when both are present; otherwise bind throws a NullPointerException naming
 * the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDTabBar;

public final class ActivityWorkoutDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own FDTabBar view, so the view found under this id must be that class for
   * the assignment to succeed.
   */
  @NonNull
  public final FDTabBar tabsWorkoutDetail;

  @NonNull
  public final FrameLayout workoutDetails;

  private ActivityWorkoutDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDTabBar tabsWorkoutDetail, @NonNull FrameLayout workoutDetails) {
    this.rootView = rootView;
    this.tabsWorkoutDetail = tabsWorkoutDetail;
    this.workoutDetails = workoutDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_workout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Two lookups in order; if neither view exists, the error names tabsWorkoutDetail, since the
   * first failure stops the search.
   */
  @NonNull
  public static ActivityWorkoutDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tabsWorkoutDetail;
      FDTabBar tabsWorkoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabsWorkoutDetail == null) {
        break missingId;
      }

      id = R.id.workout_details;
      FrameLayout workoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetails == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root view is not a ConstraintLayout, even when
      // both children were found.
      return new ActivityWorkoutDetailBinding((ConstraintLayout) rootView, tabsWorkoutDetail,
          workoutDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
