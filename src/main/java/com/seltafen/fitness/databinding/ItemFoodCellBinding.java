/*
 * Holds references to the views of one food cell from the item_food_cell layout: a check box, add
 * and arrow icons with their frame containers, a lock icon, a shapeable image and four text views.
 * Callers either inflate the layout, which creates the tree and passes its root to bind, or call
 * bind on a root they already hold. bind resolves all eleven children by id in a fixed order and
 * builds the holder only once each one is found. The fields are final, so a holder keeps the same
 * views for its whole life.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFoodCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final FrameLayout ivAddCont;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final FrameLayout ivRightArrowContainer;

  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final AppCompatTextView tvFoodName;

  @NonNull
  public final AppCompatTextView tvServing;

  @NonNull
  public final AppCompatTextView tvServingSize;

  /**
   * Private, so the only way to get a holder is through bind, which has already checked that none
   * of these arguments is null.
   */
  private ItemFoodCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatImageView ivAdd,
      @NonNull FrameLayout ivAddCont, @NonNull ShapeableImageView ivIcon,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivRightArrow,
      @NonNull FrameLayout ivRightArrowContainer, @NonNull AppCompatTextView tvCalories,
      @NonNull AppCompatTextView tvFoodName, @NonNull AppCompatTextView tvServing,
      @NonNull AppCompatTextView tvServingSize) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivAdd = ivAdd;
    this.ivAddCont = ivAddCont;
    this.ivIcon = ivIcon;
    this.ivLock = ivLock;
    this.ivRightArrow = ivRightArrow;
    this.ivRightArrowContainer = ivRightArrowContainer;
    this.tvCalories = tvCalories;
    this.tvFoodName = tvFoodName;
    this.tvServing = tvServing;
    this.tvServingSize = tvServingSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a cell with no parent. The root's own layout_* attributes get no parent layout params
   * until something adds it to a ViewGroup.
   */
  @NonNull
  public static ItemFoodCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. Passing false keeps the returned view the
    // cell root rather than the parent.
    View root = inflater.inflate(R.layout.item_food_cell, parent, false);
    if (attachToParent) {
      // Attaching manually lets bind always receive the cell root. A true flag with a null parent
      // fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first id not found. For example, with both ivLock
   * and tvServing absent, id still holds ivLock at the break, so only ivLock is reported.
   */
  @NonNull
  public static ItemFoodCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivAddCont;
      // Containers are looked up as separate views from the icons beside them, so removing either
      // a frame or its icon from the layout makes bind fail.
      FrameLayout ivAddCont = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCont == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.ivRightArrowContainer;
      FrameLayout ivRightArrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrowContainer == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvFoodName;
      AppCompatTextView tvFoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodName == null) {
        break missingId;
      }

      id = R.id.tvServing;
      AppCompatTextView tvServing = ViewBindings.findChildViewById(rootView, id);
      if (tvServing == null) {
        break missingId;
      }

      id = R.id.tvServingSize;
      AppCompatTextView tvServingSize = ViewBindings.findChildViewById(rootView, id);
      if (tvServingSize == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root cast needs the layout's top view
      // to be a ConstraintLayout, or it throws ClassCastException.
      return new ItemFoodCellBinding((ConstraintLayout) rootView, checkBox, ivAdd, ivAddCont,
          ivIcon, ivLock, ivRightArrow, ivRightArrowContainer, tvCalories, tvFoodName, tvServing,
          tvServingSize);
    }
    // Turns the numeric id into its resource name, for example one ending in id/tvServing, so the
    // message shows which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
