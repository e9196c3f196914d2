/*
 * Binds the activity_browse_recipe layout's six required child views to final typed fields, found
 * by id below the root. inflate builds the tree and passes it to bind; bind looks up each view in
 * a fixed order and either builds the binding or throws naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class ActivityBrowseRecipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton closeSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final FrameLayout mainContent;

  /**
   * Declared as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View mockActionBar;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  private ActivityBrowseRecipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton closeSearch, @NonNull AppCompatEditText etSearch,
      @NonNull FDButton ivBack, @NonNull FrameLayout mainContent, @NonNull View mockActionBar,
      @NonNull AppCompatTextView tvHeaderText) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.mainContent = mainContent;
    this.mockActionBar = mockActionBar;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, leaving the root unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToRoot true the inflater would
    // return the parent instead of the new root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_browse_recipe, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseRecipeBinding bind(@NonNull View rootView) {
    // Leaves the labelled block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.closeSearch;
      FDButton closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The layout id uses an underscore while the field is camel case; the lookup must use
      // main_content.
      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.mockActionBar;
      View mockActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mockActionBar == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      AppCompatTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ActivityBrowseRecipeBinding((ConstraintLayout) rootView, closeSearch, etSearch,
          ivBack, mainContent, mockActionBar, tvHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name of the missing
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
