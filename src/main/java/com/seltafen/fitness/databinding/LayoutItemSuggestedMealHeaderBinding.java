/*
 * Holds typed references to a suggested-meal header: meal time, meal type, total calories, calorie
 * label and notes texts, plus top and bottom separator views. bind looks up seven children in
 * order and throws with the resource name of the first absent one. cardView is taken from the root
 * rather than looked up, so rootView and cardView are the same object. Either inflate overload
 * ends in bind.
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

public final class LayoutItemSuggestedMealHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final AppCompatTextView textMealTime;

  @NonNull
  public final AppCompatTextView textMealType;

  @NonNull
  public final AppCompatTextView textTotalCal;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final AppCompatTextView tvCals;

  @NonNull
  public final AppCompatTextView tvMealNotes;

  private LayoutItemSuggestedMealHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull ConstraintLayout cardView,
      @NonNull AppCompatTextView textMealTime, @NonNull AppCompatTextView textMealType,
      @NonNull AppCompatTextView textTotalCal, @NonNull View topSeparator,
      @NonNull AppCompatTextView tvCals, @NonNull AppCompatTextView tvMealNotes) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.cardView = cardView;
    this.textMealTime = textMealTime;
    this.textMealType = textMealType;
    this.textTotalCal = textTotalCal;
    this.topSeparator = topSeparator;
    this.tvCals = tvCals;
    this.tvMealNotes = tvMealNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSuggestedMealHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSuggestedMealHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the header's root; were it true, inflate
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.layout_item_suggested_meal_header, parent, false);
    // parent must be non-null on this path, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSuggestedMealHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left untouched on break, so the message names the failing
    // view; with both separators missing, only bottomSeparator is reported because it is checked
    // first.
    missingId: {
      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // Because this cast comes after the bottomSeparator lookup, a missing bottomSeparator is
      // reported first; a root that is not a ConstraintLayout throws ClassCastException only after
      // it is found.
      ConstraintLayout cardView = (ConstraintLayout) rootView;

      id = R.id.textMealTime;
      AppCompatTextView textMealTime = ViewBindings.findChildViewById(rootView, id);
      if (textMealTime == null) {
        break missingId;
      }

      id = R.id.textMealType;
      AppCompatTextView textMealType = ViewBindings.findChildViewById(rootView, id);
      if (textMealType == null) {
        break missingId;
      }

      id = R.id.textTotalCal;
      AppCompatTextView textTotalCal = ViewBindings.findChildViewById(rootView, id);
      if (textTotalCal == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.tvCals;
      AppCompatTextView tvCals = ViewBindings.findChildViewById(rootView, id);
      if (tvCals == null) {
        break missingId;
      }

      id = R.id.tvMealNotes;
      AppCompatTextView tvMealNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvMealNotes == null) {
        break missingId;
      }

      // Reached only once all seven lookups returned non-null, so every NonNull field really is
      // set.
      return new LayoutItemSuggestedMealHeaderBinding((ConstraintLayout) rootView, bottomSeparator,
          cardView, textMealTime, textMealType, textTotalCal, topSeparator, tvCals, tvMealNotes);
    }
    // getResourceName turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
