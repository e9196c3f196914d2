/*
 * Binds the cell_stats_nutrition card layout to typed fields for its progress bar, dividers, an
 * inner ConstraintLayout and twelve text views. inflate creates the view tree and passes its root
 * to bind. bind looks up sixteen children by ID in one fixed sequence and stops at the first
 * missing one, throwing an exception that names it. nutritionLayout is not looked up; it is the
 * MaterialCardView root cast to type, so it equals getRoot(). Callers hold the returned binding
 * and write the values into its fields.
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
import com.seltafen.fitness.views.FDProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class CellStatsNutritionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found by ID as a child of the card. Its own children are found by the same search, because the
   * lookup covers every view below the root.
   */
  @NonNull
  public final ConstraintLayout clNutrition;

  /**
   * dividerFat and dividerProtein are plain Views, so only generic View operations such as
   * visibility apply to them.
   */
  @NonNull
  public final View dividerFat;

  @NonNull
  public final View dividerProtein;

  /**
   * Same object as rootView, exposed under the layout's ID name. Changing one changes the other.
   */
  @NonNull
  public final MaterialCardView nutritionLayout;

  /**
   * FDProgressBar is a project view class; this binding only stores the found instance and sets
   * nothing on it.
   */
  @NonNull
  public final FDProgressBar pbNutrition;

  @NonNull
  public final AppCompatTextView tvCaloriesValue;

  /**
   * The carbs, fat and protein groups each come as a label and a value view, so label text and
   * value text can be set apart.
   */
  @NonNull
  public final AppCompatTextView tvCarbsLabel;

  @NonNull
  public final AppCompatTextView tvCarbsValue;

  @NonNull
  public final AppCompatTextView tvFatLabel;

  @NonNull
  public final AppCompatTextView tvFatValue;

  /**
   * Compliance comes as a value and a separate label view, the same split as in the activity grid
   * cell.
   */
  @NonNull
  public final AppCompatTextView tvNutritionCompliance;

  @NonNull
  public final AppCompatTextView tvNutritionComplianceLabel;

  @NonNull
  public final AppCompatTextView tvNutritionCount;

  @NonNull
  public final AppCompatTextView tvProteinLabel;

  @NonNull
  public final AppCompatTextView tvProteinValue;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes the root and seventeen child references. It is private, so every instance passes through
   * bind's checks, with rootView and nutritionLayout as one reference.
   */
  private CellStatsNutritionBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clNutrition, @NonNull View dividerFat,
      @NonNull View dividerProtein, @NonNull MaterialCardView nutritionLayout,
      @NonNull FDProgressBar pbNutrition, @NonNull AppCompatTextView tvCaloriesValue,
      @NonNull AppCompatTextView tvCarbsLabel, @NonNull AppCompatTextView tvCarbsValue,
      @NonNull AppCompatTextView tvFatLabel, @NonNull AppCompatTextView tvFatValue,
      @NonNull AppCompatTextView tvNutritionCompliance,
      @NonNull AppCompatTextView tvNutritionComplianceLabel,
      @NonNull AppCompatTextView tvNutritionCount, @NonNull AppCompatTextView tvProteinLabel,
      @NonNull AppCompatTextView tvProteinValue, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clNutrition = clNutrition;
    this.dividerFat = dividerFat;
    this.dividerProtein = dividerProtein;
    this.nutritionLayout = nutritionLayout;
    this.pbNutrition = pbNutrition;
    this.tvCaloriesValue = tvCaloriesValue;
    this.tvCarbsLabel = tvCarbsLabel;
    this.tvCarbsValue = tvCarbsValue;
    this.tvFatLabel = tvFatLabel;
    this.tvFatValue = tvFatValue;
    this.tvNutritionCompliance = tvNutritionCompliance;
    this.tvNutritionComplianceLabel = tvNutritionComplianceLabel;
    this.tvNutritionCount = tvNutritionCount;
    this.tvProteinLabel = tvProteinLabel;
    this.tvProteinValue = tvProteinValue;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatsNutritionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStatsNutritionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies layout params; the following check
    // decides whether the root is added.
    View root = inflater.inflate(R.layout.cell_stats_nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatsNutritionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup. For example, if tvFatLabel and
    // tv_status were both absent, id would hold tvFatLabel at the break, since the search never
    // reaches tv_status.
    missingId: {
      id = R.id.cl_nutrition;
      ConstraintLayout clNutrition = ViewBindings.findChildViewById(rootView, id);
      if (clNutrition == null) {
        break missingId;
      }

      id = R.id.dividerFat;
      View dividerFat = ViewBindings.findChildViewById(rootView, id);
      if (dividerFat == null) {
        break missingId;
      }

      id = R.id.dividerProtein;
      View dividerProtein = ViewBindings.findChildViewById(rootView, id);
      if (dividerProtein == null) {
        break missingId;
      }

      // Cast directly because findChildViewById searches only below the root, so an ID search
      // could not return the card itself.
      MaterialCardView nutritionLayout = (MaterialCardView) rootView;

      // pb_nutrition is snake_case in the layout but becomes the camelCase field pbNutrition;
      // several IDs in this method follow the same pattern.
      id = R.id.pb_nutrition;
      FDProgressBar pbNutrition = ViewBindings.findChildViewById(rootView, id);
      if (pbNutrition == null) {
        break missingId;
      }

      // The macro views below mix snake_case IDs (tv_calories_value) with camelCase ones
      // (tvCarbsLabel); the lookup works the same for both.
      id = R.id.tv_calories_value;
      AppCompatTextView tvCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesValue == null) {
        break missingId;
      }

      id = R.id.tvCarbsLabel;
      AppCompatTextView tvCarbsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbsLabel == null) {
        break missingId;
      }

      id = R.id.tvCarbsValue;
      AppCompatTextView tvCarbsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbsValue == null) {
        break missingId;
      }

      id = R.id.tvFatLabel;
      AppCompatTextView tvFatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFatLabel == null) {
        break missingId;
      }

      id = R.id.tvFatValue;
      AppCompatTextView tvFatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFatValue == null) {
        break missingId;
      }

      id = R.id.tv_nutrition_compliance;
      AppCompatTextView tvNutritionCompliance = ViewBindings.findChildViewById(rootView, id);
      if (tvNutritionCompliance == null) {
        break missingId;
      }

      id = R.id.tv_nutrition_compliance_label;
      AppCompatTextView tvNutritionComplianceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNutritionComplianceLabel == null) {
        break missingId;
      }

      id = R.id.tv_nutrition_count;
      AppCompatTextView tvNutritionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNutritionCount == null) {
        break missingId;
      }

      id = R.id.tvProteinLabel;
      AppCompatTextView tvProteinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProteinLabel == null) {
        break missingId;
      }

      id = R.id.tvProteinValue;
      AppCompatTextView tvProteinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProteinValue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded when control reaches here, so each of the seventeen public
      // fields holds a non-null view.
      return new CellStatsNutritionBinding((MaterialCardView) rootView, clNutrition, dividerFat,
          dividerProtein, nutritionLayout, pbNutrition, tvCaloriesValue, tvCarbsLabel, tvCarbsValue,
          tvFatLabel, tvFatValue, tvNutritionCompliance, tvNutritionComplianceLabel, tvNutritionCount,
          tvProteinLabel, tvProteinValue, tvStatus, tvTitle);
    }
    // id keeps the value from the failed step, so getResourceName yields the name of the absent
    // view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
