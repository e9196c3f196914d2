/*
 * Wraps the ingredient title row layout. Inflate produces the view, and bind casts the root to
 * ConstraintLayout and then finds the tvCellTitle and tvPrepTime text views. Lookups run in a
 * fixed order, and the first one missing ends binding with a NullPointerException naming that ID.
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

public final class CellIngredientTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ingrContainer;

  @NonNull
  public final AppCompatTextView tvCellTitle;

  @NonNull
  public final AppCompatTextView tvPrepTime;

  private CellIngredientTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ingrContainer, @NonNull AppCompatTextView tvCellTitle,
      @NonNull AppCompatTextView tvPrepTime) {
    this.rootView = rootView;
    this.ingrContainer = ingrContainer;
    this.tvCellTitle = tvCellTitle;
    this.tvPrepTime = tvPrepTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellIngredientTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellIngredientTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as this row's own root, which
    // bind requires, while parent still provides layout params.
    View root = inflater.inflate(R.layout.cell_ingredient_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellIngredientTitleBinding bind(@NonNull View rootView) {
    // Root and ingrContainer are the same view; a root that is not a ConstraintLayout throws
    // ClassCastException here, before any child lookup.
    ConstraintLayout ingrContainer = (ConstraintLayout) rootView;

    int id;
    // id always holds the last ID tried, so if tvCellTitle is found but tvPrepTime is not, the
    // exception names tvPrepTime.
    missingId: {
      id = R.id.tvCellTitle;
      AppCompatTextView tvCellTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCellTitle == null) {
        break missingId;
      }

      id = R.id.tvPrepTime;
      AppCompatTextView tvPrepTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrepTime == null) {
        break missingId;
      }

      return new CellIngredientTitleBinding((ConstraintLayout) rootView, ingrContainer, tvCellTitle,
          tvPrepTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
