/*
 * Holds typed references to the views of the item_calculate_target_calories layout, whose root is
 * a MaterialCardView. Both inflate overloads inflate that layout and hand the result to bind. bind
 * looks up the inner constraint layout, the button and the text view by id, and stops with the
 * first missing id named in the exception. Callers then reach the views through the public final
 * fields and the card through getRoot.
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
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemCalculateTargetCaloriesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clMeal;

  @NonNull
  public final FDButton ctaNutrition;

  @NonNull
  public final AppCompatTextView inCompleteOnBoardingText;

  @NonNull
  public final MaterialCardView layoutParent;

  private ItemCalculateTargetCaloriesBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clMeal, @NonNull FDButton ctaNutrition,
      @NonNull AppCompatTextView inCompleteOnBoardingText,
      @NonNull MaterialCardView layoutParent) {
    this.rootView = rootView;
    this.clMeal = clMeal;
    this.ctaNutrition = ctaNutrition;
    this.inCompleteOnBoardingText = inCompleteOnBoardingText;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalculateTargetCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalculateTargetCaloriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // done separately below, so false is passed here even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_calculate_target_calories, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalculateTargetCaloriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each null check breaks out of this labeled block, skipping the return and falling through to
    // the throw below.
    missingId: {
      id = R.id.cl_meal;
      ConstraintLayout clMeal = ViewBindings.findChildViewById(rootView, id);
      if (clMeal == null) {
        break missingId;
      }

      id = R.id.ctaNutrition;
      FDButton ctaNutrition = ViewBindings.findChildViewById(rootView, id);
      if (ctaNutrition == null) {
        break missingId;
      }

      id = R.id.inCompleteOnBoardingText;
      AppCompatTextView inCompleteOnBoardingText = ViewBindings.findChildViewById(rootView, id);
      if (inCompleteOnBoardingText == null) {
        break missingId;
      }

      // layoutParent is the root card itself rather than a child, so it needs no lookup and cannot
      // be missing.
      MaterialCardView layoutParent = (MaterialCardView) rootView;

      return new ItemCalculateTargetCaloriesBinding((MaterialCardView) rootView, clMeal,
          ctaNutrition, inCompleteOnBoardingText, layoutParent);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null.
    // getResourceName turns it into a readable name of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
