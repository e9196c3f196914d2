/*
 * Binds the item_explore_favorite_cell layout, holding its ConstraintLayout root and six children,
 * among them a Material ShapeableImageView and an FDButton. inflate builds the views from the
 * resource and passes the root to bind. bind looks up each child by id, throws on the first that
 * is absent, and otherwise hands all of them to the private constructor.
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
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExploreFavoriteCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageItem;

  /**
   * Typed FDButton, so the layout element with this id must be an FDButton or a subclass;
   * otherwise bind's assignment fails with ClassCastException.
   */
  @NonNull
  public final FDButton ivBookmark;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemExploreFavoriteCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageItem, @NonNull FDButton ivBookmark,
      @NonNull AppCompatImageView ivLock, @NonNull View separator,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imageItem = imageItem;
    this.ivBookmark = ivBookmark;
    this.ivLock = ivLock;
    this.separator = separator;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreFavoriteCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. The inflater never attaches the view
   * itself, so the view it returns is always the layout root passed to bind.
   */
  @NonNull
  public static ItemExploreFavoriteCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_explore_favorite_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order imageItem, ivBookmark, ivLock, separator, tvSubTitle, tvTitle. Each
   * failed lookup breaks out of missingId with id set to what was searched, so the exception names
   * the first absent view.
   */
  @NonNull
  public static ItemExploreFavoriteCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageItem;
      ShapeableImageView imageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      FDButton ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a non-ConstraintLayout root passes every lookup and then
      // throws ClassCastException.
      return new ItemExploreFavoriteCellBinding((ConstraintLayout) rootView, imageItem, ivBookmark,
          ivLock, separator, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
