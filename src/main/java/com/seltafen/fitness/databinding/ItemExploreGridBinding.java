/*
 * Binds the item_explore_grid layout, whose ConstraintLayout root is also exposed as layoutParent.
 * Alongside it sit a RecyclerView, a title text view, the title's FrameLayout container and a view
 * named viewAccent. inflate creates the views and passes the root to bind, which finds the four
 * children by id and throws on the first one missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemExploreGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView and getRoot; bind assigns it from the root rather than looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FrameLayout tvTitleContainer;

  @NonNull
  public final View viewAccent;

  private ItemExploreGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvTitle, @NonNull FrameLayout tvTitleContainer,
      @NonNull View viewAccent) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.tvTitleContainer = tvTitleContainer;
    this.viewAccent = viewAccent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_explore_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, ahead of the missing-view checks, unlike the other bindings, which
      // cast at construction.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      // The resource names here are snake_case (recycler_view, tv_title, view_accent) while the
      // fields are camelCase, so layout edits must keep the R.id names, not the field names.
      // tvTitleContainer is the one spelled the same in both.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleContainer;
      FrameLayout tvTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContainer == null) {
        break missingId;
      }

      id = R.id.view_accent;
      View viewAccent = ViewBindings.findChildViewById(rootView, id);
      if (viewAccent == null) {
        break missingId;
      }

      return new ItemExploreGridBinding((ConstraintLayout) rootView, layoutParent, recyclerView,
          tvTitle, tvTitleContainer, viewAccent);
    }
    // Reached only through a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
