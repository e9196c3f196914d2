/*
 * Binds a labelled spinner row: a ConstraintLayout root with a separator view, a spinner and a
 * text label. inflate builds the tree, and bind checks the three children in the order separator,
 * spinner, label. Before each lookup it stores that child's id, so a failure names the first
 * absent child.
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

public final class UnitSystemSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed only as View, so any widget class found under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatSpinner spinnerValue;

  @NonNull
  public final AppCompatTextView tvSpinner;

  private UnitSystemSpinnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull AppCompatSpinner spinnerValue,
      @NonNull AppCompatTextView tvSpinner) {
    this.rootView = rootView;
    this.separator = separator;
    this.spinnerValue = spinnerValue;
    this.tvSpinner = tvSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSystemSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no layout parameters taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSystemSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, and the explicit addView below attaches only on request, so
    // the inflated root always passes through bind.
    View root = inflater.inflate(R.layout.unit_system_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSystemSpinnerItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.spinnerValue;
      // The generic lookup casts to AppCompatSpinner, so a different widget under
      // R.id.spinnerValue throws ClassCastException instead of the missing-view error.
      AppCompatSpinner spinnerValue = ViewBindings.findChildViewById(rootView, id);
      if (spinnerValue == null) {
        break missingId;
      }

      id = R.id.tvSpinner;
      AppCompatTextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned non-null, which matches the
      // @NonNull fields, and the root cast comes after them.
      return new UnitSystemSpinnerItemBinding((ConstraintLayout) rootView, separator, spinnerValue,
          tvSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
