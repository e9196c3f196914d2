/*
 * Binds the cell_stats_activity layout, exposing a RecyclerView and two text views as fields. The
 * inflate overloads build the view tree and pass its root to bind. bind resolves each child by ID
 * in a fixed order and either returns a fully populated binding or throws naming the first absent
 * view. The root is kept privately and returned from getRoot for placement in a parent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellStatsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView has no adapter or layout manager set here; whoever uses the binding must
   * supply them.
   */
  @NonNull
  public final RecyclerView gridsLayout;

  @NonNull
  public final AppCompatTextView tvActivityTitle;

  @NonNull
  public final AppCompatTextView tvDailyAvg;

  private CellStatsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridsLayout, @NonNull AppCompatTextView tvActivityTitle,
      @NonNull AppCompatTextView tvDailyAvg) {
    this.rootView = rootView;
    this.gridsLayout = gridsLayout;
    this.tvActivityTitle = tvActivityTitle;
    this.tvDailyAvg = tvDailyAvg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStatsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at inflation; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cell_stats_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order gridsLayout, tv_activity_title, tv_daily_avg. For example, if the
    // title and daily-average views are both absent, the message names tv_activity_title, because
    // the search stops at the first miss.
    missingId: {
      id = R.id.gridsLayout;
      RecyclerView gridsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridsLayout == null) {
        break missingId;
      }

      // Snake_case IDs map onto camelCase fields here: tv_activity_title becomes tvActivityTitle.
      id = R.id.tv_activity_title;
      AppCompatTextView tvActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTitle == null) {
        break missingId;
      }

      id = R.id.tv_daily_avg;
      AppCompatTextView tvDailyAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyAvg == null) {
        break missingId;
      }

      return new CellStatsActivityBinding((ConstraintLayout) rootView, gridsLayout, tvActivityTitle, tvDailyAvg);
    }
    // id still holds the ID that failed, and its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
