/*
 * Binds the cell_grocery_diff_day_alt_food layout, which nests two included separator layouts
 * alongside an image, a selection icon and a title. bind finds each child by id in order and
 * throws a NullPointerException naming the first missing one. The two separator views are further
 * wrapped by their own binding classes' bind, so callers reach them through bottomBorder and
 * bottomBorderFull. clHeader is not looked up; it is the root itself.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class CellGroceryDiffDayAltFoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding whose root is the separator view found under the bottomBorder id, not the raw
   * view.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding bottomBorder;

  @NonNull
  public final LineSeparatorWithoutMargin3Binding bottomBorderFull;

  /**
   * The same object as the root returned by getRoot, typed as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellGroceryDiffDayAltFoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding bottomBorder,
      @NonNull LineSeparatorWithoutMargin3Binding bottomBorderFull,
      @NonNull ConstraintLayout clHeader, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatImageView ivSelection, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.bottomBorderFull = bottomBorderFull;
    this.clHeader = clHeader;
    this.ivImage = ivImage;
    this.ivSelection = ivSelection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGroceryDiffDayAltFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGroceryDiffDayAltFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; parent, if given, only supplies layout
    // params and is attached to below.
    View root = inflater.inflate(R.layout.cell_grocery_diff_day_alt_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGroceryDiffDayAltFoodBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run bottomBorder, bottomBorderFull, ivImage, ivSelection, tvTitle, and the first
    // failure in that order names the error.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The found view becomes the root of a LineSeparatorWithoutMarginBinding. This happens
      // before the later lookups, so the nested bind runs even if a later id turns out to be
      // missing.
      LineSeparatorWithoutMarginBinding bottomBorder_binding = LineSeparatorWithoutMarginBinding.bind(bottomBorder);

      id = R.id.bottomBorderFull;
      View bottomBorderFull = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderFull == null) {
        break missingId;
      }
      LineSeparatorWithoutMargin3Binding bottomBorderFull_binding = LineSeparatorWithoutMargin3Binding.bind(bottomBorderFull);

      // Cast from rootView without a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before ivImage is searched.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.ivImage;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellGroceryDiffDayAltFoodBinding((ConstraintLayout) rootView,
          bottomBorder_binding, bottomBorderFull_binding, clHeader, ivImage, ivSelection, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
