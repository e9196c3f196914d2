/*
 * Binds a social list row from R.layout.social_items made of a key text, a next icon and a bottom
 * border with its own nested binding. bind finds the border and wraps it with
 * LineSeparatorWithStartMarginBinding.bind, treats the root itself as clCellItem, then finds the
 * icon and the text. The inflate overloads only create the row and delegate to bind. The first
 * required child that is absent is reported by its resource name in a NullPointerException.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SocialItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding around the bottomBorder view, built during bind.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  @NonNull
  public final ConstraintLayout clCellItem;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvKey;

  private SocialItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder,
      @NonNull ConstraintLayout clCellItem, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatTextView tvKey) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clCellItem = clCellItem;
    this.ivNext = ivNext;
    this.tvKey = tvKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialItemsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged out of this method.
      LineSeparatorWithStartMarginBinding binding_bottomBorder = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      // clCellItem and the root are the same object. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout clCellItem = (ConstraintLayout) rootView;

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tvKey;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, and both casts yield the same
      // reference.
      return new SocialItemsBinding((ConstraintLayout) rootView, binding_bottomBorder, clCellItem,
          ivNext, tvKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
