/*
 * Binds the item_workout_summary_header_placeholder layout, which needs only one child,
 * bg_summary_view, under a ConstraintLayout root. With a single lookup, bind checks it directly
 * instead of tracking an id through a labelled block, and throws naming bg_summary_view when it is
 * absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemWorkoutSummaryHeaderPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgSummaryView;

  private ItemWorkoutSummaryHeaderPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSummaryView) {
    this.rootView = rootView;
    this.bgSummaryView = bgSummaryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutSummaryHeaderPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutSummaryHeaderPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workout_summary_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutSummaryHeaderPlaceholderBinding bind(@NonNull View rootView) {
    // R.id.bg_summary_view is also the first id ItemWorkoutSummaryHeaderBinding looks up, so both
    // layouts expose a view under the same id and field name.
    View bgSummaryView = ViewBindings.findChildViewById(rootView, R.id.bg_summary_view);
    if (bgSummaryView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.bg_summary_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after the lookup succeeded; the cast still requires the root to be a
    // ConstraintLayout.
    return new ItemWorkoutSummaryHeaderPlaceholderBinding((ConstraintLayout) rootView,
        bgSummaryView);
  }
}
