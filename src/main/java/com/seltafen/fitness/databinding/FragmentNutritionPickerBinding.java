/*
 * Binds the fragment_nutrition_picker layout, holding its add and search buttons, a progress bar,
 * a list and two nested bindings for included layouts. The inflate overloads inflate the layout
 * and call bind, which looks up each id in field order, builds NoMyFoodViewBinding and
 * HeaderViewBinding from the included roots, and throws NullPointerException naming the first id
 * not found. The root must be a ConstraintLayout.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.HeaderViewBinding;

public final class FragmentNutritionPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addMealBtn;

  /**
   * A nested binding over an included layout, so its inner views are reached through
   * NoMyFoodViewBinding's own fields.
   */
  @NonNull
  public final NoMyFoodViewBinding noMealAddedView;

  @NonNull
  public final ProgressBar progressAddMeal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton searchAddBtn;

  /**
   * Comes from HeaderViewBinding in the ui.databinding package, not this one, which is why it is
   * imported separately.
   */
  @NonNull
  public final HeaderViewBinding topView;

  private FragmentNutritionPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addMealBtn, @NonNull NoMyFoodViewBinding noMealAddedView,
      @NonNull ProgressBar progressAddMeal, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton searchAddBtn, @NonNull HeaderViewBinding topView) {
    this.rootView = rootView;
    this.addMealBtn = addMealBtn;
    this.noMealAddedView = noMealAddedView;
    this.progressAddMeal = progressAddMeal;
    this.recyclerView = recyclerView;
    this.searchAddBtn = searchAddBtn;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNutritionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; the optional parent only supplies
    // layout params until it is added by hand.
    View root = inflater.inflate(R.layout.fragment_nutrition_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addMealBtn;
      AppCompatButton addMealBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMealBtn == null) {
        break missingId;
      }

      id = R.id.noMealAddedView;
      View noMealAddedView = ViewBindings.findChildViewById(rootView, id);
      if (noMealAddedView == null) {
        break missingId;
      }
      NoMyFoodViewBinding binding_noMealAddedView = NoMyFoodViewBinding.bind(noMealAddedView);

      // The id is progress_add_meal in snake case, while the field is progressAddMeal.
      id = R.id.progress_add_meal;
      ProgressBar progressAddMeal = ViewBindings.findChildViewById(rootView, id);
      if (progressAddMeal == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchAddBtn;
      AppCompatButton searchAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchAddBtn == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }
      HeaderViewBinding binding_topView = HeaderViewBinding.bind(topView);

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentNutritionPickerBinding((ConstraintLayout) rootView, addMealBtn,
          binding_noMealAddedView, progressAddMeal, recyclerView, searchAddBtn, binding_topView);
    }
    // For example, if recyclerView is absent, the resource name of recyclerView goes into the
    // message and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
