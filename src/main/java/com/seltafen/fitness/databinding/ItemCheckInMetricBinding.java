/*
 * Binds the item_check_in_metric layout: a ConstraintLayout root with key, value and unit text
 * views. inflate builds the tree and passes it to bind. bind takes the root itself as clMetric,
 * then resolves tv_key, tv_unit and tv_value by id in that order. A missing one stops the build
 * with its name in the exception.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemCheckInMetricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMetric;

  @NonNull
  public final AppCompatTextView tvKey;

  @NonNull
  public final AppCompatTextView tvUnit;

  @NonNull
  public final AppCompatTextView tvValue;

  private ItemCheckInMetricBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMetric, @NonNull AppCompatTextView tvKey,
      @NonNull AppCompatTextView tvUnit, @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.clMetric = clMetric;
    this.tvKey = tvKey;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView, so the view bind receives is the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.item_check_in_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInMetricBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // clMetric is the root cast to ConstraintLayout, so it needs no lookup. A root of another
      // type throws ClassCastException here, before any id is assigned.
      ConstraintLayout clMetric = (ConstraintLayout) rootView;

      // tv_key is the first id whose failure can be reported. Every break below follows an
      // assignment to id.
      id = R.id.tv_key;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // tv_unit is checked before tv_value, so when both are absent only tv_unit is named.
      id = R.id.tv_unit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // rootView and clMetric end up as the same object, reachable through either getRoot or the
      // field.
      return new ItemCheckInMetricBinding((ConstraintLayout) rootView, clMetric, tvKey, tvUnit,
          tvValue);
    }
    // Only a break reaches this line, so id names a text view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
