/*
 * Binds the measurement progression detail layout to typed fields: a header row, a tab strip, a
 * line chart area, a goal section and a log list. inflate creates the tree and passes it to bind,
 * which looks up every required child in a fixed order. bind then calls the private constructor
 * with all of them. clTopView is not looked up; it is the root itself, so clTopView and getRoot
 * return the same object. The first child that cannot be found stops the binding with a
 * NullPointerException carrying that id's resource name, so no field of a returned binding is ever
 * null.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMeasurementProgressionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarView;

  /**
   * The same object as rootView, taken by a cast in bind rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout clTopView;

  @NonNull
  public final ConstraintLayout containerTab;

  @NonNull
  public final View dividerChart;

  /**
   * A ConstraintLayout Group holds no children of its own; it references other views by id, so
   * changing its visibility applies to every view it references.
   */
  @NonNull
  public final Group goalGroup;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final FDButton ivAdd;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final AppCompatImageView ivGoal;

  @NonNull
  public final ConstraintLayout layoutChart;

  /**
   * Chart view from the MPAndroidChart library, found under R.id.lineChart like any other child.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final View tabDivider;

  /**
   * Material TabLayout; tabs are not created by this binding and must be added by whoever uses it.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvChangeDuration;

  @NonNull
  public final AppCompatTextView tvChangeInValue;

  @NonNull
  public final AppCompatTextView tvDateLabel;

  @NonNull
  public final AppCompatTextView tvGoal;

  @NonNull
  public final AppCompatTextView tvLatestValue;

  @NonNull
  public final AppCompatTextView tvLog;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewGoal;

  private FragmentMeasurementProgressionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarView, @NonNull ConstraintLayout clTopView,
      @NonNull ConstraintLayout containerTab, @NonNull View dividerChart,
      @NonNull Group goalGroup, @NonNull ConstraintLayout headerView, @NonNull FDButton ivAdd,
      @NonNull FDButton ivBack, @NonNull AppCompatImageView ivGoal,
      @NonNull ConstraintLayout layoutChart, @NonNull LineChart lineChart,
      @NonNull RecyclerView rvLogs, @NonNull View tabDivider, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvChangeDuration, @NonNull AppCompatTextView tvChangeInValue,
      @NonNull AppCompatTextView tvDateLabel, @NonNull AppCompatTextView tvGoal,
      @NonNull AppCompatTextView tvLatestValue, @NonNull AppCompatTextView tvLog,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewGoal) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.clTopView = clTopView;
    this.containerTab = containerTab;
    this.dividerChart = dividerChart;
    this.goalGroup = goalGroup;
    this.headerView = headerView;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivGoal = ivGoal;
    this.layoutChart = layoutChart;
    this.lineChart = lineChart;
    this.rvLogs = rvLogs;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.tvChangeDuration = tvChangeDuration;
    this.tvChangeInValue = tvChangeInValue;
    this.tvDateLabel = tvDateLabel;
    this.tvGoal = tvGoal;
    this.tvLatestValue = tvLatestValue;
    this.tvLog = tvLog;
    this.tvTitle = tvTitle;
    this.viewGoal = viewGoal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasurementProgressionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasurementProgressionDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so root is the layout's root and
    // not the parent that an attaching inflate would return. A true flag with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_measurement_progression_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasurementProgressionDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run top to bottom, and each assigns id first, so a break reports the earliest
    // missing child. For example, with actionBarView and containerTab present but divider_chart
    // absent, the message names divider_chart, and goal_group and everything after it are never
    // searched.
    missingId: {
      id = R.id.actionBarView;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      // The root cannot be reached through findChildViewById, which searches below the given view
      // and not the view itself, so it is taken by casting. No id is checked for it, and a root of
      // another type fails here with a ClassCastException before containerTab is searched.
      ConstraintLayout clTopView = (ConstraintLayout) rootView;

      id = R.id.containerTab;
      ConstraintLayout containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.divider_chart;
      View dividerChart = ViewBindings.findChildViewById(rootView, id);
      if (dividerChart == null) {
        break missingId;
      }

      id = R.id.goal_group;
      // The generic lookup adopts whatever type the variable declares, so a view under goal_group
      // of another class fails this assignment with a ClassCastException rather than being
      // reported as missing.
      Group goalGroup = ViewBindings.findChildViewById(rootView, id);
      if (goalGroup == null) {
        break missingId;
      }

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_add;
      FDButton ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_goal;
      AppCompatImageView ivGoal = ViewBindings.findChildViewById(rootView, id);
      if (ivGoal == null) {
        break missingId;
      }

      id = R.id.layoutChart;
      ConstraintLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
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

      id = R.id.tabDivider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvChangeDuration;
      AppCompatTextView tvChangeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDuration == null) {
        break missingId;
      }

      id = R.id.tvChangeInValue;
      AppCompatTextView tvChangeInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeInValue == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      AppCompatTextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_goal;
      AppCompatTextView tvGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvGoal == null) {
        break missingId;
      }

      id = R.id.tvLatestValue;
      AppCompatTextView tvLatestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestValue == null) {
        break missingId;
      }

      id = R.id.tv_log;
      AppCompatTextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_goal;
      View viewGoal = ViewBindings.findChildViewById(rootView, id);
      if (viewGoal == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // clTopView and the first argument are the same view cast twice.
      return new FragmentMeasurementProgressionDetailBinding((ConstraintLayout) rootView,
          actionBarView, clTopView, containerTab, dividerChart, goalGroup, headerView, ivAdd,
          ivBack, ivGoal, layoutChart, lineChart, rvLogs, tabDivider, tabLayout, tvChangeDuration,
          tvChangeInValue, tvDateLabel, tvGoal, tvLatestValue, tvLog, tvTitle, viewGoal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break, with id still set to the failed lookup; the resource name makes
    // the message name the layout id rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
