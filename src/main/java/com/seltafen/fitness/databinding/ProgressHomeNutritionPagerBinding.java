/*
 * Holds typed references to the views of the progress_home_nutrition_pager layout: a ViewPager, a
 * TabLayout and a text view under a ConstraintLayout root. inflate builds the tree and passes its
 * root to bind. bind looks up the three children by id in order and returns the binding, or throws
 * a NullPointerException naming the first id it could not find.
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
import androidx.viewpager.widget.ViewPager;

import com.seltafen.fitness.R;
import com.google.android.material.tabs.TabLayout;

public final class ProgressHomeNutritionPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager nutritionCardPager;

  @NonNull
  public final TabLayout nutritionTabDots;

  /**
   * Bound to R.id.tv_measurements, with an underscore, which is a different id from
   * R.id.tvMeasurements used by the measurement pager binding's field of the same name.
   */
  @NonNull
  public final AppCompatTextView tvMeasurements;

  private ProgressHomeNutritionPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager nutritionCardPager, @NonNull TabLayout nutritionTabDots,
      @NonNull AppCompatTextView tvMeasurements) {
    this.rootView = rootView;
    this.nutritionCardPager = nutritionCardPager;
    this.nutritionTabDots = nutritionTabDots;
    this.tvMeasurements = tvMeasurements;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressHomeNutritionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressHomeNutritionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's LayoutParams. The manual addView below
    // requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_home_nutrition_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressHomeNutritionPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.nutritionCardPager;
      ViewPager nutritionCardPager = ViewBindings.findChildViewById(rootView, id);
      if (nutritionCardPager == null) {
        break missingId;
      }

      id = R.id.nutritionTabDots;
      TabLayout nutritionTabDots = ViewBindings.findChildViewById(rootView, id);
      if (nutritionTabDots == null) {
        break missingId;
      }

      id = R.id.tv_measurements;
      AppCompatTextView tvMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurements == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast here throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ProgressHomeNutritionPagerBinding((ConstraintLayout) rootView, nutritionCardPager,
          nutritionTabDots, tvMeasurements);
    }
    // getResourceName gives the id's readable name, so a missing nutritionTabDots yields a message
    // ending in id/nutritionTabDots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
