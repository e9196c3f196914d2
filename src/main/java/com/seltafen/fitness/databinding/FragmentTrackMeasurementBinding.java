/*
 * Wraps the view tree built from R.layout.fragment_track_measurement and exposes its header view
 * and the RecyclerView rvTrackMeasurement as fields. inflate builds the tree and passes it to
 * bind, which finds both children in order. bind either returns a complete binding or throws
 * NullPointerException naming the first child that is missing.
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

public final class FragmentTrackMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvTrackMeasurement;

  private FragmentTrackMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView rvTrackMeasurement) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.rvTrackMeasurement = rvTrackMeasurement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed in every case. The root is added to parent below only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_track_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackMeasurementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rvTrackMeasurement;
      // This line is reached only when fdHeader was found, so a null here means rvTrackMeasurement
      // is the missing view named in the message.
      RecyclerView rvTrackMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (rvTrackMeasurement == null) {
        break missingId;
      }

      return new FragmentTrackMeasurementBinding((ConstraintLayout) rootView, fdHeader,
          rvTrackMeasurement);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
