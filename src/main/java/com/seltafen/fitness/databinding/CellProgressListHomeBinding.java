/*
 * Holds typed references to the cell_progress_list_home layout: a ConstraintLayout root with three
 * text views for a quantity, a time and a unit. inflate builds the tree and passes it to bind, or
 * bind is called on an existing root. bind looks up the three texts and either returns a binding
 * with all fields set or throws, naming the missing id.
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

public final class CellProgressListHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvWaterQty;

  @NonNull
  public final AppCompatTextView tvWaterTime;

  @NonNull
  public final AppCompatTextView tvWaterUnit;

  /**
   * Refers to the root itself, not to a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout waterLayout;

  private CellProgressListHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvWaterQty, @NonNull AppCompatTextView tvWaterTime,
      @NonNull AppCompatTextView tvWaterUnit, @NonNull ConstraintLayout waterLayout) {
    this.rootView = rootView;
    this.tvWaterQty = tvWaterQty;
    this.tvWaterTime = tvWaterTime;
    this.tvWaterUnit = tvWaterUnit;
    this.waterLayout = waterLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProgressListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProgressListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.cell_progress_list_home, parent, false);
    // Attaching is done here; a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProgressListHomeBinding bind(@NonNull View rootView) {
    int id;
    // The three text views are checked in the order qty, time, unit; the first absent one ends the
    // block and is reported.
    missingId: {
      id = R.id.tvWaterQty;
      AppCompatTextView tvWaterQty = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterQty == null) {
        break missingId;
      }

      id = R.id.tvWaterTime;
      AppCompatTextView tvWaterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterTime == null) {
        break missingId;
      }

      id = R.id.tvWaterUnit;
      AppCompatTextView tvWaterUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterUnit == null) {
        break missingId;
      }

      // Cast from the root after the lookups, with no id check, so it can never cause the
      // missing-id exception; a root of another type throws ClassCastException here.
      ConstraintLayout waterLayout = (ConstraintLayout) rootView;

      return new CellProgressListHomeBinding((ConstraintLayout) rootView, tvWaterQty, tvWaterTime,
          tvWaterUnit, waterLayout);
    }
    // id holds the value from the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
