/*
 * Holds typed references to the cell_quick_action layout: a ConstraintLayout root with an icon, a
 * text, a trailing image and an included separator layout. inflate builds the tree and passes it
 * to bind, or bind is called on an existing root. bind checks each child by id and either returns
 * a binding with all fields set or throws, naming the first missing id. bottomBorder holds the
 * nested binding of the included separator, and userProfileLayout is the root itself.
 */
package com.seltafen.fitness.databinding;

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

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.LineSeparatorWithoutMarginBinding;

public final class CellQuickActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included separator layout, not a view; its children are reached through this
   * object.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  @NonNull
  public final AppCompatImageView ivItemImage;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvItemText;

  /**
   * Same object as the root, so this field and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout userProfileLayout;

  private CellQuickActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder,
      @NonNull AppCompatImageView ivItemImage, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatTextView tvItemText, @NonNull ConstraintLayout userProfileLayout) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.ivItemImage = ivItemImage;
    this.ivNext = ivNext;
    this.tvItemText = tvItemText;
    this.userProfileLayout = userProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.cell_quick_action, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellQuickActionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bottomBorder, ivItemImage, ivNext, tvItemText; the first absent one breaks to
    // the exception and is the only one reported.
    missingId: {
      id = R.id.bottomBorder;
      // Found as a plain View first, so an absent include is caught by the same null check as the
      // other children.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The included root is passed to LineSeparatorWithoutMarginBinding.bind, and the field
      // stores that call's result.
      LineSeparatorWithoutMarginBinding binding_bottomBorder = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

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

      // Taken from the root without a lookup, so it cannot trigger the break; a root of another
      // type throws ClassCastException here.
      ConstraintLayout userProfileLayout = (ConstraintLayout) rootView;

      return new CellQuickActionBinding((ConstraintLayout) rootView, binding_bottomBorder,
          ivItemImage, ivNext, tvItemText, userProfileLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break; the message carries the resource name resolved from the failed
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
