/*
 * Wraps the inflated row layout in a holder whose final fields reach its selection image and three
 * text views directly, so callers look nothing up again. Both inflate overloads end in bind, which
 * searches for the children in a fixed order and either builds the holder or throws, naming the
 * first id it could not find.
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

public final class LayoutRpeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvRpeDescription;

  @NonNull
  public final AppCompatTextView tvRpeTitle;

  @NonNull
  public final AppCompatTextView tvRpeValue;

  private LayoutRpeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull ConstraintLayout layoutParent,
      @NonNull AppCompatTextView tvRpeDescription, @NonNull AppCompatTextView tvRpeTitle,
      @NonNull AppCompatTextView tvRpeValue) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.layoutParent = layoutParent;
    this.tvRpeDescription = tvRpeDescription;
    this.tvRpeTitle = tvRpeTitle;
    this.tvRpeValue = tvRpeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRpeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRpeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still gives the root layout params suited to that
    // parent. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rpe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRpeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // layoutParent is the root itself, cast rather than searched for, so it and getRoot() are
      // the same object. A root that is not a ConstraintLayout fails here with ClassCastException,
      // but only after ivSelected was found.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.tvRpeDescription;
      AppCompatTextView tvRpeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeDescription == null) {
        break missingId;
      }

      id = R.id.tvRpeTitle;
      AppCompatTextView tvRpeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeTitle == null) {
        break missingId;
      }

      id = R.id.tvRpeValue;
      AppCompatTextView tvRpeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeValue == null) {
        break missingId;
      }

      return new LayoutRpeItemBinding((ConstraintLayout) rootView, ivSelected, layoutParent,
          tvRpeDescription, tvRpeTitle, tvRpeValue);
    }
    // Example: if only tvRpeTitle is absent, id still holds R.id.tvRpeTitle at the break, and the
    // message ends with a name such as package:id/tvRpeTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
