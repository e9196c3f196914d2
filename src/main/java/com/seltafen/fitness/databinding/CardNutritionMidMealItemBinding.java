/*
 * Holds the ConstraintLayout root of one card layout and six child views found inside it, so
 * callers read fields instead of searching the view tree again. Both inflate overloads end in
 * bind, which looks up each child by id and calls the private constructor only when every lookup
 * succeeds. Every field is final and set once in that constructor, so a binding keeps pointing at
 * the views it was built from.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardNutritionMidMealItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView primaryQty;

  @NonNull
  public final AppCompatTextView secondaryQty;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvCal;

  @NonNull
  public final AppCompatTextView tvItemUnit;

  @NonNull
  public final AppCompatTextView tvMeal;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private CardNutritionMidMealItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView primaryQty, @NonNull AppCompatTextView secondaryQty,
      @NonNull View separator, @NonNull AppCompatTextView tvCal,
      @NonNull AppCompatTextView tvItemUnit, @NonNull AppCompatTextView tvMeal) {
    this.rootView = rootView;
    this.primaryQty = primaryQty;
    this.secondaryQty = secondaryQty;
    this.separator = separator;
    this.tvCal = tvCal;
    this.tvItemUnit = tvItemUnit;
    this.tvMeal = tvMeal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, cast to ConstraintLayout; this is the view a caller
    // adds to a container or shows.
    return rootView;
  }

  @NonNull
  public static CardNutritionMidMealItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // the result is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardNutritionMidMealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to parent but leaves attaching
    // to the step below; if attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.card_nutrition_mid_meal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNutritionMidMealItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed. Lookups
    // run in the order written, so only the first missing view is reported.
    missingId: {
      id = R.id.primaryQty;
      AppCompatTextView primaryQty = ViewBindings.findChildViewById(rootView, id);
      if (primaryQty == null) {
        break missingId;
      }

      id = R.id.secondaryQty;
      AppCompatTextView secondaryQty = ViewBindings.findChildViewById(rootView, id);
      if (secondaryQty == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvCal;
      AppCompatTextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tvItemUnit;
      AppCompatTextView tvItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUnit == null) {
        break missingId;
      }

      id = R.id.tvMeal;
      AppCompatTextView tvMeal = ViewBindings.findChildViewById(rootView, id);
      if (tvMeal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new CardNutritionMidMealItemBinding((ConstraintLayout) rootView, primaryQty,
          secondaryQty, separator, tvCal, tvItemUnit, tvMeal);
    }
    // Turns the failing id into its qualified resource name; if tvCal were absent, three lookups
    // succeed, the fourth fails, and the message names tvCal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
