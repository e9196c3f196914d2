/*
 * Holds the check box, category label and separator of the item_meal_category_pick row, looked up
 * once from the inflated tree. Both inflate overloads end in bind, which checks the three ids in
 * turn and returns a holder only when all are found. Otherwise it throws a NullPointerException
 * carrying the resource name of the first absent id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemMealCategoryPickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView mealCategory;

  @NonNull
  public final View separator;

  private ItemMealCategoryPickBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatTextView mealCategory,
      @NonNull View separator) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.mealCategory = mealCategory;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealCategoryPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent lends only its layout parameters.
   * attachToParent then adds the view explicitly, and calling it with true and a null parent fails
   * at addView.
   */
  @NonNull
  public static ItemMealCategoryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meal_category_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealCategoryPickBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run checkBox, mealCategory, separator, so if several ids are absent the error names
    // checkBox before the others.
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.mealCategory;
      AppCompatTextView mealCategory = ViewBindings.findChildViewById(rootView, id);
      if (mealCategory == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is bound as a plain View, so any view type with that id satisfies the check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ItemMealCategoryPickBinding((ConstraintLayout) rootView, checkBox, mealCategory,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
