/*
 * Exposes the views of a suggested-meal food row as typed fields: an image card and image, a cart
 * button, a selector button, and name, calorie, quantity and unit labels with a secondary quantity
 * and unit pair. bind checks eleven child ids one after another and stops at the first absent one,
 * throwing with its resource name. workoutLayout is not looked up but taken from the root, so it
 * can never be the missing view. Both inflate overloads end in bind.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * rootView and workoutLayout refer to the same ConstraintLayout instance, so changes made through
 * either field affect the whole row.
 */
public final class LayoutItemSuggestedMealContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView imageFoodItem;

  @NonNull
  public final AppCompatImageView ivCartBtn;

  @NonNull
  public final AppCompatTextView secondaryQty;

  @NonNull
  public final AppCompatTextView secondaryUnit;

  @NonNull
  public final AppCompatImageView selectorButton;

  @NonNull
  public final AppCompatTextView textFoodCalories;

  @NonNull
  public final AppCompatTextView textFoodName;

  @NonNull
  public final AppCompatTextView textFoodQty;

  @NonNull
  public final AppCompatTextView textFoodUnit;

  @NonNull
  public final AppCompatTextView tvcaloriesText;

  @NonNull
  public final ConstraintLayout workoutLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, which is
   * what makes the NonNull annotations hold.
   */
  private LayoutItemSuggestedMealContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView holderImage, @NonNull AppCompatImageView imageFoodItem,
      @NonNull AppCompatImageView ivCartBtn, @NonNull AppCompatTextView secondaryQty,
      @NonNull AppCompatTextView secondaryUnit, @NonNull AppCompatImageView selectorButton,
      @NonNull AppCompatTextView textFoodCalories, @NonNull AppCompatTextView textFoodName,
      @NonNull AppCompatTextView textFoodQty, @NonNull AppCompatTextView textFoodUnit,
      @NonNull AppCompatTextView tvcaloriesText, @NonNull ConstraintLayout workoutLayout) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.imageFoodItem = imageFoodItem;
    this.ivCartBtn = ivCartBtn;
    this.secondaryQty = secondaryQty;
    this.secondaryUnit = secondaryUnit;
    this.selectorButton = selectorButton;
    this.textFoodCalories = textFoodCalories;
    this.textFoodName = textFoodName;
    this.textFoodQty = textFoodQty;
    this.textFoodUnit = textFoodUnit;
    this.tvcaloriesText = tvcaloriesText;
    this.workoutLayout = workoutLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSuggestedMealContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the root then gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSuggestedMealContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row's root so bind searches inside the row;
    // parent still lends its layout params.
    View root = inflater.inflate(R.layout.layout_item_suggested_meal_content, parent, false);
    // addView needs parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSuggestedMealContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup; for
    // example, a row lacking secondaryUnit skips the six later lookups, and the message names
    // secondaryUnit.
    missingId: {
      id = R.id.holderImage;
      CardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.imageFoodItem;
      AppCompatImageView imageFoodItem = ViewBindings.findChildViewById(rootView, id);
      if (imageFoodItem == null) {
        break missingId;
      }

      id = R.id.ivCartBtn;
      AppCompatImageView ivCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCartBtn == null) {
        break missingId;
      }

      id = R.id.secondaryQty;
      AppCompatTextView secondaryQty = ViewBindings.findChildViewById(rootView, id);
      if (secondaryQty == null) {
        break missingId;
      }

      id = R.id.secondaryUnit;
      AppCompatTextView secondaryUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondaryUnit == null) {
        break missingId;
      }

      id = R.id.selectorButton;
      AppCompatImageView selectorButton = ViewBindings.findChildViewById(rootView, id);
      if (selectorButton == null) {
        break missingId;
      }

      id = R.id.textFoodCalories;
      AppCompatTextView textFoodCalories = ViewBindings.findChildViewById(rootView, id);
      if (textFoodCalories == null) {
        break missingId;
      }

      id = R.id.textFoodName;
      AppCompatTextView textFoodName = ViewBindings.findChildViewById(rootView, id);
      if (textFoodName == null) {
        break missingId;
      }

      id = R.id.textFoodQty;
      AppCompatTextView textFoodQty = ViewBindings.findChildViewById(rootView, id);
      if (textFoodQty == null) {
        break missingId;
      }

      id = R.id.textFoodUnit;
      AppCompatTextView textFoodUnit = ViewBindings.findChildViewById(rootView, id);
      if (textFoodUnit == null) {
        break missingId;
      }

      // tvcaloriesText is the last required lookup; after it id is never reassigned, so the throw
      // can only report one of the eleven ids above.
      id = R.id.tvcaloriesText;
      AppCompatTextView tvcaloriesText = ViewBindings.findChildViewById(rootView, id);
      if (tvcaloriesText == null) {
        break missingId;
      }

      // The root layout itself serves as workoutLayout
      ConstraintLayout workoutLayout = (ConstraintLayout) rootView;

      // The root is cast twice, for workoutLayout and for rootView; a root of any other type fails
      // at the earlier cast with ClassCastException.
      return new LayoutItemSuggestedMealContentBinding((ConstraintLayout) rootView, holderImage,
          imageFoodItem, ivCartBtn, secondaryQty, secondaryUnit, selectorButton, textFoodCalories,
          textFoodName, textFoodQty, textFoodUnit, tvcaloriesText, workoutLayout);
    }
    // getResourceName gives a readable package:type/name string for the message instead of the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
