/*
 * Binds the water_home_list_cell layout, a ConstraintLayout root with a separator view and three
 * text views. inflate builds the tree and passes it to bind, which finds the four children by id
 * and then takes the root itself as waterLayout. rootView and waterLayout hold the same object, so
 * either can be used to reach the row's root.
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

public final class WaterHomeListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final AppCompatTextView tvWaterQty;

  @NonNull
  public final AppCompatTextView tvWaterTime;

  @NonNull
  public final AppCompatTextView tvWaterUnit;

  @NonNull
  public final ConstraintLayout waterLayout;

  private WaterHomeListCellBinding(@NonNull ConstraintLayout rootView, @NonNull View seperator,
      @NonNull AppCompatTextView tvWaterQty, @NonNull AppCompatTextView tvWaterTime,
      @NonNull AppCompatTextView tvWaterUnit, @NonNull ConstraintLayout waterLayout) {
    this.rootView = rootView;
    this.seperator = seperator;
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
  public static WaterHomeListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaterHomeListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, inflate returns the row root itself; when attachToParent is true
    // the root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.water_home_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterHomeListCellBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The ids are checked in field order, and id is set before each search. If tvWaterTime and
    // tvWaterUnit are both absent, the break comes at tvWaterTime and only it is named.
    missingId: {
      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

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

      // The root serves as waterLayout without a search, so it has no missing-id case. The cast
      // comes after the four lookups, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      ConstraintLayout waterLayout = (ConstraintLayout) rootView;

      return new WaterHomeListCellBinding((ConstraintLayout) rootView, seperator, tvWaterQty,
          tvWaterTime, tvWaterUnit, waterLayout);
    }
    // getResourceName gives the full name of the id left by the break, for example
    // package:id/seperator, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
