/*
 * Binds the ingredients header layout, which places an FDEditText inside a MaterialCardView beside
 * three text views. Inflate builds the tree and calls bind, which looks up five children in order
 * and returns a binding only when every one is present. The root appears only through getRoot. A
 * missing child makes bind throw a NullPointerException naming its ID, and a child of an
 * unexpected class throws ClassCastException at its cast.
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
import com.seltafen.fitness.ui.views.FDEditText;
import com.google.android.material.card.MaterialCardView;

public final class CellIngredientsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardServingQty;

  @NonNull
  public final FDEditText etServingQty;

  @NonNull
  public final AppCompatTextView tvForLabel;

  @NonNull
  public final AppCompatTextView tvServing;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellIngredientsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardServingQty, @NonNull FDEditText etServingQty,
      @NonNull AppCompatTextView tvForLabel, @NonNull AppCompatTextView tvServing,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardServingQty = cardServingQty;
    this.etServingQty = etServingQty;
    this.tvForLabel = tvForLabel;
    this.tvServing = tvServing;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellIngredientsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellIngredientsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the returned view is this layout's root, which bind
    // expects; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.cell_ingredients_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellIngredientsTitleBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides the error: a layout lacking both tvForLabel and tvTitle reports
    // tvForLabel, because it is tried first.
    missingId: {
      id = R.id.cardServingQty;
      MaterialCardView cardServingQty = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardServingQty == null) {
        break missingId;
      }

      id = R.id.etServingQty;
      // The element with this ID must be FDEditText or a subclass, or the cast throws.
      FDEditText etServingQty = (FDEditText) ViewBindings.findChildViewById(rootView, id);
      if (etServingQty == null) {
        break missingId;
      }

      id = R.id.tvForLabel;
      AppCompatTextView tvForLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForLabel == null) {
        break missingId;
      }

      id = R.id.tvServing;
      AppCompatTextView tvServing = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServing == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-ID error.
      return new CellIngredientsTitleBinding((ConstraintLayout) rootView, cardServingQty, etServingQty,
          tvForLabel, tvServing, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
