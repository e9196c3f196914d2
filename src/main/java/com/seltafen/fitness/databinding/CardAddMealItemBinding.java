/*
 * Wraps an inflated card_add_meal_item layout and exposes ten child views (two image views,
 * several quantity and unit texts, a plain View and a meal title) as typed fields under a
 * ConstraintLayout root. Callers get an instance from inflate or from bind. inflate inflates the
 * layout unattached and can then add it to a parent, while bind takes a view the caller already
 * has. bind resolves all ten ids in field order and builds the binding only when every one is
 * found, so code holding an instance can use each field without null checks.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardAddMealItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llPlus;

  @NonNull
  public final AppCompatImageView minusButton;

  @NonNull
  public final AppCompatImageView plusButton;

  @NonNull
  public final AppCompatTextView primaryQty;

  @NonNull
  public final AppCompatTextView primaryUnit;

  @NonNull
  public final AppCompatTextView qtyAddText;

  @NonNull
  public final AppCompatTextView secondaryQty;

  @NonNull
  public final AppCompatTextView secondaryUnit;

  /**
   * Typed only as View, so callers get no widget-specific methods on it. It is still required, and
   * bind throws if the layout lacks it.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final AppCompatTextView tvMeal;

  private CardAddMealItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llPlus,
      @NonNull AppCompatImageView minusButton, @NonNull AppCompatImageView plusButton,
      @NonNull AppCompatTextView primaryQty, @NonNull AppCompatTextView primaryUnit,
      @NonNull AppCompatTextView qtyAddText, @NonNull AppCompatTextView secondaryQty,
      @NonNull AppCompatTextView secondaryUnit, @NonNull View seperator,
      @NonNull AppCompatTextView tvMeal) {
    this.rootView = rootView;
    this.llPlus = llPlus;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.primaryQty = primaryQty;
    this.primaryUnit = primaryUnit;
    this.qtyAddText = qtyAddText;
    this.secondaryQty = secondaryQty;
    this.secondaryUnit = secondaryUnit;
    this.seperator = seperator;
    this.tvMeal = tvMeal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAddMealItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAddMealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the returned View is the card's root and attaching
    // is done separately below. Passing attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_add_meal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAddMealItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, and the first missing one stops the rest. A
      // layout lacking both ll_plus and tvMeal reports only ll_plus.
      id = R.id.ll_plus;
      LinearLayout llPlus = ViewBindings.findChildViewById(rootView, id);
      if (llPlus == null) {
        break missingId;
      }

      id = R.id.minusButton;
      AppCompatImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plusButton;
      AppCompatImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.primaryQty;
      AppCompatTextView primaryQty = ViewBindings.findChildViewById(rootView, id);
      if (primaryQty == null) {
        break missingId;
      }

      id = R.id.primaryUnit;
      AppCompatTextView primaryUnit = ViewBindings.findChildViewById(rootView, id);
      if (primaryUnit == null) {
        break missingId;
      }

      id = R.id.qtyAddText;
      AppCompatTextView qtyAddText = ViewBindings.findChildViewById(rootView, id);
      if (qtyAddText == null) {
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

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tvMeal;
      AppCompatTextView tvMeal = ViewBindings.findChildViewById(rootView, id);
      if (tvMeal == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast assumes the layout's top element is a
      // ConstraintLayout.
      return new CardAddMealItemBinding((ConstraintLayout) rootView, llPlus, minusButton, plusButton,
          primaryQty, primaryUnit, qtyAddText, secondaryQty, secondaryUnit, seperator, tvMeal);
    }
    // getResourceName turns the stored int id into a readable name. If every view up to
    // secondaryUnit is found but seperator is not, id is R.id.seperator and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
