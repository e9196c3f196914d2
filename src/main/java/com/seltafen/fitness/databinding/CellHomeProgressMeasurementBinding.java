/*
 * Binds a measurement progress card layout, giving typed references to the root card, an FDButton,
 * an FDProgressBar, image and text views, and two constraint containers. Each inflate overload
 * creates the view tree and passes it to bind. bind casts the root, then searches for ten required
 * children in a fixed order and throws at the first one that is absent. The throw reports that
 * child's resource name, so a returned instance has every field non-null. The root card is
 * reachable both through getRoot and as cvMeasurement.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class CellHomeProgressMeasurementBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView; bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final MaterialCardView cvMeasurement;

  /**
   * Typed as FDButton, so the lookup result is cast to that class on assignment.
   */
  @NonNull
  public final FDButton ivActionAdd;

  @NonNull
  public final AppCompatImageView ivChangeValue;

  @NonNull
  public final ConstraintLayout layoutPager;

  /**
   * Typed as FDProgressBar, so a view under pb_measurement must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FDProgressBar pbMeasurement;

  @NonNull
  public final AppCompatTextView tvChangeValue;

  /**
   * Typed as ConstraintLayout, so callers get a container here rather than a text view.
   */
  @NonNull
  public final ConstraintLayout tvCompareValue;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  private CellHomeProgressMeasurementBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvMeasurement, @NonNull FDButton ivActionAdd,
      @NonNull AppCompatImageView ivChangeValue, @NonNull ConstraintLayout layoutPager,
      @NonNull FDProgressBar pbMeasurement, @NonNull AppCompatTextView tvChangeValue,
      @NonNull ConstraintLayout tvCompareValue, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.cvMeasurement = cvMeasurement;
    this.ivActionAdd = ivActionAdd;
    this.ivChangeValue = ivChangeValue;
    this.layoutPager = layoutPager;
    this.pbMeasurement = pbMeasurement;
    this.tvChangeValue = tvChangeValue;
    this.tvCompareValue = tvCompareValue;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned root is detached and its resource layout
    // parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only provides layout parameters, and
    // addView below does the attaching. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.cell_home_progress_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressMeasurementBinding bind(@NonNull View rootView) {
    // The child search excludes the root, so the root is taken by a cast; a root that is not a
    // MaterialCardView throws ClassCastException before any lookup.
    MaterialCardView cvMeasurement = (MaterialCardView) rootView;

    int id;
    // Each step records its ID in id before searching, so a break leaves id on the first missing
    // child. For example, with ivActionAdd found and iv_change_value absent, the message names
    // iv_change_value and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.ivActionAdd;
      // The cast to FDButton occurs on assignment ahead of the null check, so a wrong class and an
      // absent view fail with different exceptions.
      FDButton ivActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.iv_change_value;
      AppCompatImageView ivChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeValue == null) {
        break missingId;
      }

      id = R.id.layout_pager;
      ConstraintLayout layoutPager = ViewBindings.findChildViewById(rootView, id);
      if (layoutPager == null) {
        break missingId;
      }

      id = R.id.pb_measurement;
      FDProgressBar pbMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (pbMeasurement == null) {
        break missingId;
      }

      id = R.id.tv_change_value;
      AppCompatTextView tvChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeValue == null) {
        break missingId;
      }

      id = R.id.tv_compare_value;
      ConstraintLayout tvCompareValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareValue == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      // This is the last required child; once it is found, every local is non-null and
      // construction can proceed.
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly, because many parameters share a
      // type and a swap would still compile.
      return new CellHomeProgressMeasurementBinding((MaterialCardView) rootView, cvMeasurement,
          ivActionAdd, ivChangeValue, layoutPager, pbMeasurement, tvChangeValue, tvCompareValue,
          tvDate, tvDuration, tvTitle, tvValue);
    }
    // This runs only after a break, and getResourceName turns id into the full resource name used
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
