/*
 * Binds two children of a constraint layout root, a header view and the recycler view
 * rvMarkComplete, to final fields. It has the same shape as the workout list binding: both inflate
 * overloads inflate detached and call bind. bind checks fdHeader and then rvMarkComplete, throwing
 * a NullPointerException that names the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentWorkoutMarkCompleteNBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvMarkComplete;

  private FragmentWorkoutMarkCompleteNBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView rvMarkComplete) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.rvMarkComplete = rvMarkComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutMarkCompleteNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutMarkCompleteNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses fragment_workout_mark_complete_n, so the ids below are resolved in that layout's tree,
    // not in the layout of the same base name without the suffix.
    View root = inflater.inflate(R.layout.fragment_workout_mark_complete_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutMarkCompleteNBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rvMarkComplete;
      RecyclerView rvMarkComplete = ViewBindings.findChildViewById(rootView, id);
      if (rvMarkComplete == null) {
        break missingId;
      }

      // Returns only when both lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout, otherwise it fails with ClassCastException even though both children
      // exist.
      return new FragmentWorkoutMarkCompleteNBinding((ConstraintLayout) rootView, fdHeader,
          rvMarkComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
