/*
 * Gives typed access to the cell_measurement_user_input row. inflate builds the layout and hands
 * its root to bind, which looks up each child by id and stops at the first absent one with an
 * exception naming it. topLayout is not a child lookup at all but the root itself, so the binding
 * holds the root under two fields.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellMeasurementUserInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etValueText;

  @NonNull
  public final AppCompatImageView ivValueButton;

  @NonNull
  public final View separatorView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView tvConcatText;

  @NonNull
  public final AppCompatTextView tvKeyName;

  @NonNull
  public final Guideline verticalGuideline;

  private CellMeasurementUserInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etValueText, @NonNull AppCompatImageView ivValueButton,
      @NonNull View separatorView, @NonNull ConstraintLayout topLayout,
      @NonNull AppCompatTextView tvConcatText, @NonNull AppCompatTextView tvKeyName,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.etValueText = etValueText;
    this.ivValueButton = ivValueButton;
    this.separatorView = separatorView;
    this.topLayout = topLayout;
    this.tvConcatText = tvConcatText;
    this.tvKeyName = tvKeyName;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMeasurementUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMeasurementUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. The view is attached afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_measurement_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMeasurementUserInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so the thrown message names the first missing view. For
    // example, with separatorView and tvKeyName both absent, it names separatorView's id.
    missingId: {
      id = R.id.etValueText;
      AppCompatEditText etValueText = ViewBindings.findChildViewById(rootView, id);
      if (etValueText == null) {
        break missingId;
      }

      id = R.id.ivValueButton;
      AppCompatImageView ivValueButton = ViewBindings.findChildViewById(rootView, id);
      if (ivValueButton == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // No id is set or checked for this step, so a missing-id message can never name topLayout. A
      // root that is not a ConstraintLayout throws ClassCastException here, before tvConcatText is
      // looked up.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      id = R.id.tvConcatText;
      AppCompatTextView tvConcatText = ViewBindings.findChildViewById(rootView, id);
      if (tvConcatText == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CellMeasurementUserInputBinding((ConstraintLayout) rootView, etValueText,
          ivValueButton, separatorView, topLayout, tvConcatText, tvKeyName, verticalGuideline);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
