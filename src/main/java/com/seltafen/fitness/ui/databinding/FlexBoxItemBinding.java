/*
 * Binds the flex box item layout: a ConstraintLayout root with a plain view, a cross image view
 * and a text view. inflate builds the hierarchy and passes its root to bind. bind checks the three
 * children in order circularView, ivCross, tvFlexItem and returns a holder only if all are found.
 * Otherwise it throws with the resource name of the first one missing.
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

public final class FlexBoxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View circularView;

  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final AppCompatTextView tvFlexItem;

  private FlexBoxItemBinding(@NonNull ConstraintLayout rootView, @NonNull View circularView,
      @NonNull AppCompatImageView ivCross, @NonNull AppCompatTextView tvFlexItem) {
    this.rootView = rootView;
    this.circularView = circularView;
    this.ivCross = ivCross;
    this.tvFlexItem = tvFlexItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout parameters only. Adding the view to it happens below, and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flex_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexBoxItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing child. If
    // circularView and tvFlexItem are both absent, the message names circularView.
    missingId:
    {
      id = R.id.circularView;
      View circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.ivCross;
      AppCompatImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.tvFlexItem;
      AppCompatTextView tvFlexItem = ViewBindings.findChildViewById(rootView, id);
      if (tvFlexItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FlexBoxItemBinding((ConstraintLayout) rootView, circularView, ivCross, tvFlexItem);
    }
    // Turns the integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
