/*
 * Binds item_add_category, a ConstraintLayout root holding an FDButton and a separator View.
 * Inflate creates the tree and passes it to bind, which checks the two children in order. It
 * returns an object whose fields, including parentLayout for the root, the caller uses directly.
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

public final class ItemAddCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton mealCategory;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View separator;

  private ItemAddCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton mealCategory, @NonNull ConstraintLayout parentLayout,
      @NonNull View separator) {
    this.rootView = rootView;
    this.mealCategory = mealCategory;
    this.parentLayout = parentLayout;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; it is attached by the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_add_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mealCategory;
      FDButton mealCategory = ViewBindings.findChildViewById(rootView, id);
      if (mealCategory == null) {
        break missingId;
      }

      // parentLayout is the root itself, cast rather than found, because the child search does not
      // return the root. A non-ConstraintLayout root throws ClassCastException here, after
      // mealCategory is found but before separator is checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemAddCategoryBinding((ConstraintLayout) rootView, mealCategory, parentLayout,
          separator);
    }
    // id holds the ID of mealCategory or separator, whichever lookup failed first, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
