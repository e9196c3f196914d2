/*
 * Holds typed references to the views of the progress_home_measurement_pager layout: a ViewPager,
 * a TabLayout and two text views inside a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind. bind checks the four children by id in a fixed order and throws a
 * NullPointerException naming the first one missing. The root itself is exposed twice, as
 * clMeasurement and through getRoot.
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
import androidx.viewpager.widget.ViewPager;

import com.seltafen.fitness.R;
import com.google.android.material.tabs.TabLayout;

public final class ProgressHomeMeasurementPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root layout, not to a child; bind sets it from the root without any lookup.
   */
  @NonNull
  public final ConstraintLayout clMeasurement;

  @NonNull
  public final ViewPager measurementCardPager;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvMeasurements;

  private ProgressHomeMeasurementPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMeasurement, @NonNull ViewPager measurementCardPager,
      @NonNull TabLayout tabDots, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvMeasurements) {
    this.rootView = rootView;
    this.clMeasurement = clMeasurement;
    this.measurementCardPager = measurementCardPager;
    this.tabDots = tabDots;
    this.tvAdd = tvAdd;
    this.tvMeasurements = tvMeasurements;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressHomeMeasurementPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressHomeMeasurementPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root. Passing attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.progress_home_measurement_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressHomeMeasurementPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Cast first, before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout clMeasurement = (ConstraintLayout) rootView;

      id = R.id.measurementCardPager;
      ViewPager measurementCardPager = ViewBindings.findChildViewById(rootView, id);
      if (measurementCardPager == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvMeasurements;
      AppCompatTextView tvMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurements == null) {
        break missingId;
      }

      return new ProgressHomeMeasurementPagerBinding((ConstraintLayout) rootView, clMeasurement,
          measurementCardPager, tabDots, tvAdd, tvMeasurements);
    }
    // Example: if only tv_add is absent, measurementCardPager and tabDots pass, the break leaves
    // id set to R.id.tv_add, and the message ends in id/tv_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
