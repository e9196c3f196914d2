/*
 * Binds a row layout that must hold a text child under the id tvSpinnerUnit, which is the same id
 * name the unit-system row binding uses. It returns a holder for that child and for the
 * ConstraintLayout root, whether the row comes from inflate or from an existing view passed to
 * bind.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SpinnerValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSpinnerUnit;

  private SpinnerValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvSpinnerUnit) {
    this.rootView = rootView;
    this.tvSpinnerUnit = tvSpinnerUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form is for views that have no container yet, so the result is detached and gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerValueItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tvSpinnerUnit;
      // findChildViewById is generic, so assigning its result to AppCompatTextView casts the
      // match, and a view of another type under this id throws ClassCastException.
      AppCompatTextView tvSpinnerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerUnit == null) {
        break missingId;
      }

      return new SpinnerValueItemBinding((ConstraintLayout) rootView, tvSpinnerUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message shows a name rather than a raw number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
