/*
 * Binds the item_workout_alt_tabs layout, holding a separator view and an FDTabBar under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind finds
 * both children by id and throws a NullPointerException naming the first one missing.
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
import com.seltafen.fitness.views.FDTabBar;

public final class ItemWorkoutAltTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final FDTabBar tabBar;

  private ItemWorkoutAltTabsBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull FDTabBar tabBar) {
    this.rootView = rootView;
    this.separator = separator;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutAltTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutAltTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is added to it in the next step when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_workout_alt_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutAltTabsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // separator is searched before tabBar, so when both are absent the error names separator.
    missingId: {
      id = R.id.separator;
      // separator is typed as plain View, so any view class with that id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tabBar;
      // A view with id tabBar that is not an FDTabBar fails this assignment with
      // ClassCastException, not the missing-view error.
      FDTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      return new ItemWorkoutAltTabsBinding((ConstraintLayout) rootView, separator, tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
