/*
 * Wraps the card_add_meal_item_seperator layout, whose only exposed view is its ConstraintLayout
 * root. inflate and bind do no child lookups, so this binding never fails for a missing child.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class CardAddMealItemSeperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CardAddMealItemSeperatorBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAddMealItemSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAddMealItemSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_add_meal_item_seperator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAddMealItemSeperatorBinding bind(@NonNull View rootView) {
    // The parameter is annotated @NonNull but is checked anyway, so a null passed from Java fails
    // here with the message rootView instead of producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout throws ClassCastException here.
    return new CardAddMealItemSeperatorBinding((ConstraintLayout) rootView);
  }
}
