/*
 * Binds item_add_food_category, a ConstraintLayout root holding one FDButton. The inflate
 * overloads hand the new tree to bind. bind verifies the button and returns a binding whose
 * parentLayout and getRoot both give the same root instance.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class ItemAddFoodCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnAddNewItem;

  @NonNull
  public final ConstraintLayout parentLayout;

  private ItemAddFoodCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnAddNewItem, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.btnAddNewItem = btnAddNewItem;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFoodCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFoodCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens in the explicit addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_food_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddFoodCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnAddNewItem;
      FDButton btnAddNewItem = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewItem == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, since the child search only covers views below
      // it; a root of another type throws ClassCastException here.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ItemAddFoodCategoryBinding((ConstraintLayout) rootView, btnAddNewItem, parentLayout);
    }
    // btnAddNewItem is the only lookup, so this message can only ever name that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
