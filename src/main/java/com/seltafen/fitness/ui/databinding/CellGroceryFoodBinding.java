/*
 * Binds the cell_grocery_food layout: a root ConstraintLayout with a bottom border view, an image,
 * a quantity text and a title text. bind looks up the four child ids in order and treats the root
 * itself as clHeader. It throws a NullPointerException naming the first id it cannot find; inflate
 * just creates the root and defers to bind.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CellGroceryFoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, unlike the grocery cells here that wrap their bottomBorder in a
   * separator binding.
   */
  @NonNull
  public final View bottomBorder;

  /**
   * The same object as the root.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatTextView tvQuantity;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellGroceryFoodBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBorder,
      @NonNull ConstraintLayout clHeader, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatTextView tvQuantity, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clHeader = clHeader;
    this.ivImage = ivImage;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroceryFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroceryFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind receives the inflated root rather than parent; attaching happens
    // below when asked.
    View root = inflater.inflate(R.layout.cell_grocery_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroceryFoodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the lookup in progress. For example, a layout lacking only tvQuantity fails
    // with that id's name after bottomBorder and ivImage are found.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, between the bottomBorder and ivImage lookups; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      AppCompatTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellGroceryFoodBinding((ConstraintLayout) rootView, bottomBorder, clHeader,
          ivImage, tvQuantity, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
