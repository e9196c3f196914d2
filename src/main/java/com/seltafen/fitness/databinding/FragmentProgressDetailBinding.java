/*
 * Holds typed references to every view of the progress detail layout, so a screen can reach its
 * charts, labels, images and log list without looking each one up. A caller gets an instance from
 * one of the static inflate methods, which build the tree from R.layout.fragment_progress_detail
 * and pass it to bind. A caller can also call bind directly on a tree that was inflated elsewhere.
 * bind resolves each required id in a fixed order. It then either hands every view to the private
 * constructor or throws an exception that names the first id it could not find. Once built, the
 * instance only returns the references it captured and never searches the tree again.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Each public field is final and is set once, with a view taken from inside the tree whose root
 * getRoot returns.
 */
public final class FragmentProgressDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private, so callers reach it only through getRoot, and it
   * is the same object as clTopView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarView;

  @NonNull
  public final AppCompatTextView avlProgress;

  @NonNull
  public final AppCompatTextView avlProgressUnit;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ConstraintLayout chartLayout;

  /**
   * This is not a child lookup. bind casts the root itself to ConstraintLayout and stores it here,
   * so clTopView and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout clTopView;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glHorizontalBar;

  @NonNull
  public final Guideline glVerticallineChart;

  @NonNull
  public final View horizontalLimitLineBar;

  @NonNull
  public final ConstraintLayout horizontalLineContainerLayout;

  @NonNull
  public final AppCompatImageView ivAddData;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final ConstraintLayout slScrollingLayout;

  @NonNull
  public final NestedScrollView svMapData;

  @NonNull
  public final ConstraintLayout topBarView;

  @NonNull
  public final AppCompatTextView totalProgress;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvGoal;

  /**
   * The view found under R.id.tv_log is wrapped in its own ItemShareHeaderBinding rather than
   * stored as a bare view, so its inner views are reached through this object.
   */
  @NonNull
  public final ItemShareHeaderBinding tvLog;

  @NonNull
  public final TextView tvMeasurementType;

  @NonNull
  public final AppCompatTextView tvProgressDuration;

  @NonNull
  public final AppCompatTextView tvUserWeight;

  @NonNull
  public final AppCompatTextView tvWeightDate;

  @NonNull
  public final View verticalLimitLine;

  @NonNull
  public final ConstraintLayout verticalLineContainerLayout;

  @NonNull
  public final View viewBarGraph;

  @NonNull
  public final View viewLineGraph;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument arrives
   * null. The constructor just copies each reference into its field.
   */
  private FragmentProgressDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarView, @NonNull AppCompatTextView avlProgress,
      @NonNull AppCompatTextView avlProgressUnit, @NonNull BarChart barChart,
      @NonNull ConstraintLayout chartLayout, @NonNull ConstraintLayout clTopView,
      @NonNull Guideline glHorizontal, @NonNull Guideline glHorizontalBar,
      @NonNull Guideline glVerticallineChart, @NonNull View horizontalLimitLineBar,
      @NonNull ConstraintLayout horizontalLineContainerLayout,
      @NonNull AppCompatImageView ivAddData, @NonNull AppCompatImageView ivBack,
      @NonNull LineChart lineChart, @NonNull RecyclerView rvLogs,
      @NonNull ConstraintLayout slScrollingLayout, @NonNull NestedScrollView svMapData,
      @NonNull ConstraintLayout topBarView, @NonNull AppCompatTextView totalProgress,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvGoal,
      @NonNull ItemShareHeaderBinding tvLog, @NonNull TextView tvMeasurementType,
      @NonNull AppCompatTextView tvProgressDuration, @NonNull AppCompatTextView tvUserWeight,
      @NonNull AppCompatTextView tvWeightDate, @NonNull View verticalLimitLine,
      @NonNull ConstraintLayout verticalLineContainerLayout, @NonNull View viewBarGraph,
      @NonNull View viewLineGraph) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.avlProgress = avlProgress;
    this.avlProgressUnit = avlProgressUnit;
    this.barChart = barChart;
    this.chartLayout = chartLayout;
    this.clTopView = clTopView;
    this.glHorizontal = glHorizontal;
    this.glHorizontalBar = glHorizontalBar;
    this.glVerticallineChart = glVerticallineChart;
    this.horizontalLimitLineBar = horizontalLimitLineBar;
    this.horizontalLineContainerLayout = horizontalLineContainerLayout;
    this.ivAddData = ivAddData;
    this.ivBack = ivBack;
    this.lineChart = lineChart;
    this.rvLogs = rvLogs;
    this.slScrollingLayout = slScrollingLayout;
    this.svMapData = svMapData;
    this.topBarView = topBarView;
    this.totalProgress = totalProgress;
    this.tvDay = tvDay;
    this.tvGoal = tvGoal;
    this.tvLog = tvLog;
    this.tvMeasurementType = tvMeasurementType;
    this.tvProgressDuration = tvProgressDuration;
    this.tvUserWeight = tvUserWeight;
    this.tvWeightDate = tvWeightDate;
    this.verticalLimitLine = verticalLimitLine;
    this.verticalLineContainerLayout = verticalLineContainerLayout;
    this.viewBarGraph = viewBarGraph;
    this.viewLineGraph = viewLineGraph;
  }

  /**
   * Returns the root that bind received. Its type is ConstraintLayout because bind casts the root
   * to that type before building the object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container. Use the three-argument form when a container is at hand.
   */
  @NonNull
  public static FragmentProgressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root to the parent afterwards only when
   * asked, so the parent still shapes the root's layout parameters in both cases. If
   * attachToParent is true and parent is null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentProgressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress_detail, parent, false);
    // Attaching happens before bind runs, so if a lookup then fails, the root stays added to
    // parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind searches the root's descendants for each required id with ViewBindings.findChildViewById.
   * A null result breaks out to the throw below. A view of the wrong class fails with
   * ClassCastException at its assignment instead. The root must itself be a ConstraintLayout, or
   * the casts for clTopView and the constructor call fail the same way.
   */
  @NonNull
  public static FragmentProgressDetailBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a break leaves the block, id still holds the view
    // that was missing. Every path to the throw assigns id first, so it is never read unset.
    int id;
    // The labeled block lets any failed lookup jump to the error report with a single break. On
    // success the method returns from inside the block and never reaches the throw.
    missingId: {
      // Lookups run in field order, and the first missing id ends the scan. For example, if
      // avlProgress is present but barChart is absent, id holds R.id.barChart at the break and the
      // message names barChart, even when later views are missing too.
      id = R.id.actionBarView;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.avlProgress;
      AppCompatTextView avlProgress = ViewBindings.findChildViewById(rootView, id);
      if (avlProgress == null) {
        break missingId;
      }

      id = R.id.avlProgress_unit;
      AppCompatTextView avlProgressUnit = ViewBindings.findChildViewById(rootView, id);
      if (avlProgressUnit == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      // There is no lookup and no null check here. If the root is not a ConstraintLayout, this
      // cast throws ClassCastException instead of taking the missing-id path.
      ConstraintLayout clTopView = (ConstraintLayout) rootView;

      id = R.id.glHorizontal;
      Guideline glHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.glHorizontalBar;
      Guideline glHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontalBar == null) {
        break missingId;
      }

      id = R.id.glVerticallineChart;
      Guideline glVerticallineChart = ViewBindings.findChildViewById(rootView, id);
      if (glVerticallineChart == null) {
        break missingId;
      }

      id = R.id.horizontalLimitLineBar;
      View horizontalLimitLineBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLimitLineBar == null) {
        break missingId;
      }

      id = R.id.horizontalLineContainerLayout;
      ConstraintLayout horizontalLineContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLineContainerLayout == null) {
        break missingId;
      }

      id = R.id.ivAddData;
      AppCompatImageView ivAddData = ViewBindings.findChildViewById(rootView, id);
      if (ivAddData == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.rvLogs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.sl_scrollingLayout;
      ConstraintLayout slScrollingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slScrollingLayout == null) {
        break missingId;
      }

      id = R.id.svMapData;
      NestedScrollView svMapData = ViewBindings.findChildViewById(rootView, id);
      if (svMapData == null) {
        break missingId;
      }

      id = R.id.topBarView;
      ConstraintLayout topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.totalProgress;
      AppCompatTextView totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.tvDay;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvGoal;
      AppCompatTextView tvGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal == null) {
        break missingId;
      }

      id = R.id.tv_log;
      // This view is fetched as a plain View because only ItemShareHeaderBinding interprets it. It
      // is checked for null first, so the nested bind is never handed null.
      View tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }
      ItemShareHeaderBinding binding_tvLog = ItemShareHeaderBinding.bind(tvLog);

      id = R.id.tv_measurement_type;
      TextView tvMeasurementType = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasurementType == null) {
        break missingId;
      }

      id = R.id.tvProgressDuration;
      AppCompatTextView tvProgressDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDuration == null) {
        break missingId;
      }

      id = R.id.tvUserWeight;
      AppCompatTextView tvUserWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvUserWeight == null) {
        break missingId;
      }

      id = R.id.tvWeightDate;
      AppCompatTextView tvWeightDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightDate == null) {
        break missingId;
      }

      id = R.id.verticalLimitLine;
      View verticalLimitLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLimitLine == null) {
        break missingId;
      }

      id = R.id.verticalLineContainerLayout;
      ConstraintLayout verticalLineContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineContainerLayout == null) {
        break missingId;
      }

      id = R.id.viewBarGraph;
      View viewBarGraph = ViewBindings.findChildViewById(rootView, id);
      if (viewBarGraph == null) {
        break missingId;
      }

      id = R.id.viewLineGraph;
      View viewLineGraph = ViewBindings.findChildViewById(rootView, id);
      if (viewLineGraph == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned views. The same root object goes in twice: once
      // as rootView and once through clTopView.
      return new FragmentProgressDetailBinding((ConstraintLayout) rootView, actionBarView,
          avlProgress, avlProgressUnit, barChart, chartLayout, clTopView, glHorizontal,
          glHorizontalBar, glVerticallineChart, horizontalLimitLineBar,
          horizontalLineContainerLayout, ivAddData, ivBack, lineChart, rvLogs, slScrollingLayout,
          svMapData, topBarView, totalProgress, tvDay, tvGoal, binding_tvLog, tvMeasurementType,
          tvProgressDuration, tvUserWeight, tvWeightDate, verticalLimitLine,
          verticalLineContainerLayout, viewBarGraph, viewLineGraph);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // can be read. getResourceName itself throws Resources.NotFoundException if the root's
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws here rather than return an object with empty fields, so none of the public
    // fields is ever null on a binding that bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
