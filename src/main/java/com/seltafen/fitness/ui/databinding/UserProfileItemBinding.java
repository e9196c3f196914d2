/*
 * Holds typed references to the views of the user_profile_item layout: a nested separator binding,
 * three image views, two text views and the root layout itself. inflate builds the tree from the
 * layout and hands its root to bind; bind can also be called on an already built tree. bind looks
 * up each child by id in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name. The root is exposed twice, through getRoot and through the public
 * userProfileLayout field.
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

public final class UserProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by passing the view with id bottomBorder to LineSeparatorWithoutMarginBinding.bind, so
   * the separator's own views are reached through this nested binding.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  @NonNull
  public final AppCompatImageView ivBadge;

  @NonNull
  public final AppCompatImageView ivItemImage;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvItemText;

  @NonNull
  public final AppCompatTextView tvItemValue;

  /**
   * The same object as rootView: the root is published under this name, while getRoot returns it
   * through the private field.
   */
  @NonNull
  public final ConstraintLayout userProfileLayout;

  private UserProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder,
      @NonNull AppCompatImageView ivBadge, @NonNull AppCompatImageView ivItemImage,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatTextView tvItemText,
      @NonNull AppCompatTextView tvItemValue, @NonNull ConstraintLayout userProfileLayout) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ivBadge = ivBadge;
    this.ivItemImage = ivItemImage;
    this.ivNext = ivNext;
    this.tvItemText = tvItemText;
    this.tvItemValue = tvItemValue;
    this.userProfileLayout = userProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after an early break it names the absent view; the
    // first absent id in the order below is the one reported.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      LineSeparatorWithoutMarginBinding binding_bottomBorder = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

      id = R.id.ivBadge;
      // findChildViewById is generic, so this assignment casts the found view; a view of another
      // type under this id throws ClassCastException instead of the missing-view error.
      AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      AppCompatImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tvItemText;
      AppCompatTextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      AppCompatTextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById searches only the
      // root's descendants and would not match the root's own id. The cast runs after every lookup
      // has succeeded.
      ConstraintLayout userProfileLayout = (ConstraintLayout) rootView;

      return new UserProfileItemBinding((ConstraintLayout) rootView, binding_bottomBorder, ivBadge,
          ivItemImage, ivNext, tvItemText, tvItemValue, userProfileLayout);
    }
    // getResourceName yields a name like package:id/entry, which is appended to the message of the
    // NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
