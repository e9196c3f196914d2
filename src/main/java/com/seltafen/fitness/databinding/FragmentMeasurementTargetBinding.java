/*
 * Binds the measurement target layout, which has a save button, a header, a target list, an
 * empty-state text and a set-measurement control. inflate creates the tree and hands it to bind,
 * which finds the five children by id in declaration order. Only after all five are found does the
 * private constructor store them. A missing child aborts with a NullPointerException naming the
 * first one that failed.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentMeasurementTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnSave;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvMeasurementTarget;

  @NonNull
  public final AppCompatTextView tvNoMeasurement;

  /**
   * Declared as an FDButton, so the view under R.id.tvSetMeasurement must be that class or bind
   * fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final FDButton tvSetMeasurement;

  private FragmentMeasurementTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnSave, @NonNull FDHeaderView fdHeader,
      @NonNull RecyclerView rvMeasurementTarget, @NonNull AppCompatTextView tvNoMeasurement,
      @NonNull FDButton tvSetMeasurement) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.fdHeader = fdHeader;
    this.rvMeasurementTarget = rvMeasurementTarget;
    this.tvNoMeasurement = tvNoMeasurement;
    this.tvSetMeasurement = tvSetMeasurement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurementTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout parameters; attaching happens separately below so
    // the returned binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.fragment_measurement_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementTargetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // btnSave is checked first, so a layout missing both btnSave and fdHeader reports only
    // btnSave. The id variable holds whichever lookup last ran when the block is left.
    missingId: {
      id = R.id.btnSave;
      FDButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rvMeasurementTarget;
      RecyclerView rvMeasurementTarget = ViewBindings.findChildViewById(rootView, id);
      if (rvMeasurementTarget == null) {
        break missingId;
      }

      id = R.id.tvNoMeasurement;
      AppCompatTextView tvNoMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMeasurement == null) {
        break missingId;
      }

      id = R.id.tvSetMeasurement;
      FDButton tvSetMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (tvSetMeasurement == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here, after all five lookups have passed.
      return new FragmentMeasurementTargetBinding((ConstraintLayout) rootView, btnSave, fdHeader,
          rvMeasurementTarget, tvNoMeasurement, tvSetMeasurement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
