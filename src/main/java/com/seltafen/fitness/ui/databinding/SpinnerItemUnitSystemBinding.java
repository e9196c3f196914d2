/*
 * Wraps one inflated row layout and gives typed access to its ConstraintLayout root and one
 * required text child. Both inflate overloads end in bind, which looks the child up by id and
 * throws, naming that id, if it is absent.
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

public final class SpinnerItemUnitSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvSpinnerUnit;

  private SpinnerItemUnitSystemBinding(@NonNull ConstraintLayout rootView,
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
  public static SpinnerItemUnitSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemUnitSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation here does not attach. Passing parent still lets it supply layout parameters, and
    // the view is attached only when asked, so a true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.spinner_item_unit_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemUnitSystemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tvSpinnerUnit;
      AppCompatTextView tvSpinnerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerUnit == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of with the missing-view message.
      return new SpinnerItemUnitSystemBinding((ConstraintLayout) rootView, tvSpinnerUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
