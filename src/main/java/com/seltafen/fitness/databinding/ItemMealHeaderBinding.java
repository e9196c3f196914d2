/*
 * Binds the item_meal_header layout. Its root ConstraintLayout is exposed both as the root and as
 * cardView, along with seven descendants found by id: a nested container, two separators and four
 * text views. inflate produces the tree and passes it to bind, which checks ids one by one and
 * returns a holder only when all seven are present. Otherwise it throws, naming the first absent
 * id.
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

public final class ItemMealHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final AppCompatTextView textMealTime;

  @NonNull
  public final AppCompatTextView textMealType;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final AppCompatTextView tvCals;

  @NonNull
  public final AppCompatTextView tvMealNotes;

  private ItemMealHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull ConstraintLayout cardView,
      @NonNull ConstraintLayout layoutContainer, @NonNull AppCompatTextView textMealTime,
      @NonNull AppCompatTextView textMealType, @NonNull View topSeparator,
      @NonNull AppCompatTextView tvCals, @NonNull AppCompatTextView tvMealNotes) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.cardView = cardView;
    this.layoutContainer = layoutContainer;
    this.textMealTime = textMealTime;
    this.textMealType = textMealType;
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
  public static ItemMealHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attach false, so parent, when given, only supplies layout parameters.
   * A true attachToParent adds the view afterwards and needs a non-null parent.
   */
  @NonNull
  public static ItemMealHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checks run bottomSeparator, layoutContainer, textMealTime, textMealType, topSeparator,
    // tvCals, tvMealNotes. With several ids absent only the earliest is reported; for example,
    // losing both tvCals and bottomSeparator reports bottomSeparator.
    missingId: {
      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // cardView is the root view itself, taken by cast instead of an id lookup, so it and
      // getRoot() return the same object. The cast throws ClassCastException when the root is
      // another type.
      ConstraintLayout cardView = (ConstraintLayout) rootView;

      id = R.id.layoutContainer;
      // The generic lookup result is cast to the declared ConstraintLayout type on assignment. A
      // view of another type carrying this id therefore throws ClassCastException here rather than
      // breaking out to the missing-view error.
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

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

      return new ItemMealHeaderBinding((ConstraintLayout) rootView, bottomSeparator, cardView,
          layoutContainer, textMealTime, textMealType, topSeparator, tvCals, tvMealNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
