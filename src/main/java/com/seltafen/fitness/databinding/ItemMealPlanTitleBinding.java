/*
 * Binds the item_meal_plan_title row, holding its title and description text views after a
 * one-time lookup. Both inflate overloads funnel into bind, which resolves tvMealDesc then
 * tvMealTitle. It throws a NullPointerException naming the first absent id, and can be called
 * alone on a view that is already inflated.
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

public final class ItemMealPlanTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvMealDesc;

  @NonNull
  public final AppCompatTextView tvMealTitle;

  private ItemMealPlanTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvMealDesc, @NonNull AppCompatTextView tvMealTitle) {
    this.rootView = rootView;
    this.tvMealDesc = tvMealDesc;
    this.tvMealTitle = tvMealTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealPlanTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealPlanTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so a non-null parent only shapes layout parameters. When
    // attachToParent is true the view is added explicitly, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_meal_plan_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealPlanTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // tvMealDesc is checked before tvMealTitle, so if both are absent the error names
      // tvMealDesc.
      id = R.id.tvMealDesc;
      AppCompatTextView tvMealDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMealDesc == null) {
        break missingId;
      }

      id = R.id.tvMealTitle;
      AppCompatTextView tvMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMealTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails with
      // ClassCastException, but only after both ids were found.
      return new ItemMealPlanTitleBinding((ConstraintLayout) rootView, tvMealDesc, tvMealTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
