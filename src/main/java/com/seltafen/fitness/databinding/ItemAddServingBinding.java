/*
 * Binds item_add_serving, a ConstraintLayout root holding three FDButtons, four MaterialCardViews,
 * two Spinners, an FDEditText, an AppCompatEditText and a text view: twelve children. Both inflate
 * overloads end in bind. bind looks the children up one by one in a fixed order and stops at the
 * first one that is absent. Only when all twelve are found does it call the private constructor,
 * so a returned binding never holds a null field and callers need no null checks.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.views.FDEditText;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemAddServingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton addMealBtn;

  @NonNull
  public final MaterialCardView cardCategory;

  @NonNull
  public final MaterialCardView cardServing;

  @NonNull
  public final MaterialCardView cardServingQty;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final FDEditText etServingQty;

  @NonNull
  public final AppCompatEditText etServings;

  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final FDButton removeBtn;

  @NonNull
  public final FDButton saveBtn;

  @NonNull
  public final Spinner spinnerServing;

  @NonNull
  public final AppCompatTextView tvNoOfServing;

  /**
   * Private, so bind is the only way in, and bind passes only views it has already checked for
   * null.
   */
  private ItemAddServingBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton addMealBtn,
      @NonNull MaterialCardView cardCategory, @NonNull MaterialCardView cardServing,
      @NonNull MaterialCardView cardServingQty, @NonNull Spinner categorySpinner,
      @NonNull FDEditText etServingQty, @NonNull AppCompatEditText etServings,
      @NonNull MaterialCardView layoutCard, @NonNull FDButton removeBtn, @NonNull FDButton saveBtn,
      @NonNull Spinner spinnerServing, @NonNull AppCompatTextView tvNoOfServing) {
    this.rootView = rootView;
    this.addMealBtn = addMealBtn;
    this.cardCategory = cardCategory;
    this.cardServing = cardServing;
    this.cardServingQty = cardServingQty;
    this.categorySpinner = categorySpinner;
    this.etServingQty = etServingQty;
    this.etServings = etServings;
    this.layoutCard = layoutCard;
    this.removeBtn = removeBtn;
    this.saveBtn = saveBtn;
    this.spinnerServing = spinnerServing;
    this.tvNoOfServing = tvNoOfServing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddServingBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent shortcut: the root is inflated without layout parameters from a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddServingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater apply the parent's layout parameters; the
    // real attach is the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_serving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddServingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported. For example, if every view up to etServingQty
    // resolves and etServings does not, id equals R.id.etServings when the break runs, and later
    // views are never searched.
    missingId: {
      id = R.id.addMealBtn;
      FDButton addMealBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMealBtn == null) {
        break missingId;
      }

      id = R.id.cardCategory;
      MaterialCardView cardCategory = ViewBindings.findChildViewById(rootView, id);
      if (cardCategory == null) {
        break missingId;
      }

      id = R.id.cardServing;
      MaterialCardView cardServing = ViewBindings.findChildViewById(rootView, id);
      if (cardServing == null) {
        break missingId;
      }

      id = R.id.cardServingQty;
      MaterialCardView cardServingQty = ViewBindings.findChildViewById(rootView, id);
      if (cardServingQty == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.etServingQty;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view with this ID but an incompatible class throws ClassCastException here
      // instead of being reported as missing.
      FDEditText etServingQty = ViewBindings.findChildViewById(rootView, id);
      if (etServingQty == null) {
        break missingId;
      }

      id = R.id.etServings;
      AppCompatEditText etServings = ViewBindings.findChildViewById(rootView, id);
      if (etServings == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      MaterialCardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.removeBtn;
      FDButton removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      FDButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.spinnerServing;
      Spinner spinnerServing = ViewBindings.findChildViewById(rootView, id);
      if (spinnerServing == null) {
        break missingId;
      }

      id = R.id.tvNoOfServing;
      AppCompatTextView tvNoOfServing = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfServing == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // such as the three FDButtons, the four cards or the two Spinners, still compiles but binds
      // fields to the wrong views.
      return new ItemAddServingBinding((ConstraintLayout) rootView, addMealBtn, cardCategory,
          cardServing, cardServingQty, categorySpinner, etServingQty, etServings, layoutCard,
          removeBtn, saveBtn, spinnerServing, tvNoOfServing);
    }
    // Reached only by a break; getResourceName gives the full name of the failing ID and throws
    // Resources.NotFoundException for an ID the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
