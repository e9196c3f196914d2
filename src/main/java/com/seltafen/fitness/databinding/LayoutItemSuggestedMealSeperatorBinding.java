/*
 * Binds a suggested-meal separator layout whose root is a FrameLayout: an OR label and two
 * separator views. bind takes cardView from the root, then looks up the three children in order,
 * throwing with the resource name of the first absent one. Both inflate overloads end in bind.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * rootView and cardView are one FrameLayout, so getRoot and cardView return the same object.
 */
public final class LayoutItemSuggestedMealSeperatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final AppCompatTextView holderOR;

  @NonNull
  public final View holderSeparator;

  @NonNull
  public final View holderSeparatorFull;

  private LayoutItemSuggestedMealSeperatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardView, @NonNull AppCompatTextView holderOR,
      @NonNull View holderSeparator, @NonNull View holderSeparatorFull) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.holderOR = holderOR;
    this.holderSeparator = holderSeparator;
    this.holderSeparatorFull = holderSeparatorFull;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSuggestedMealSeperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSuggestedMealSeperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's own root, which bind expects;
    // attachment is done afterwards by addView.
    View root = inflater.inflate(R.layout.layout_item_suggested_meal_seperator, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSuggestedMealSeperatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a FrameLayout fails with
      // ClassCastException before any lookup; id needs no initial value because no break can
      // happen before its first assignment.
      FrameLayout cardView = (FrameLayout) rootView;

      id = R.id.holderOR;
      AppCompatTextView holderOR = ViewBindings.findChildViewById(rootView, id);
      if (holderOR == null) {
        break missingId;
      }

      id = R.id.holderSeparator;
      View holderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (holderSeparator == null) {
        break missingId;
      }

      id = R.id.holderSeparatorFull;
      View holderSeparatorFull = ViewBindings.findChildViewById(rootView, id);
      if (holderSeparatorFull == null) {
        break missingId;
      }

      return new LayoutItemSuggestedMealSeperatorBinding((FrameLayout) rootView, cardView, holderOR,
          holderSeparator, holderSeparatorFull);
    }
    // id holds the last id tried, which after a break is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
