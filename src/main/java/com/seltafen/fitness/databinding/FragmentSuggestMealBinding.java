/*
 * Gives typed references to the views of the suggest-meal fragment layout: an FDButton, a nested
 * ConstraintLayout, an FDHeaderView, a RecyclerView and a ProgressBar under a ConstraintLayout
 * root. inflate produces the layout, and bind resolves the five children in order. bind throws a
 * NullPointerException with the resource name of the first child it cannot find; otherwise it
 * returns an instance holding only non-null views.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentSuggestMealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton addMealBtn;

  /**
   * A nested ConstraintLayout found by the cv_header id; it is a different object from rootView
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView listSuggestedMeal;

  @NonNull
  public final ProgressBar loader;

  private FragmentSuggestMealBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton addMealBtn, @NonNull ConstraintLayout cvHeader,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView listSuggestedMeal,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.addMealBtn = addMealBtn;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.listSuggestedMeal = listSuggestedMeal;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestMealBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, because an attaching inflate returns the
    // parent instead of the new root; parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.fragment_suggest_meal, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestMealBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addMealBtn;
      FDButton addMealBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMealBtn == null) {
        break missingId;
      }

      id = R.id.cv_header;
      // Declared as ConstraintLayout, so the view carrying cv_header must be one, or this
      // assignment throws ClassCastException.
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.listSuggestedMeal;
      RecyclerView listSuggestedMeal = ViewBindings.findChildViewById(rootView, id);
      if (listSuggestedMeal == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentSuggestMealBinding((ConstraintLayout) rootView, addMealBtn, cvHeader,
          fdHeader, listSuggestedMeal, loader);
    }
    // Converts the failed id to package:type/entry form; a missing loader, the last lookup, gives
    // a message ending in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
