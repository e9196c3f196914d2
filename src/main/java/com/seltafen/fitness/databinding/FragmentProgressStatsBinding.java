/*
 * Wraps the progress stats layout, whose only required child is the rv_stats RecyclerView, so a
 * screen can fill that list without a lookup of its own. Both inflate forms lead into bind, which
 * either returns the binding or throws NullPointerException with the resource name of rv_stats.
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

public final class FragmentProgressStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStats;

  private FragmentProgressStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvStats) {
    this.rootView = rootView;
    this.rvStats = rvStats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress_stats, parent, false);
    // Attaching is done by hand after inflating, so a null parent combined with attachToParent
    // true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressStatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_stats;
      RecyclerView rvStats = ViewBindings.findChildViewById(rootView, id);
      if (rvStats == null) {
        break missingId;
      }

      // Reached only when rv_stats was found. The root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new FragmentProgressStatsBinding((ConstraintLayout) rootView, rvStats);
    }
    // The block makes a single lookup, so id can only be R.id.rv_stats when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
