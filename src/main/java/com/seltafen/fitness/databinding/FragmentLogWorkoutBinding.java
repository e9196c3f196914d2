/*
 * Wraps the log-workout layout, whose root is a MaterialCardView, and exposes a list, a title and
 * a nested separator binding. inflate builds the tree and hands it to bind, which resolves the
 * children in order and throws with the missing ID's resource name if one is absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.LineSeparatorWithoutMarginBinding;
import com.google.android.material.card.MaterialCardView;

public final class FragmentLogWorkoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * Stored as the included layout's own binding rather than as a raw view, so its inner views are
   * reached through it.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding includeTopSeparator;

  @NonNull
  public final RecyclerView rvLogWorkout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentLogWorkoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView,
      @NonNull LineSeparatorWithoutMarginBinding includeTopSeparator,
      @NonNull RecyclerView rvLogWorkout, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.includeTopSeparator = includeTopSeparator;
    this.rvLogWorkout = rvLogWorkout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_log_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogWorkoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // The card field is the root itself, cast rather than looked up; a root of another class
      // fails here with ClassCastException before any ID lookup.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.include_top_separator;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from wrapping it below.
      View includeTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeTopSeparator == null) {
        break missingId;
      }
      // Binding the included root produces the nested binding stored in includeTopSeparator; a
      // failure inside this call cannot reach the break, so it does not go through the missing-ID
      // message below.
      LineSeparatorWithoutMarginBinding binding_includeTopSeparator = LineSeparatorWithoutMarginBinding.bind(includeTopSeparator);

      id = R.id.rv_log_workout;
      RecyclerView rvLogWorkout = ViewBindings.findChildViewById(rootView, id);
      if (rvLogWorkout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentLogWorkoutBinding((MaterialCardView) rootView, cardView,
          binding_includeTopSeparator, rvLogWorkout, tvTitle);
    }
    // Reached only by a break, so id is the first missing ID in the check order: separator, then
    // list, then title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
