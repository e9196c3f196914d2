/*
 * Binds R.layout.separator_space_with_borders, which holds a spacer view and a top and a bottom
 * border. bind finds each border view and wraps it in a LineSeparatorWithoutMarginBinding, finds
 * the spacer, and returns them together. The inflate overloads only create the tree and delegate
 * to bind. A missing child makes bind throw a NullPointerException carrying that child's resource
 * name.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SeparatorSpaceWithBordersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  /**
   * Same object as the root: bind assigns the cast rootView here, so clSeperator and getRoot()
   * return one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clSeperator;

  @NonNull
  public final LineSeparatorWithoutMarginBinding topBorder;

  @NonNull
  public final View vSeperator;

  private SeparatorSpaceWithBordersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder,
      @NonNull ConstraintLayout clSeperator,
      @NonNull LineSeparatorWithoutMarginBinding topBorder, @NonNull View vSeperator) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clSeperator = clSeperator;
    this.topBorder = topBorder;
    this.vSeperator = vSeperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorSpaceWithBordersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorSpaceWithBordersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.separator_space_with_borders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorSpaceWithBordersBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so this method never passes it null.
      LineSeparatorWithoutMarginBinding binding_bottomBorder = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

      // The root view doubles as clSeperator, so it needs no lookup and can never be reported
      // missing. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clSeperator = (ConstraintLayout) rootView;

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }
      LineSeparatorWithoutMarginBinding binding_topBorder = LineSeparatorWithoutMarginBinding.bind(topBorder);

      // Checked last, so a layout lacking both topBorder and vSeperator reports topBorder.
      id = R.id.vSeperator;
      View vSeperator = ViewBindings.findChildViewById(rootView, id);
      if (vSeperator == null) {
        break missingId;
      }

      return new SeparatorSpaceWithBordersBinding((ConstraintLayout) rootView,
          binding_bottomBorder, clSeperator, binding_topBorder, vSeperator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
