/*
 * Binds the item_meal_picker_separator layout, whose root FrameLayout is exposed both as the root
 * and as cardView, together with a text view and a separator found by id. inflate builds the tree
 * and hands it to bind. bind returns a holder only when both ids resolve and otherwise throws,
 * naming the absent one.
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

public final class ItemMealPickerSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final AppCompatTextView holderOR;

  @NonNull
  public final View holderSeparator;

  private ItemMealPickerSeparatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardView, @NonNull AppCompatTextView holderOR,
      @NonNull View holderSeparator) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.holderOR = holderOR;
    this.holderSeparator = holderSeparator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMealPickerSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMealPickerSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so a given parent only supplies layout parameters. A true
    // attachToParent adds the view manually and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_meal_picker_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMealPickerSeparatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // cardView is the root itself, cast rather than looked up, so it needs no id check and is
      // the same object as getRoot(). A root that is not a FrameLayout throws ClassCastException
      // here, before any id is tried.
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

      return new ItemMealPickerSeparatorBinding((FrameLayout) rootView, cardView, holderOR,
          holderSeparator);
    }
    // Only the two id lookups can break out, so id holds either holderOR or holderSeparator when
    // this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
