/*
 * Binds the workout statistics card layout to typed fields for its progress bar, divider and many
 * text views. Both inflate methods inflate the layout and hand the root to bind, which is also
 * callable on a root inflated elsewhere. bind looks up thirteen children by id in a fixed order,
 * stops at the first one absent, and builds the object only when all are present. The root must be
 * a MaterialCardView, and it is exposed both through getRoot and through workoutLayout.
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

public final class CellStatsWorkoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout clWorkout;

  @NonNull
  public final AppCompatTextView divider;

  @NonNull
  public final FDProgressBar pbWorkout;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWorkoutCalAvg;

  @NonNull
  public final AppCompatTextView tvWorkoutCalAvgValue;

  @NonNull
  public final AppCompatTextView tvWorkoutCompleteCount;

  @NonNull
  public final AppCompatTextView tvWorkoutCompliance;

  @NonNull
  public final AppCompatTextView tvWorkoutComplianceLabel;

  @NonNull
  public final AppCompatTextView tvWorkoutCount;

  @NonNull
  public final AppCompatTextView tvWorkoutDailyAvg;

  @NonNull
  public final AppCompatTextView tvWorkoutDailyAvgMin;

  @NonNull
  public final MaterialCardView workoutLayout;

  private CellStatsWorkoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout clWorkout, @NonNull AppCompatTextView divider,
      @NonNull FDProgressBar pbWorkout, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWorkoutCalAvg,
      @NonNull AppCompatTextView tvWorkoutCalAvgValue,
      @NonNull AppCompatTextView tvWorkoutCompleteCount,
      @NonNull AppCompatTextView tvWorkoutCompliance,
      @NonNull AppCompatTextView tvWorkoutComplianceLabel,
      @NonNull AppCompatTextView tvWorkoutCount, @NonNull AppCompatTextView tvWorkoutDailyAvg,
      @NonNull AppCompatTextView tvWorkoutDailyAvgMin,
      @NonNull MaterialCardView workoutLayout) {
    this.rootView = rootView;
    this.clWorkout = clWorkout;
    this.divider = divider;
    this.pbWorkout = pbWorkout;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWorkoutCalAvg = tvWorkoutCalAvg;
    this.tvWorkoutCalAvgValue = tvWorkoutCalAvgValue;
    this.tvWorkoutCompleteCount = tvWorkoutCompleteCount;
    this.tvWorkoutCompliance = tvWorkoutCompliance;
    this.tvWorkoutComplianceLabel = tvWorkoutComplianceLabel;
    this.tvWorkoutCount = tvWorkoutCount;
    this.tvWorkoutDailyAvg = tvWorkoutDailyAvg;
    this.tvWorkoutDailyAvgMin = tvWorkoutDailyAvgMin;
    this.workoutLayout = workoutLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStatsWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStatsWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, and the manual addView below does the
    // attaching. A true attachToParent with a null parent fails with NullPointerException there.
    View root = inflater.inflate(R.layout.cell_stats_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStatsWorkoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the first missing child is reported, because the first break skips all later lookups.
    // Fixing one missing id can therefore expose the next one on the following run.
    missingId: {
      id = R.id.cl_workout;
      ConstraintLayout clWorkout = ViewBindings.findChildViewById(rootView, id);
      if (clWorkout == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is taken as an AppCompatTextView. A view of another type under this id fails
      // with ClassCastException on this assignment, not with the missing-view error.
      AppCompatTextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pb_workout;
      FDProgressBar pbWorkout = ViewBindings.findChildViewById(rootView, id);
      if (pbWorkout == null) {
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

      // Ids mix forms such as tv_workout_compliance and tvWorkoutComplianceLabel. Each must match
      // the layout exactly as written, or bind throws for that id.
      id = R.id.tvWorkoutCalAvg;
      AppCompatTextView tvWorkoutCalAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCalAvg == null) {
        break missingId;
      }

      id = R.id.tvWorkoutCalAvgValue;
      AppCompatTextView tvWorkoutCalAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCalAvgValue == null) {
        break missingId;
      }

      id = R.id.tv_workout_complete_count;
      AppCompatTextView tvWorkoutCompleteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCompleteCount == null) {
        break missingId;
      }

      id = R.id.tv_workout_compliance;
      AppCompatTextView tvWorkoutCompliance = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCompliance == null) {
        break missingId;
      }

      id = R.id.tvWorkoutComplianceLabel;
      AppCompatTextView tvWorkoutComplianceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutComplianceLabel == null) {
        break missingId;
      }

      id = R.id.tvWorkoutCount;
      AppCompatTextView tvWorkoutCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutCount == null) {
        break missingId;
      }

      id = R.id.tvWorkoutDailyAvg;
      AppCompatTextView tvWorkoutDailyAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDailyAvg == null) {
        break missingId;
      }

      id = R.id.tvWorkoutDailyAvgMin;
      AppCompatTextView tvWorkoutDailyAvgMin = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkoutDailyAvgMin == null) {
        break missingId;
      }

      // The root is not found by findChildViewById, which searches only its descendants, so it is
      // cast directly. A non-card root throws ClassCastException here, after all thirteen lookups
      // succeeded.
      MaterialCardView workoutLayout = (MaterialCardView) rootView;

      return new CellStatsWorkoutBinding((MaterialCardView) rootView, clWorkout, divider, pbWorkout,
          tvStatus, tvTitle, tvWorkoutCalAvg, tvWorkoutCalAvgValue, tvWorkoutCompleteCount,
          tvWorkoutCompliance, tvWorkoutComplianceLabel, tvWorkoutCount, tvWorkoutDailyAvg,
          tvWorkoutDailyAvgMin, workoutLayout);
    }
    // Thrown as NullPointerException, with the full resource name of the first absent child
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
