/*
 * Turns an inflated fragment_nutrition_overview view tree into an object whose final fields hold
 * each required child view, so callers reach the nutrition overview widgets without their own
 * lookups. Both inflate overloads funnel into bind, which searches the root for each id in a fixed
 * order, wraps three included sub-layouts in LayoutNutritionButtonBinding objects, and only then
 * calls the private constructor. Either every field is set or bind throws NullPointerException
 * naming the first absent id, so a constructed binding never holds a null view. The root must be a
 * ConstraintLayout, which getRoot returns unchanged.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDProgressBar;

/**
 * A wrapper for the R.layout.fragment_nutrition_overview layout file.
 * This binding also provides direct access to the internal views using IDs like {@link #supplementDivider}
 *
 * @see R.layout.fragment_nutrition_overview
 */
public final class FragmentNutritionOverviewBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; it is kept private and
   * reached only through getRoot, so callers cannot swap the root after binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final FDButton backButton;

  @NonNull
  public final AppCompatTextView caloriesNotation;

  /**
   * The four progress fields for calories, carbs, fat and protein use the app's FDProgressBar
   * type, so bind's lookup must find that class or a subclass under each id, otherwise the
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final FDProgressBar calsProgress;

  @NonNull
  public final AppCompatTextView carbText;

  @NonNull
  public final AppCompatTextView carbsMaxText;

  @NonNull
  public final AppCompatTextView carbsNotation;

  @NonNull
  public final AppCompatTextView carbsProText;

  @NonNull
  public final FDProgressBar carbsProgress;

  @NonNull
  public final AppCompatTextView fatMaxText;

  @NonNull
  public final AppCompatTextView fatNotation;

  @NonNull
  public final AppCompatTextView fatProText;

  @NonNull
  public final FDProgressBar fatProgress;

  @NonNull
  public final AppCompatTextView fatText;

  @NonNull
  public final FDButton groceryButton;

  /**
   * Unlike the plain view fields, the three inc fields hold nested bindings built from an included
   * layout's root view, so their inner views are reached through a second level, for example
   * incMeals followed by a field of LayoutNutritionButtonBinding.
   */
  @NonNull
  public final LayoutNutritionButtonBinding incBrowseRecipe;

  @NonNull
  public final LayoutNutritionButtonBinding incMeals;

  @NonNull
  public final LayoutNutritionButtonBinding incSupplements;

  @NonNull
  public final AppCompatTextView ivFoodAte;

  @NonNull
  public final View mealDivider;

  @NonNull
  public final HorizontalScrollView overviewScroller;

  @NonNull
  public final AppCompatTextView proteinMaxText;

  @NonNull
  public final AppCompatTextView proteinNotation;

  @NonNull
  public final AppCompatTextView proteinProText;

  @NonNull
  public final FDProgressBar proteinProgress;

  @NonNull
  public final AppCompatTextView proteinText;

  @NonNull
  public final View supplementDivider;

  @NonNull
  public final View toolbarView;

  /**
   * A ConstraintLayout found by the id topView inside the root; it is a separate view from
   * rootView, and changing its constraints does not touch the outer layout.
   */
  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final AppCompatTextView tvCaloriesLeft;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMaxCalories;

  /**
   * Backed by the snake-case id v_border_horizontal; the field name is the camel-case form, so
   * searching the layout for vBorderHorizontal finds nothing.
   */
  @NonNull
  public final View vBorderHorizontal;

  @NonNull
  public final View vBorderVertical;

  /**
   * The four vWorkout fields are typed as plain View, so only the base View API is available on
   * them without a cast by the caller.
   */
  @NonNull
  public final View vWorkoutCalsProgressBar;

  @NonNull
  public final View vWorkoutCarbsProgressBar;

  @NonNull
  public final View vWorkoutFatProgressBar;

  @NonNull
  public final View vWorkoutProteinProgressBar;

  private FragmentNutritionOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anchor, @NonNull FDButton backButton,
      @NonNull AppCompatTextView caloriesNotation, @NonNull FDProgressBar calsProgress,
      @NonNull AppCompatTextView carbText, @NonNull AppCompatTextView carbsMaxText,
      @NonNull AppCompatTextView carbsNotation, @NonNull AppCompatTextView carbsProText,
      @NonNull FDProgressBar carbsProgress, @NonNull AppCompatTextView fatMaxText,
      @NonNull AppCompatTextView fatNotation, @NonNull AppCompatTextView fatProText,
      @NonNull FDProgressBar fatProgress, @NonNull AppCompatTextView fatText,
      @NonNull FDButton groceryButton, @NonNull LayoutNutritionButtonBinding incBrowseRecipe,
      @NonNull LayoutNutritionButtonBinding incMeals,
      @NonNull LayoutNutritionButtonBinding incSupplements, @NonNull AppCompatTextView ivFoodAte,
      @NonNull View mealDivider, @NonNull HorizontalScrollView overviewScroller,
      @NonNull AppCompatTextView proteinMaxText, @NonNull AppCompatTextView proteinNotation,
      @NonNull AppCompatTextView proteinProText, @NonNull FDProgressBar proteinProgress,
      @NonNull AppCompatTextView proteinText, @NonNull View supplementDivider,
      @NonNull View toolbarView, @NonNull ConstraintLayout topView,
      @NonNull AppCompatTextView tvCalories, @NonNull AppCompatTextView tvCaloriesLeft,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMaxCalories,
      @NonNull View vBorderHorizontal, @NonNull View vBorderVertical,
      @NonNull View vWorkoutCalsProgressBar, @NonNull View vWorkoutCarbsProgressBar,
      @NonNull View vWorkoutFatProgressBar, @NonNull View vWorkoutProteinProgressBar) {
    // Each argument is stored once in a final field; the binding keeps references to live views,
    // so it must not outlive the fragment view it was built from.
    this.rootView = rootView;
    this.anchor = anchor;
    this.backButton = backButton;
    this.caloriesNotation = caloriesNotation;
    this.calsProgress = calsProgress;
    this.carbText = carbText;
    this.carbsMaxText = carbsMaxText;
    this.carbsNotation = carbsNotation;
    this.carbsProText = carbsProText;
    this.carbsProgress = carbsProgress;
    this.fatMaxText = fatMaxText;
    this.fatNotation = fatNotation;
    this.fatProText = fatProText;
    this.fatProgress = fatProgress;
    this.fatText = fatText;
    this.groceryButton = groceryButton;
    this.incBrowseRecipe = incBrowseRecipe;
    this.incMeals = incMeals;
    this.incSupplements = incSupplements;
    this.ivFoodAte = ivFoodAte;
    this.mealDivider = mealDivider;
    this.overviewScroller = overviewScroller;
    this.proteinMaxText = proteinMaxText;
    this.proteinNotation = proteinNotation;
    this.proteinProText = proteinProText;
    this.proteinProgress = proteinProgress;
    this.proteinText = proteinText;
    this.supplementDivider = supplementDivider;
    this.toolbarView = toolbarView;
    this.topView = topView;
    this.tvCalories = tvCalories;
    this.tvCaloriesLeft = tvCaloriesLeft;
    this.tvDate = tvDate;
    this.tvMaxCalories = tvMaxCalories;
    this.vBorderHorizontal = vBorderHorizontal;
    this.vBorderVertical = vBorderVertical;
    this.vWorkoutCalsProgressBar = vWorkoutCalsProgressBar;
    this.vWorkoutCarbsProgressBar = vWorkoutCarbsProgressBar;
    this.vWorkoutFatProgressBar = vWorkoutFatProgressBar;
    this.vWorkoutProteinProgressBar = vWorkoutProteinProgressBar;
  }

  /**
   * Returns the same ConstraintLayout given to bind, typically what a fragment returns as its
   * content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; suited to cases where the caller adds the view itself.
   */
  @NonNull
  public static FragmentNutritionOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentNutritionOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params, and the call returns the layout's own root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_nutrition_overview, parent, false);
    // Attaching by hand after inflating keeps the returned root as the layout root while still
    // honouring the caller's request to add it to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view surfaces here as the NullPointerException thrown by bind, after
    // the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view that was inflated from fragment_nutrition_overview by any means; each id is
   * searched among rootView's descendants, and the method returns only if all are present.
   */
  @NonNull
  public static FragmentNutritionOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets every failed lookup jump straight to the shared error code after it,
    // instead of repeating the throw for each view.
    missingId: {
      // The id is written to the outer variable before each search, so when a lookup fails the
      // error code after the block still knows which id was being searched.
      id = R.id.anchor;
      // findChildViewById is generic and returns the found view as the requested type, so a view
      // of another class under this id fails with ClassCastException at this assignment rather
      // than with the missing-view error.
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.backButton;
      FDButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.caloriesNotation;
      AppCompatTextView caloriesNotation = ViewBindings.findChildViewById(rootView, id);
      if (caloriesNotation == null) {
        break missingId;
      }

      id = R.id.calsProgress;
      FDProgressBar calsProgress = ViewBindings.findChildViewById(rootView, id);
      if (calsProgress == null) {
        break missingId;
      }

      id = R.id.carbText;
      AppCompatTextView carbText = ViewBindings.findChildViewById(rootView, id);
      if (carbText == null) {
        break missingId;
      }

      id = R.id.carbsMaxText;
      AppCompatTextView carbsMaxText = ViewBindings.findChildViewById(rootView, id);
      if (carbsMaxText == null) {
        break missingId;
      }

      id = R.id.carbsNotation;
      AppCompatTextView carbsNotation = ViewBindings.findChildViewById(rootView, id);
      if (carbsNotation == null) {
        break missingId;
      }

      id = R.id.carbsProText;
      AppCompatTextView carbsProText = ViewBindings.findChildViewById(rootView, id);
      if (carbsProText == null) {
        break missingId;
      }

      id = R.id.carbsProgress;
      FDProgressBar carbsProgress = ViewBindings.findChildViewById(rootView, id);
      if (carbsProgress == null) {
        break missingId;
      }

      id = R.id.fatMaxText;
      AppCompatTextView fatMaxText = ViewBindings.findChildViewById(rootView, id);
      if (fatMaxText == null) {
        break missingId;
      }

      id = R.id.fatNotation;
      AppCompatTextView fatNotation = ViewBindings.findChildViewById(rootView, id);
      if (fatNotation == null) {
        break missingId;
      }

      id = R.id.fatProText;
      AppCompatTextView fatProText = ViewBindings.findChildViewById(rootView, id);
      if (fatProText == null) {
        break missingId;
      }

      id = R.id.fatProgress;
      FDProgressBar fatProgress = ViewBindings.findChildViewById(rootView, id);
      if (fatProgress == null) {
        break missingId;
      }

      id = R.id.fatText;
      AppCompatTextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.groceryButton;
      FDButton groceryButton = ViewBindings.findChildViewById(rootView, id);
      if (groceryButton == null) {
        break missingId;
      }

      // Looked up as a plain View because the included layout's root is only handed on to
      // LayoutNutritionButtonBinding.bind, not stored directly.
      id = R.id.incBrowseRecipe;
      View incBrowseRecipe = ViewBindings.findChildViewById(rootView, id);
      if (incBrowseRecipe == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null; any lookups it
      // does inside the included layout happen before the outer checks that follow.
      LayoutNutritionButtonBinding binding_incBrowseRecipe = LayoutNutritionButtonBinding.bind(incBrowseRecipe);

      id = R.id.incMeals;
      View incMeals = ViewBindings.findChildViewById(rootView, id);
      if (incMeals == null) {
        break missingId;
      }
      LayoutNutritionButtonBinding binding_incMeals = LayoutNutritionButtonBinding.bind(incMeals);

      id = R.id.incSupplements;
      View incSupplements = ViewBindings.findChildViewById(rootView, id);
      if (incSupplements == null) {
        break missingId;
      }
      LayoutNutritionButtonBinding binding_incSupplements = LayoutNutritionButtonBinding.bind(incSupplements);

      id = R.id.ivFoodAte;
      AppCompatTextView ivFoodAte = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodAte == null) {
        break missingId;
      }

      id = R.id.mealDivider;
      View mealDivider = ViewBindings.findChildViewById(rootView, id);
      if (mealDivider == null) {
        break missingId;
      }

      id = R.id.overviewScroller;
      HorizontalScrollView overviewScroller = ViewBindings.findChildViewById(rootView, id);
      if (overviewScroller == null) {
        break missingId;
      }

      id = R.id.proteinMaxText;
      AppCompatTextView proteinMaxText = ViewBindings.findChildViewById(rootView, id);
      if (proteinMaxText == null) {
        break missingId;
      }

      id = R.id.proteinNotation;
      AppCompatTextView proteinNotation = ViewBindings.findChildViewById(rootView, id);
      if (proteinNotation == null) {
        break missingId;
      }

      id = R.id.proteinProText;
      AppCompatTextView proteinProText = ViewBindings.findChildViewById(rootView, id);
      if (proteinProText == null) {
        break missingId;
      }

      id = R.id.proteinProgress;
      FDProgressBar proteinProgress = ViewBindings.findChildViewById(rootView, id);
      if (proteinProgress == null) {
        break missingId;
      }

      id = R.id.proteinText;
      AppCompatTextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.supplementDivider;
      View supplementDivider = ViewBindings.findChildViewById(rootView, id);
      if (supplementDivider == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvCaloriesLeft;
      AppCompatTextView tvCaloriesLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesLeft == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMaxCalories;
      AppCompatTextView tvMaxCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCalories == null) {
        break missingId;
      }

      // The two border views use snake-case ids while their fields use camel case, so a rename in
      // the layout must keep the id spelled v_border_horizontal and v_border_vertical.
      id = R.id.v_border_horizontal;
      View vBorderHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (vBorderHorizontal == null) {
        break missingId;
      }

      id = R.id.v_border_vertical;
      View vBorderVertical = ViewBindings.findChildViewById(rootView, id);
      if (vBorderVertical == null) {
        break missingId;
      }

      id = R.id.vWorkoutCalsProgressBar;
      View vWorkoutCalsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutCalsProgressBar == null) {
        break missingId;
      }

      id = R.id.vWorkoutCarbsProgressBar;
      View vWorkoutCarbsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutCarbsProgressBar == null) {
        break missingId;
      }

      id = R.id.vWorkoutFatProgressBar;
      View vWorkoutFatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutFatProgressBar == null) {
        break missingId;
      }

      id = R.id.vWorkoutProteinProgressBar;
      View vWorkoutProteinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutProteinProgressBar == null) {
        break missingId;
      }

      // Reached only when all forty lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout, so binding a root of any other view class throws ClassCastException even
      // though every child was found.
      return new FragmentNutritionOverviewBinding((ConstraintLayout) rootView, anchor, backButton,
          caloriesNotation, calsProgress, carbText, carbsMaxText, carbsNotation, carbsProText,
          carbsProgress, fatMaxText, fatNotation, fatProText, fatProgress, fatText, groceryButton,
          binding_incBrowseRecipe, binding_incMeals, binding_incSupplements, ivFoodAte, mealDivider,
          overviewScroller, proteinMaxText, proteinNotation, proteinProText, proteinProgress,
          proteinText, supplementDivider, toolbarView, topView, tvCalories, tvCaloriesLeft, tvDate,
          tvMaxCalories, vBorderHorizontal, vBorderVertical, vWorkoutCalsProgressBar,
          vWorkoutCarbsProgressBar, vWorkoutFatProgressBar, vWorkoutProteinProgressBar);
    }
    // Turns the numeric id of the first failed lookup into its full resource name; for example, if
    // backButton and tvDate are both absent, the search stops at backButton and only that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so callers see one exception type for any absent required
    // view, with the resource name appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
