/*
 * Binds a row layout holding a separator, a single-value text view, a spinner and a label, the
 * same children as the unit-system spinner row plus singleValue. bind looks up all four children
 * in order under the ConstraintLayout root and throws on the first one missing. So the layout must
 * contain both singleValue and spinnerValue for binding to succeed.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class UnitValueSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field has the plain View type, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView singleValue;

  @NonNull
  public final AppCompatSpinner spinnerValue;

  @NonNull
  public final AppCompatTextView tvSpinner;

  private UnitValueSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull AppCompatTextView singleValue,
      @NonNull AppCompatSpinner spinnerValue, @NonNull AppCompatTextView tvSpinner) {
    this.rootView = rootView;
    this.separator = separator;
    this.singleValue = singleValue;
    this.spinnerValue = spinnerValue;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitValueSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form is for rows built without a container; the result is detached and its layout
    // parameters are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitValueSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here shapes layout parameters only, and addView then runs solely when
    // attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.unit_value_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitValueSpinnerItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // For example, if separator is found but singleValue is missing, id is R.id.singleValue at
      // the break, so the message names it and spinnerValue and tvSpinner are not searched.
      id = R.id.singleValue;
      AppCompatTextView singleValue = ViewBindings.findChildViewById(rootView, id);
      if (singleValue == null) {
        break missingId;
      }

      id = R.id.spinnerValue;
      AppCompatSpinner spinnerValue = ViewBindings.findChildViewById(rootView, id);
      if (spinnerValue == null) {
        break missingId;
      }

      id = R.id.tvSpinner;
      AppCompatTextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four lookups, so for a root of the wrong
      // type that also lacks a child, the missing child is reported first.
      return new UnitValueSpinnerItemBinding((ConstraintLayout) rootView, separator, singleValue,
          spinnerValue, tvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
