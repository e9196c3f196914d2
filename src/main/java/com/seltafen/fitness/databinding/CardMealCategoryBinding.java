/*
 * Wraps the card_meal_category layout and exposes the meal name text and the ConstraintLayout
 * root, which is also published as mealCategoryLayout. bind takes the layout field from the root
 * itself and looks up only mealNameText. A missing mealNameText is therefore the only failure that
 * reports an id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardMealCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public alias of rootView: bind assigns both the same cast view, so getRoot() and this field
   * return one object.
   */
  @NonNull
  public final ConstraintLayout mealCategoryLayout;

  @NonNull
  public final TextView mealNameText;

  private CardMealCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mealCategoryLayout, @NonNull TextView mealNameText) {
    this.rootView = rootView;
    this.mealCategoryLayout = mealCategoryLayout;
    this.mealNameText = mealNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMealCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMealCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned View is the card root that bind needs. A parent, if
    // passed, only shapes its layout params.
    View root = inflater.inflate(R.layout.card_meal_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMealCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // Takes the root directly instead of looking it up. A root that is not a ConstraintLayout
      // throws ClassCastException here, before any id is set.
      ConstraintLayout mealCategoryLayout = (ConstraintLayout) rootView;

      id = R.id.mealNameText;
      TextView mealNameText = ViewBindings.findChildViewById(rootView, id);
      if (mealNameText == null) {
        break missingId;
      }

      return new CardMealCategoryBinding((ConstraintLayout) rootView, mealCategoryLayout,
          mealNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
