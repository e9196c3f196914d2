/*
 * Binds the item_workout_summary_header layout, the largest here, holding sixteen child views
 * under a ConstraintLayout root: seven text views, two image views, two FDButton views, a
 * RealtimeBlurView, a FrameLayout, a nested ConstraintLayout and two plain Views. Both inflate
 * overloads create the tree and hand it to bind; bind resolves all sixteen children by id and
 * either returns an instance holding every one of them or throws naming the first absent id.
 * Callers then read the public fields directly; the binding adds no behaviour beyond keeping these
 * references.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.github.mmin18.widget.RealtimeBlurView;

public final class ItemWorkoutSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the underscore id bg_summary_view, the same id
   * ItemWorkoutSummaryHeaderPlaceholderBinding binds, while the other fields here use camel-case
   * ids.
   */
  @NonNull
  public final View bgSummaryView;

  @NonNull
  public final AppCompatImageView blurImageBg;

  @NonNull
  public final RealtimeBlurView blurImageBgView;

  @NonNull
  public final View divider;

  /**
   * ivEdit and syncCalories are both FDButton despite the iv prefix on one; bind assigns each
   * lookup to this type, so the view under each id must be an FDButton or the assignment fails
   * with ClassCastException.
   */
  @NonNull
  public final FDButton ivEdit;

  @NonNull
  public final AppCompatImageView ivWorkoutDone;

  /**
   * A ConstraintLayout found below the root by id, so it is a different object from rootView and
   * from what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutValues;

  @NonNull
  public final AppCompatTextView summaryHeading;

  @NonNull
  public final FDButton syncCalories;

  @NonNull
  public final FrameLayout syncCaloriesContainer;

  @NonNull
  public final AppCompatTextView tvCaloriesBurntText;

  @NonNull
  public final AppCompatTextView tvCaloriesBurntValue;

  @NonNull
  public final AppCompatTextView tvDurationText;

  @NonNull
  public final AppCompatTextView tvDurationValue;

  @NonNull
  public final AppCompatTextView tvHeartRateText;

  @NonNull
  public final AppCompatTextView tvHeartRateValue;

  private ItemWorkoutSummaryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSummaryView, @NonNull AppCompatImageView blurImageBg,
      @NonNull RealtimeBlurView blurImageBgView, @NonNull View divider, @NonNull FDButton ivEdit,
      @NonNull AppCompatImageView ivWorkoutDone, @NonNull ConstraintLayout layoutValues,
      @NonNull AppCompatTextView summaryHeading, @NonNull FDButton syncCalories,
      @NonNull FrameLayout syncCaloriesContainer, @NonNull AppCompatTextView tvCaloriesBurntText,
      @NonNull AppCompatTextView tvCaloriesBurntValue, @NonNull AppCompatTextView tvDurationText,
      @NonNull AppCompatTextView tvDurationValue, @NonNull AppCompatTextView tvHeartRateText,
      @NonNull AppCompatTextView tvHeartRateValue) {
    this.rootView = rootView;
    this.bgSummaryView = bgSummaryView;
    this.blurImageBg = blurImageBg;
    this.blurImageBgView = blurImageBgView;
    this.divider = divider;
    this.ivEdit = ivEdit;
    this.ivWorkoutDone = ivWorkoutDone;
    this.layoutValues = layoutValues;
    this.summaryHeading = summaryHeading;
    this.syncCalories = syncCalories;
    this.syncCaloriesContainer = syncCaloriesContainer;
    this.tvCaloriesBurntText = tvCaloriesBurntText;
    this.tvCaloriesBurntValue = tvCaloriesBurntValue;
    this.tvDurationText = tvDurationText;
    this.tvDurationValue = tvDurationValue;
    this.tvHeartRateText = tvHeartRateText;
    this.tvHeartRateValue = tvHeartRateValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params suited to
    // that parent; the explicit addView then attaches it only when asked, and fails if parent is
    // null.
    View root = inflater.inflate(R.layout.item_workout_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutSummaryHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Sixteen lookups run in field order, and a miss at any step breaks out with id still holding
    // that step's id. For example, if ivWorkoutDone is absent, bgSummaryView, blurImageBg,
    // blurImageBgView, divider and ivEdit have already been found, id is R.id.ivWorkoutDone, and
    // the ten remaining views are never searched, so only the first gap is reported per call.
    missingId: {
      id = R.id.bg_summary_view;
      View bgSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (bgSummaryView == null) {
        break missingId;
      }

      id = R.id.blurImageBg;
      AppCompatImageView blurImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBg == null) {
        break missingId;
      }

      id = R.id.blurImageBgView;
      RealtimeBlurView blurImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBgView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      FDButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivWorkoutDone;
      AppCompatImageView ivWorkoutDone = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutDone == null) {
        break missingId;
      }

      id = R.id.layoutValues;
      ConstraintLayout layoutValues = ViewBindings.findChildViewById(rootView, id);
      if (layoutValues == null) {
        break missingId;
      }

      id = R.id.summaryHeading;
      AppCompatTextView summaryHeading = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeading == null) {
        break missingId;
      }

      id = R.id.syncCalories;
      FDButton syncCalories = ViewBindings.findChildViewById(rootView, id);
      if (syncCalories == null) {
        break missingId;
      }

      id = R.id.syncCaloriesContainer;
      FrameLayout syncCaloriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (syncCaloriesContainer == null) {
        break missingId;
      }

      id = R.id.tvCaloriesBurntText;
      AppCompatTextView tvCaloriesBurntText = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesBurntText == null) {
        break missingId;
      }

      id = R.id.tvCaloriesBurntValue;
      AppCompatTextView tvCaloriesBurntValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCaloriesBurntValue == null) {
        break missingId;
      }

      id = R.id.tvDurationText;
      AppCompatTextView tvDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationText == null) {
        break missingId;
      }

      id = R.id.tvDurationValue;
      AppCompatTextView tvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationValue == null) {
        break missingId;
      }

      id = R.id.tvHeartRateText;
      AppCompatTextView tvHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateText == null) {
        break missingId;
      }

      id = R.id.tvHeartRateValue;
      AppCompatTextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, such as the six AppCompatTextView
      // metric views; swapping two of them still compiles but puts each view in the other's field,
      // so the order must match the constructor exactly. The cast requires a ConstraintLayout
      // root.
      return new ItemWorkoutSummaryHeaderBinding((ConstraintLayout) rootView, bgSummaryView,
          blurImageBg, blurImageBgView, divider, ivEdit, ivWorkoutDone, layoutValues,
          summaryHeading, syncCalories, syncCaloriesContainer, tvCaloriesBurntText,
          tvCaloriesBurntValue, tvDurationText, tvDurationValue, tvHeartRateText, tvHeartRateValue
          );
    }
    // Reached only by a break; a successful bind returns inside the block, so the name lookup and
    // message are built on the failure path alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
