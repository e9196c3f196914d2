/*
 * Wraps the item_class_details_steps layout, exposing its root with a dot image and a detail text
 * view as typed fields. Creating a binding always ends in bind, which checks both children by id,
 * ivDot first, and throws with the resource name of the first one not found.
 */
package com.seltafen.fitness.ui.databinding;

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

import com.seltafen.fitness.ui.R;

public final class ItemClassDetailsStepsBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final AppCompatTextView tvItemClassDetail;

  private ItemClassDetailsStepsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDot, @NonNull AppCompatTextView tvItemClassDetail) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.tvItemClassDetail = tvItemClassDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassDetailsStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassDetailsStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the inflated layout itself; with
    // true, LayoutInflater would return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_class_details_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassDetailsStepsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.ivDot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.tvItemClassDetail;
      AppCompatTextView tvItemClassDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvItemClassDetail == null) {
        break missingId;
      }

      // Built only after both lookups returned non-null views, so neither public field is ever
      // null.
      return new ItemClassDetailsStepsBinding((ConstraintLayout) rootView, ivDot,
          tvItemClassDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
