/*
 * Wraps the item_target_calories layout, a MaterialCardView holding a calorie header, an info
 * icon, a divider and three matching groups of macro text views, in a binding with one field per
 * view. inflate creates the tree and passes it to bind. bind searches for seventeen child ids in
 * turn, casts the root card for layoutParent, and hands all nineteen references to the
 * constructor. The first absent id ends the search and becomes a NullPointerException naming that
 * resource.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemTargetCaloriesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The carbs, fat and protein groups each have the same four TextView fields (AssignedValue,
   * Notation, Percentage, Text), filled from ids of the same names.
   */
  @NonNull
  public final TextView carbsAssignedValue;

  @NonNull
  public final TextView carbsNotation;

  @NonNull
  public final TextView carbsPercentage;

  @NonNull
  public final TextView carbsText;

  @NonNull
  public final ConstraintLayout clMeal;

  @NonNull
  public final TextView fatAssignedValue;

  @NonNull
  public final TextView fatNotation;

  @NonNull
  public final TextView fatPercentage;

  @NonNull
  public final TextView fatText;

  @NonNull
  public final AppCompatImageView ivCaloriesInfo;

  /**
   * Not looked up: bind assigns the root card itself, so this and getRoot return the same object.
   */
  @NonNull
  public final MaterialCardView layoutParent;

  @NonNull
  public final TextView proteinAssignedValue;

  @NonNull
  public final TextView proteinNotation;

  @NonNull
  public final TextView proteinPercentage;

  @NonNull
  public final TextView proteinText;

  @NonNull
  public final AppCompatTextView targetCalories;

  @NonNull
  public final AppCompatTextView targetCaloriesValue;

  @NonNull
  public final View viewLine;

  /**
   * Many adjacent parameters share the TextView type, so only argument order in bind ties each
   * view to its field; swapping two of them would still compile.
   */
  private ItemTargetCaloriesBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView carbsAssignedValue, @NonNull TextView carbsNotation,
      @NonNull TextView carbsPercentage, @NonNull TextView carbsText,
      @NonNull ConstraintLayout clMeal, @NonNull TextView fatAssignedValue,
      @NonNull TextView fatNotation, @NonNull TextView fatPercentage, @NonNull TextView fatText,
      @NonNull AppCompatImageView ivCaloriesInfo, @NonNull MaterialCardView layoutParent,
      @NonNull TextView proteinAssignedValue, @NonNull TextView proteinNotation,
      @NonNull TextView proteinPercentage, @NonNull TextView proteinText,
      @NonNull AppCompatTextView targetCalories, @NonNull AppCompatTextView targetCaloriesValue,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.carbsAssignedValue = carbsAssignedValue;
    this.carbsNotation = carbsNotation;
    this.carbsPercentage = carbsPercentage;
    this.carbsText = carbsText;
    this.clMeal = clMeal;
    this.fatAssignedValue = fatAssignedValue;
    this.fatNotation = fatNotation;
    this.fatPercentage = fatPercentage;
    this.fatText = fatText;
    this.ivCaloriesInfo = ivCaloriesInfo;
    this.layoutParent = layoutParent;
    this.proteinAssignedValue = proteinAssignedValue;
    this.proteinNotation = proteinNotation;
    this.proteinPercentage = proteinPercentage;
    this.proteinText = proteinText;
    this.targetCalories = targetCalories;
    this.targetCaloriesValue = targetCaloriesValue;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTargetCaloriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTargetCaloriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only shapes layout params, and the
    // addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_target_calories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTargetCaloriesBinding bind(@NonNull View rootView) {
    // Last id tried; the throw below reports it.
    int id;
    // Each break jumps past the constructor call straight to the throw, so a returned binding
    // always has every field set.
    missingId: {
      id = R.id.carbsAssignedValue;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view with the right id but an incompatible class throws ClassCastException rather than
      // taking the missing-view path.
      TextView carbsAssignedValue = ViewBindings.findChildViewById(rootView, id);
      if (carbsAssignedValue == null) {
        break missingId;
      }

      id = R.id.carbsNotation;
      TextView carbsNotation = ViewBindings.findChildViewById(rootView, id);
      if (carbsNotation == null) {
        break missingId;
      }

      id = R.id.carbsPercentage;
      TextView carbsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (carbsPercentage == null) {
        break missingId;
      }

      id = R.id.carbsText;
      TextView carbsText = ViewBindings.findChildViewById(rootView, id);
      if (carbsText == null) {
        break missingId;
      }

      // This resource id is snake case, unlike the field name, so a missing view is reported as
      // :id/cl_meal, not clMeal.
      id = R.id.cl_meal;
      ConstraintLayout clMeal = ViewBindings.findChildViewById(rootView, id);
      if (clMeal == null) {
        break missingId;
      }

      id = R.id.fatAssignedValue;
      TextView fatAssignedValue = ViewBindings.findChildViewById(rootView, id);
      if (fatAssignedValue == null) {
        break missingId;
      }

      id = R.id.fatNotation;
      TextView fatNotation = ViewBindings.findChildViewById(rootView, id);
      if (fatNotation == null) {
        break missingId;
      }

      id = R.id.fatPercentage;
      TextView fatPercentage = ViewBindings.findChildViewById(rootView, id);
      if (fatPercentage == null) {
        break missingId;
      }

      id = R.id.fatText;
      TextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.ivCaloriesInfo;
      AppCompatImageView ivCaloriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCaloriesInfo == null) {
        break missingId;
      }

      // The cast sits between the ivCaloriesInfo and proteinAssignedValue lookups, so a root that
      // is not a MaterialCardView fails with ClassCastException only after the first ten lookups
      // succeed.
      MaterialCardView layoutParent = (MaterialCardView) rootView;

      id = R.id.proteinAssignedValue;
      TextView proteinAssignedValue = ViewBindings.findChildViewById(rootView, id);
      if (proteinAssignedValue == null) {
        break missingId;
      }

      id = R.id.proteinNotation;
      TextView proteinNotation = ViewBindings.findChildViewById(rootView, id);
      if (proteinNotation == null) {
        break missingId;
      }

      id = R.id.proteinPercentage;
      TextView proteinPercentage = ViewBindings.findChildViewById(rootView, id);
      if (proteinPercentage == null) {
        break missingId;
      }

      id = R.id.proteinText;
      TextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.targetCalories;
      AppCompatTextView targetCalories = ViewBindings.findChildViewById(rootView, id);
      if (targetCalories == null) {
        break missingId;
      }

      id = R.id.targetCaloriesValue;
      AppCompatTextView targetCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (targetCaloriesValue == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; rootView is cast
      // again here and ends up identical to layoutParent.
      return new ItemTargetCaloriesBinding((MaterialCardView) rootView, carbsAssignedValue,
          carbsNotation, carbsPercentage, carbsText, clMeal, fatAssignedValue, fatNotation,
          fatPercentage, fatText, ivCaloriesInfo, layoutParent, proteinAssignedValue,
          proteinNotation, proteinPercentage, proteinText, targetCalories, targetCaloriesValue,
          viewLine);
    }
    // For example, if only fatPercentage were absent, the carbs lookups, clMeal, fatAssignedValue
    // and fatNotation pass, and the message ends in :id/fatPercentage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
