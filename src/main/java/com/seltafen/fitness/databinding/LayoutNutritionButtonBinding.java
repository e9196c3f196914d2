/*
 * Binds the nutrition button layout, a ConstraintLayout root that holds a left-hand image and a
 * title text view. Either inflate overload builds the views and calls bind. bind needs both
 * children present before it creates the object; otherwise it throws a NullPointerException naming
 * the missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class LayoutNutritionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLeftDrawable;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutNutritionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLeftDrawable, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivLeftDrawable = ivLeftDrawable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNutritionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the caller must add getRoot() to a parent; the root's layout_
    // attributes only take effect once it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNutritionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the button root; when attaching is asked for,
    // it happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_nutrition_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNutritionButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Looked up before tv_title, so when both are missing the error names iv_left_drawable.
      id = R.id.iv_left_drawable;
      AppCompatImageView ivLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDrawable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast means a root of another type fails with ClassCastException, only after both
      // children were found.
      return new LayoutNutritionButtonBinding((ConstraintLayout) rootView, ivLeftDrawable, tvTitle);
    }
    // Resolves the id to its resource name, so the message ends in, for example, id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
