/*
 * Binds the nutrition-overview cell layout, with progress bars and labels for calories, carbs, fat
 * and protein, to typed view fields. Callers either inflate the layout through this class or hand
 * an inflated root to bind. bind looks up each required child by id in a fixed order, stops at the
 * first one missing, and otherwise passes all of them to a private constructor. The binding holds
 * only final references to those views, and getRoot exposes the top view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDProgressBar;

/**
 * The only ways to get an instance are bind and the two inflate methods that call it. A binding
 * therefore always has every field filled.
 */
public final class CellNutritionOverviewBinding implements ViewBinding {
  /**
   * The same instance is stored as parentLayout; both are the root of the inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An android.widget.Space draws nothing but still occupies layout bounds, so other views can be
   * constrained to it.
   */
  @NonNull
  public final Space anchor;

  @NonNull
  public final AppCompatTextView caloriesNotation;

  /**
   * Typed as the app's FDProgressBar; the layout view with id calsProgress must be that class or a
   * subclass for the typed assignment in bind to succeed.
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

  /**
   * Filled by casting the root, not by id lookup, so it is always the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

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

  /**
   * A nested ConstraintLayout found by id below the root; it is a separate view from parentLayout.
   */
  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final AppCompatTextView tvCaloriesLeft;

  @NonNull
  public final AppCompatTextView tvMaxCalories;

  /**
   * Declared as plain View, so any view class in the layout with this id is accepted. Callers must
   * cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View vCalsProgressBar;

  @NonNull
  public final View vWorkoutCarbsProgressBar;

  @NonNull
  public final View vWorkoutFatProgressBar;

  @NonNull
  public final View vWorkoutProteinProgressBar;

  /**
   * Private: bind calls it only after every lookup has returned a non-null view.
   */
  private CellNutritionOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
      @NonNull AppCompatTextView caloriesNotation, @NonNull FDProgressBar calsProgress,
      @NonNull AppCompatTextView carbText, @NonNull AppCompatTextView carbsMaxText,
      @NonNull AppCompatTextView carbsNotation, @NonNull AppCompatTextView carbsProText,
      @NonNull FDProgressBar carbsProgress, @NonNull AppCompatTextView fatMaxText,
      @NonNull AppCompatTextView fatNotation, @NonNull AppCompatTextView fatProText,
      @NonNull FDProgressBar fatProgress, @NonNull AppCompatTextView fatText,
      @NonNull ConstraintLayout parentLayout, @NonNull AppCompatTextView proteinMaxText,
      @NonNull AppCompatTextView proteinNotation, @NonNull AppCompatTextView proteinProText,
      @NonNull FDProgressBar proteinProgress, @NonNull AppCompatTextView proteinText,
      @NonNull ConstraintLayout topView, @NonNull AppCompatTextView tvCalories,
      @NonNull AppCompatTextView tvCaloriesLeft, @NonNull AppCompatTextView tvMaxCalories,
      @NonNull View vCalsProgressBar, @NonNull View vWorkoutCarbsProgressBar,
      @NonNull View vWorkoutFatProgressBar, @NonNull View vWorkoutProteinProgressBar) {
    this.rootView = rootView;
    this.anchor = anchor;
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
    this.parentLayout = parentLayout;
    this.proteinMaxText = proteinMaxText;
    this.proteinNotation = proteinNotation;
    this.proteinProText = proteinProText;
    this.proteinProgress = proteinProgress;
    this.proteinText = proteinText;
    this.topView = topView;
    this.tvCalories = tvCalories;
    this.tvCaloriesLeft = tvCaloriesLeft;
    this.tvMaxCalories = tvMaxCalories;
    this.vCalsProgressBar = vCalsProgressBar;
    this.vWorkoutCarbsProgressBar = vWorkoutCarbsProgressBar;
    this.vWorkoutFatProgressBar = vWorkoutFatProgressBar;
    this.vWorkoutProteinProgressBar = vWorkoutProteinProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at bind time.
    return rootView;
  }

  @NonNull
  public static CellNutritionOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNutritionOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asks to attach. The parent is still
    // used for layout params, and the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.cell_nutrition_overview, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellNutritionOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw after the block. A run
    // with no failure leaves by the return at its end.
    missingId: {
      // Updating id before each lookup keeps the failing id in scope after the break. For example,
      // if fatText is absent, id is R.id.fatText when the throw runs.
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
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

      // The lookups search below the root, not the root itself, so parentLayout comes from a cast.
      // A root of another class throws a ClassCastException here instead of the missing-view
      // error.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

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

      id = R.id.tvMaxCalories;
      AppCompatTextView tvMaxCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCalories == null) {
        break missingId;
      }

      id = R.id.vCalsProgressBar;
      // findChildViewById is generic, so with a View target any matching view is accepted and a
      // found view never fails the assignment.
      View vCalsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vCalsProgressBar == null) {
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

      // Arguments follow the constructor's parameter order; rootView is passed once cast as the
      // root and once more as parentLayout.
      return new CellNutritionOverviewBinding((ConstraintLayout) rootView, anchor, caloriesNotation,
          calsProgress, carbText, carbsMaxText, carbsNotation, carbsProText, carbsProgress,
          fatMaxText, fatNotation, fatProText, fatProgress, fatText, parentLayout, proteinMaxText,
          proteinNotation, proteinProText, proteinProgress, proteinText, topView, tvCalories,
          tvCaloriesLeft, tvMaxCalories, vCalsProgressBar, vWorkoutCarbsProgressBar,
          vWorkoutFatProgressBar, vWorkoutProteinProgressBar);
    }
    // getResourceName turns the numeric id into its full name, such as
    // "com.seltafen.fitness:id/anchor", so the error names the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout must contain every required view; any one missing ends the bind with this
    // exception, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
