/*
 * Binds the cell_stats_activity_grid layout, whose root is a MaterialCardView, to typed fields for
 * a progress bar and six text views. inflate builds the tree and calls bind. bind resolves each
 * child by ID in declaration order, and the first one missing aborts the whole bind with an
 * exception naming it. layoutCard is not looked up; it is the root itself, so it and getRoot()
 * return the same object.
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
import com.seltafen.fitness.views.FDProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class CellStatsActivityGridBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * FDProgressBar is a project view class; the binding only stores the instance and does not
   * configure it.
   */
  @NonNull
  public final FDProgressBar activityProgress;

  /**
   * Same object as rootView. It is exposed under the layout's own ID name so callers can style the
   * card without calling getRoot().
   */
  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final AppCompatTextView tvActivityCompliance;

  @NonNull
  public final AppCompatTextView tvActivityComplianceLabel;

  @NonNull
  public final AppCompatTextView tvActivityFrom;

  @NonNull
  public final AppCompatTextView tvActivityValue;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances exist only after bind has found every required child; rootView and
   * layoutCard arrive as the same reference.
   */
  private CellStatsActivityGridBinding(@NonNull MaterialCardView rootView,
      @NonNull FDProgressBar activityProgress, @NonNull MaterialCardView layoutCard,
      @NonNull AppCompatTextView tvActivityCompliance,
      @NonNull AppCompatTextView tvActivityComplianceLabel,
      @NonNull AppCompatTextView tvActivityFrom, @NonNull AppCompatTextView tvActivityValue,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.activityProgress = activityProgress;
    this.layoutCard = layoutCard;
    this.tvActivityCompliance = tvActivityCompliance;
    this.tvActivityComplianceLabel = tvActivityComplianceLabel;
    this.tvActivityFrom = tvActivityFrom;
    this.tvActivityValue = tvActivityValue;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatsActivityGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStatsActivityGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the root the parent's layout params
    // without adding it; the add happens below only on request.
    View root = inflater.inflate(R.layout.cell_stats_activity_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatsActivityGridBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id identifies the missing view.
    missingId: {
      id = R.id.activityProgress;
      FDProgressBar activityProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityProgress == null) {
        break missingId;
      }

      // Taken from the root by cast, not by ID search, because findChildViewById looks only below
      // the root and would not return the card itself.
      MaterialCardView layoutCard = (MaterialCardView) rootView;

      // IDs mix camelCase (tvActivityCompliance) and snake_case (tv_activity_from); both forms map
      // to camelCase field names.
      id = R.id.tvActivityCompliance;
      AppCompatTextView tvActivityCompliance = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityCompliance == null) {
        break missingId;
      }

      id = R.id.tvActivityComplianceLabel;
      AppCompatTextView tvActivityComplianceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityComplianceLabel == null) {
        break missingId;
      }

      id = R.id.tv_activity_from;
      AppCompatTextView tvActivityFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityFrom == null) {
        break missingId;
      }

      id = R.id.tv_activity_value;
      AppCompatTextView tvActivityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityValue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // tv_title is a separate ID from the tvTitle used in the salutation and section-header
      // layouts, though both map to a field named tvTitle.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and layoutCard come from the same reference here, so the two fields can never
      // disagree.
      return new CellStatsActivityGridBinding((MaterialCardView) rootView, activityProgress,
          layoutCard, tvActivityCompliance, tvActivityComplianceLabel, tvActivityFrom,
          tvActivityValue, tvStatus, tvTitle);
    }
    // Looks up the name of the ID that was not found, so the exception message identifies the view
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
