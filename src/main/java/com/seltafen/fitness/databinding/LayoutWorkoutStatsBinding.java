/*
 * Binds the views of the layout_workout_stats layout to typed fields under a ConstraintLayout
 * root. These are nested containers, a tab bar and a feedback image, plus label and value text
 * views for calories, distance, duration, heart rate, pace and speed. They also include date,
 * review and feedback text views and two plain views. inflate builds the tree from the layout
 * resource and hands it to bind, which can also bind a tree inflated elsewhere. bind looks up 24
 * children by id in a fixed order and stops at the first absent one, reporting its resource name
 * in a NullPointerException, so a built instance holds every field non-null.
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
import com.seltafen.fitness.views.FDTabBar;
import com.google.android.material.card.MaterialCardView;

public final class LayoutWorkoutStatsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. No id lookup fills it; it is the view
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the snake_case id cl_distance, unlike most ids here, which match their field
   * names.
   */
  @NonNull
  public final ConstraintLayout clDistance;

  @NonNull
  public final AppCompatImageView ivWorkoutFeedback;

  /**
   * Obtained by an id lookup rather than from the root cast, so it is filled separately from
   * rootView even though both are ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutWorkoutStats;

  @NonNull
  public final MaterialCardView layoutWorkoutStatsContainer;

  @NonNull
  public final MaterialCardView mcTabsContainer;

  @NonNull
  public final FDTabBar tabLayout;

  @NonNull
  public final AppCompatTextView tvCalLabel;

  @NonNull
  public final AppCompatTextView tvCalValue;

  @NonNull
  public final AppCompatTextView tvDistanceLabel;

  @NonNull
  public final AppCompatTextView tvDistanceValue;

  @NonNull
  public final AppCompatTextView tvDurationLabel;

  @NonNull
  public final AppCompatTextView tvDurationValue;

  @NonNull
  public final AppCompatTextView tvHeartRateAvg;

  @NonNull
  public final AppCompatTextView tvHeartRateLabel;

  @NonNull
  public final AppCompatTextView tvHeartRateValue;

  @NonNull
  public final AppCompatTextView tvPaceLabel;

  @NonNull
  public final AppCompatTextView tvPaceValue;

  @NonNull
  public final AppCompatTextView tvReview;

  @NonNull
  public final AppCompatTextView tvSpeedLabel;

  @NonNull
  public final AppCompatTextView tvSpeedValue;

  @NonNull
  public final AppCompatTextView tvWorkoutDate;

  @NonNull
  public final AppCompatTextView tvWorkoutFeedback;

  /**
   * Typed only as View, so a view of any class carrying v_horizontal_sep passes the lookup; the
   * same holds for vHorizontalSepDistance.
   */
  @NonNull
  public final View vHorizontalSep;

  @NonNull
  public final View vHorizontalSepDistance;

  /**
   * Arguments are positional and 16 of them are AppCompatTextView. Swapping two of those in the
   * call from bind would still compile, yet point fields at the wrong views, so that call must
   * keep this exact order.
   */
  private LayoutWorkoutStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDistance, @NonNull AppCompatImageView ivWorkoutFeedback,
      @NonNull ConstraintLayout layoutWorkoutStats,
      @NonNull MaterialCardView layoutWorkoutStatsContainer,
      @NonNull MaterialCardView mcTabsContainer, @NonNull FDTabBar tabLayout,
      @NonNull AppCompatTextView tvCalLabel, @NonNull AppCompatTextView tvCalValue,
      @NonNull AppCompatTextView tvDistanceLabel, @NonNull AppCompatTextView tvDistanceValue,
      @NonNull AppCompatTextView tvDurationLabel, @NonNull AppCompatTextView tvDurationValue,
      @NonNull AppCompatTextView tvHeartRateAvg, @NonNull AppCompatTextView tvHeartRateLabel,
      @NonNull AppCompatTextView tvHeartRateValue, @NonNull AppCompatTextView tvPaceLabel,
      @NonNull AppCompatTextView tvPaceValue, @NonNull AppCompatTextView tvReview,
      @NonNull AppCompatTextView tvSpeedLabel, @NonNull AppCompatTextView tvSpeedValue,
      @NonNull AppCompatTextView tvWorkoutDate, @NonNull AppCompatTextView tvWorkoutFeedback,
      @NonNull View vHorizontalSep, @NonNull View vHorizontalSepDistance) {
    this.rootView = rootView;
    this.clDistance = clDistance;
    this.ivWorkoutFeedback = ivWorkoutFeedback;
    this.layoutWorkoutStats = layoutWorkoutStats;
    this.layoutWorkoutStatsContainer = layoutWorkoutStatsContainer;
    this.mcTabsContainer = mcTabsContainer;
    this.tabLayout = tabLayout;
    this.tvCalLabel = tvCalLabel;
    this.tvCalValue = tvCalValue;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvDistanceValue = tvDistanceValue;
    this.tvDurationLabel = tvDurationLabel;
    this.tvDurationValue = tvDurationValue;
    this.tvHeartRateAvg = tvHeartRateAvg;
    this.tvHeartRateLabel = tvHeartRateLabel;
    this.tvHeartRateValue = tvHeartRateValue;
    this.tvPaceLabel = tvPaceLabel;
    this.tvPaceValue = tvPaceValue;
    this.tvReview = tvReview;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvSpeedValue = tvSpeedValue;
    this.tvWorkoutDate = tvWorkoutDate;
    this.tvWorkoutFeedback = tvWorkoutFeedback;
    this.vHorizontalSep = vHorizontalSep;
    this.vHorizontalSepDistance = vHorizontalSepDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root is detached and built without a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true also needs a
    // non-null parent. A non-null parent still supplies layout params either way.
    View root = inflater.inflate(R.layout.layout_workout_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutStatsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Each lookup below assigns id inside the call's argument list, and that assignment is
    // evaluated before findChildViewById runs. After a break, id therefore holds exactly the id
    // that came back null.
    missingId: {
      // findChildViewById returns a generic type, so a view with this id but another class fails
      // with a ClassCastException at this assignment rather than reaching the null check.
      ConstraintLayout clDistance = ViewBindings.findChildViewById(rootView, id = R.id.cl_distance);
      if (clDistance == null) {
        break missingId;
      }

      AppCompatImageView ivWorkoutFeedback = ViewBindings.findChildViewById(rootView, id = R.id.ivWorkoutFeedback);
      if (ivWorkoutFeedback == null) {
        break missingId;
      }

      ConstraintLayout layoutWorkoutStats = ViewBindings.findChildViewById(rootView, id = R.id.layoutWorkoutStats);
      if (layoutWorkoutStats == null) {
        break missingId;
      }

      MaterialCardView layoutWorkoutStatsContainer = ViewBindings.findChildViewById(rootView, id = R.id.layoutWorkoutStatsContainer);
      if (layoutWorkoutStatsContainer == null) {
        break missingId;
      }

      MaterialCardView mcTabsContainer = ViewBindings.findChildViewById(rootView, id = R.id.mcTabsContainer);
      if (mcTabsContainer == null) {
        break missingId;
      }

      // When several ids are absent, only the earliest in this sequence is reported. For example,
      // with both tabLayout and tvReview absent the message names tabLayout, since its break skips
      // every later lookup.
      FDTabBar tabLayout = ViewBindings.findChildViewById(rootView, id = R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      AppCompatTextView tvCalLabel = ViewBindings.findChildViewById(rootView, id = R.id.tvCalLabel);
      if (tvCalLabel == null) {
        break missingId;
      }

      AppCompatTextView tvCalValue = ViewBindings.findChildViewById(rootView, id = R.id.tvCalValue);
      if (tvCalValue == null) {
        break missingId;
      }

      AppCompatTextView tvDistanceLabel = ViewBindings.findChildViewById(rootView, id = R.id.tvDistanceLabel);
      if (tvDistanceLabel == null) {
        break missingId;
      }

      AppCompatTextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id = R.id.tvDistanceValue);
      if (tvDistanceValue == null) {
        break missingId;
      }

      AppCompatTextView tvDurationLabel = ViewBindings.findChildViewById(rootView, id = R.id.tvDurationLabel);
      if (tvDurationLabel == null) {
        break missingId;
      }

      AppCompatTextView tvDurationValue = ViewBindings.findChildViewById(rootView, id = R.id.tvDurationValue);
      if (tvDurationValue == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names, which is why tvHeartRateAvg
      // comes before tvHeartRateLabel and tvHeartRateValue.
      AppCompatTextView tvHeartRateAvg = ViewBindings.findChildViewById(rootView, id = R.id.tvHeartRateAvg);
      if (tvHeartRateAvg == null) {
        break missingId;
      }

      AppCompatTextView tvHeartRateLabel = ViewBindings.findChildViewById(rootView, id = R.id.tvHeartRateLabel);
      if (tvHeartRateLabel == null) {
        break missingId;
      }

      AppCompatTextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id = R.id.tvHeartRateValue);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      AppCompatTextView tvPaceLabel = ViewBindings.findChildViewById(rootView, id = R.id.tvPaceLabel);
      if (tvPaceLabel == null) {
        break missingId;
      }

      AppCompatTextView tvPaceValue = ViewBindings.findChildViewById(rootView, id = R.id.tvPaceValue);
      if (tvPaceValue == null) {
        break missingId;
      }

      AppCompatTextView tvReview = ViewBindings.findChildViewById(rootView, id = R.id.tvReview);
      if (tvReview == null) {
        break missingId;
      }

      AppCompatTextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id = R.id.tvSpeedLabel);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      AppCompatTextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id = R.id.tvSpeedValue);
      if (tvSpeedValue == null) {
        break missingId;
      }

      AppCompatTextView tvWorkoutDate = ViewBindings.findChildViewById(rootView, id = R.id.tvWorkoutDate);
      if (tvWorkoutDate == null) {
        break missingId;
      }

      AppCompatTextView tvWorkoutFeedback = ViewBindings.findChildViewById(rootView, id = R.id.tvWorkoutFeedback);
      if (tvWorkoutFeedback == null) {
        break missingId;
      }

      View vHorizontalSep = ViewBindings.findChildViewById(rootView, id = R.id.v_horizontal_sep);
      if (vHorizontalSep == null) {
        break missingId;
      }

      View vHorizontalSepDistance = ViewBindings.findChildViewById(rootView, id = R.id.v_horizontal_sep_distance);
      if (vHorizontalSepDistance == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws a
      // ClassCastException only after all 24 lookups succeed.
      return new LayoutWorkoutStatsBinding((ConstraintLayout) rootView, clDistance,
          ivWorkoutFeedback, layoutWorkoutStats, layoutWorkoutStatsContainer, mcTabsContainer,
          tabLayout, tvCalLabel, tvCalValue, tvDistanceLabel, tvDistanceValue, tvDurationLabel,
          tvDurationValue, tvHeartRateAvg, tvHeartRateLabel, tvHeartRateValue, tvPaceLabel,
          tvPaceValue, tvReview, tvSpeedLabel, tvSpeedValue, tvWorkoutDate, tvWorkoutFeedback,
          vHorizontalSep, vHorizontalSepDistance);
    }
    // Reached only via a break. getResourceName turns id into the full resource name, so a missing
    // tvReview yields a message ending in id/tvReview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
