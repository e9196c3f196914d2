/*
 * Binds the fragment_add_measurement layout to a header view and a RecyclerView, with the
 * ConstraintLayout root reached through getRoot. Inflation goes through bind, which looks up both
 * children and throws, naming the first ID not found.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentAddMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvMeasurements;

  private FragmentAddMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView rvMeasurements) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.rvMeasurements = rvMeasurements;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and attach false, so the returned root is detached
    // and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only shapes the layout params, and it keeps the
    // inflated root as the value handed to bind.
    View root = inflater.inflate(R.layout.fragment_add_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMeasurementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      // If fdHeader was found but rv_measurements is missing, id moves on to R.id.rv_measurements,
      // and the error reports that ID.
      id = R.id.rv_measurements;
      RecyclerView rvMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (rvMeasurements == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new FragmentAddMeasurementBinding((ConstraintLayout) rootView, fdHeader,
          rvMeasurements);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
