/*
 * Binds an item layout that holds a title, a selection image and a value image, giving typed
 * access to each. inflate builds the views and passes the root to bind. bind looks up the children
 * by id and fails with a NullPointerException naming the first one missing. The root also serves
 * as layoutParent, so only three lookups can fail, and the two root references always point to the
 * same object.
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

public final class LayoutNonRpeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  /**
   * Same object as rootView, exposed publicly under this name; anything set on it, such as a
   * background or a click listener, applies to the whole item.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvRpeTitle;

  /**
   * Holds an AppCompatImageView, so callers give it an image rather than text.
   */
  @NonNull
  public final AppCompatImageView tvRpeValue;

  private LayoutNonRpeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout layoutParent,
      @NonNull AppCompatTextView tvRpeTitle, @NonNull AppCompatImageView tvRpeValue) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.layoutParent = layoutParent;
    this.tvRpeTitle = tvRpeTitle;
    this.tvRpeValue = tvRpeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNonRpeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNonRpeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated against the parent without attaching it, so the parent supplies layout
    // params and bind receives the item root rather than the parent.
    View root = inflater.inflate(R.layout.layout_non_rpe_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNonRpeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it can never reach the missing-id path; a root that
      // is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      // With ivSelected found but tvRpeTitle and tvRpeValue both missing, the checks stop at this
      // point and the message names tvRpeTitle.
      id = R.id.tvRpeTitle;
      AppCompatTextView tvRpeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeTitle == null) {
        break missingId;
      }

      id = R.id.tvRpeValue;
      AppCompatImageView tvRpeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeValue == null) {
        break missingId;
      }

      return new LayoutNonRpeItemBinding((ConstraintLayout) rootView, ivSelected, layoutParent,
          tvRpeTitle, tvRpeValue);
    }
    // id still holds the value assigned just before the break, which is always the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
