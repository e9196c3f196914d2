/*
 * Binds the measurement progress empty card layout. Inflate creates it, and bind takes the
 * MaterialCardView root as cvLayout and finds its one tv_title text view. With a single required
 * child the check is inline, and a missing tv_title throws a NullPointerException carrying its
 * resource name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class CellMeasurementProgressEmptyCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellMeasurementProgressEmptyCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvLayout, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvLayout = cvLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMeasurementProgressEmptyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMeasurementProgressEmptyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the card, not the parent, so bind receives the
    // view it casts below.
    View root = inflater.inflate(R.layout.cell_measurement_progress_empty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMeasurementProgressEmptyCardBinding bind(@NonNull View rootView) {
    // cvLayout and rootView refer to the same card; a root of another class fails this cast before
    // the title lookup runs.
    MaterialCardView cvLayout = (MaterialCardView) rootView;

    int id = R.id.tv_title;
    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CellMeasurementProgressEmptyCardBinding((MaterialCardView) rootView, cvLayout,
        tvTitle);
  }
}
