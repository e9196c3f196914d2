/*
 * Binds the card_nutrition_title layout, which holds an FDButton, three AppCompatTextViews and two
 * plain separator views under a ConstraintLayout root. inflate creates the tree, and bind resolves
 * each of the six children by id in a fixed order. bind assigns id before each lookup so the error
 * path knows which one failed. Only when all six are found does bind call the private constructor,
 * so every public field of a returned binding refers to a found view.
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

public final class CardNutritionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton addText;

  @NonNull
  public final AppCompatTextView assignedCals;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final AppCompatTextView consumedCals;

  @NonNull
  public final AppCompatTextView mealTypeText;

  @NonNull
  public final View topSeparator;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private CardNutritionTitleBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton addText,
      @NonNull AppCompatTextView assignedCals, @NonNull View bottomSeparator,
      @NonNull AppCompatTextView consumedCals, @NonNull AppCompatTextView mealTypeText,
      @NonNull View topSeparator) {
    this.rootView = rootView;
    this.addText = addText;
    this.assignedCals = assignedCals;
    this.bottomSeparator = bottomSeparator;
    this.consumedCals = consumedCals;
    this.mealTypeText = mealTypeText;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNutritionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardNutritionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attachment is the separate addView
    // step.
    View root = inflater.inflate(R.layout.card_nutrition_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNutritionTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addText;
      FDButton addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup. If, say, addText and assignedCals are found but
      // bottomSeparator is not, id equals R.id.bottomSeparator when the break fires, and the later
      // lookups never run.
      id = R.id.assignedCals;
      AppCompatTextView assignedCals = ViewBindings.findChildViewById(rootView, id);
      if (assignedCals == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.consumedCals;
      AppCompatTextView consumedCals = ViewBindings.findChildViewById(rootView, id);
      if (consumedCals == null) {
        break missingId;
      }

      id = R.id.mealTypeText;
      AppCompatTextView mealTypeText = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeText == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new CardNutritionTitleBinding((ConstraintLayout) rootView, addText, assignedCals,
          bottomSeparator, consumedCals, mealTypeText, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, in lookup order, even if several children are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
