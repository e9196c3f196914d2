/*
 * Binds the water statistics card layout to typed fields, so callers reach its progress bar and
 * text views without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves every child by id and only then calls the
 * private constructor. The root must be a MaterialCardView, which is exposed both through getRoot
 * and through waterLayout.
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

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class CellStatsWaterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clWater;

  @NonNull
  public final FDProgressBar pbWater;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWaterCompleteCount;

  @NonNull
  public final AppCompatTextView tvWaterCompliance;

  @NonNull
  public final AppCompatTextView tvWaterComplianceLabel;

  @NonNull
  public final AppCompatTextView tvWaterCount;

  /**
   * Not found by a child lookup: bind fills it with the root view itself.
   */
  @NonNull
  public final MaterialCardView waterLayout;

  private CellStatsWaterBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clWater, @NonNull FDProgressBar pbWater,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvWaterCompleteCount, @NonNull AppCompatTextView tvWaterCompliance,
      @NonNull AppCompatTextView tvWaterComplianceLabel, @NonNull AppCompatTextView tvWaterCount,
      @NonNull MaterialCardView waterLayout) {
    this.rootView = rootView;
    this.clWater = clWater;
    this.pbWater = pbWater;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWaterCompleteCount = tvWaterCompleteCount;
    this.tvWaterCompliance = tvWaterCompliance;
    this.tvWaterComplianceLabel = tvWaterComplianceLabel;
    this.tvWaterCount = tvWaterCount;
    this.waterLayout = waterLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatsWaterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStatsWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is always false here. Attaching is done by
    // hand below, before bind runs. If attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.cell_stats_water, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatsWaterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing child.
    // For example, with no tv_status child the block exits holding R.id.tv_status, and later
    // children are never checked. Java's definite assignment also needs id set before every break.
    missingId: {
      id = R.id.cl_water;
      ConstraintLayout clWater = ViewBindings.findChildViewById(rootView, id);
      if (clWater == null) {
        break missingId;
      }

      id = R.id.pb_water;
      FDProgressBar pbWater = ViewBindings.findChildViewById(rootView, id);
      if (pbWater == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_water_complete_count;
      AppCompatTextView tvWaterCompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterCompleteCount == null) {
        break missingId;
      }

      id = R.id.tv_water_compliance;
      AppCompatTextView tvWaterCompliance = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterCompliance == null) {
        break missingId;
      }

      id = R.id.tvWaterComplianceLabel;
      AppCompatTextView tvWaterComplianceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterComplianceLabel == null) {
        break missingId;
      }

      id = R.id.tvWaterCount;
      AppCompatTextView tvWaterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterCount == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the card itself is taken by cast. A
      // root of another type throws ClassCastException instead of the missing-view error.
      MaterialCardView waterLayout = (MaterialCardView) rootView;

      return new CellStatsWaterBinding((MaterialCardView) rootView, clWater, pbWater, tvStatus,
          tvTitle, tvWaterCompleteCount, tvWaterCompliance, tvWaterComplianceLabel, tvWaterCount,
          waterLayout);
    }
    // getResourceName gives the full name, ending in id/ and the entry, so the message shows which
    // layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
