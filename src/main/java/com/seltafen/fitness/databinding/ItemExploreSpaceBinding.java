/*
 * Binds the item_explore_space layout, whose ConstraintLayout root also serves as layoutParent.
 * inflate produces the tree and passes the root to bind. bind casts the root first, then requires
 * the two line views, the Space and the title text in that order, and fails on the first one that
 * is absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemExploreSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutParent;

  /**
   * Typed as plain View, so only View methods are available without a cast. bind checks only that
   * a view with this id exists.
   */
  @NonNull
  public final View spaceLineEnd;

  @NonNull
  public final View spaceLineStart;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemExploreSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull View spaceLineEnd,
      @NonNull View spaceLineStart, @NonNull Space topSpace, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.spaceLineEnd = spaceLineEnd;
    this.spaceLineStart = spaceLineStart;
    this.topSpace = topSpace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is detached and the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it shape the layout params. The explicit addView
    // follows only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_explore_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreSpaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error below.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.spaceLineEnd;
      View spaceLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceLineEnd == null) {
        break missingId;
      }

      id = R.id.spaceLineStart;
      View spaceLineStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceLineStart == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExploreSpaceBinding((ConstraintLayout) rootView, layoutParent, spaceLineEnd,
          spaceLineStart, topSpace, tvTitle);
    }
    // id holds the last id tried, which is the one whose lookup returned null. For example, a
    // missing topSpace yields a message naming topSpace, and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
