/*
 * Holds typed references to every view in the exercise progression detail layout: two charts, a
 * tab bar, a log list, header buttons and text labels. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves the nineteen required children by id, reuses the
 * root itself as clTopView, and hands everything to the private constructor. bind can also be
 * called on a tree that was inflated elsewhere. Once built, the object only keeps the references
 * it was given and never looks anything up again.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

public final class FragmentExerciseProgressionDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind passes this same object as clTopView, so both fields hold one
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarView;

  /**
   * No lookup fills this field: bind assigns the root view itself, so it always equals what
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clTopView;

  @NonNull
  public final CombinedChart combinedChart;

  @NonNull
  public final ConstraintLayout containerTab;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final FDButton ivAdd;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final ConstraintLayout layoutChart;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvChangeDuration;

  @NonNull
  public final AppCompatTextView tvChangeInValue;

  @NonNull
  public final AppCompatTextView tvDateLabel;

  @NonNull
  public final AppCompatTextView tvLatestValue;

  @NonNull
  public final AppCompatTextView tvLog;

  @NonNull
  public final AppCompatTextView tvRepsIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWeightsIcon;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null before calling it.
   */
  private FragmentExerciseProgressionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarView, @NonNull ConstraintLayout clTopView,
      @NonNull CombinedChart combinedChart, @NonNull ConstraintLayout containerTab,
      @NonNull ConstraintLayout headerView, @NonNull FDButton ivAdd,
      @NonNull FDButton ivBack, @NonNull ConstraintLayout layoutChart,
      @NonNull LineChart lineChart, @NonNull RecyclerView rvLogs, @NonNull View tabDivider,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvChangeDuration,
      @NonNull AppCompatTextView tvChangeInValue, @NonNull AppCompatTextView tvDateLabel,
      @NonNull AppCompatTextView tvLatestValue, @NonNull AppCompatTextView tvLog,
      @NonNull AppCompatTextView tvRepsIcon, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvWeightsIcon) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.clTopView = clTopView;
    this.combinedChart = combinedChart;
    this.containerTab = containerTab;
    this.headerView = headerView;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.layoutChart = layoutChart;
    this.lineChart = lineChart;
    this.rvLogs = rvLogs;
    this.tabDivider = tabDivider;
    this.tabLayout = tabLayout;
    this.tvChangeDuration = tvChangeDuration;
    this.tvChangeInValue = tvChangeInValue;
    this.tvDateLabel = tvDateLabel;
    this.tvLatestValue = tvLatestValue;
    this.tvLog = tvLog;
    this.tvRepsIcon = tvRepsIcon;
    this.tvTitle = tvTitle;
    this.tvWeightsIcon = tvWeightsIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static FragmentExerciseProgressionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseProgressionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params fit it. Attaching is always false here
    // and is done by the addView call below instead.
    View root = inflater.inflate(R.layout.fragment_exercise_progression_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first child that is not found ends the search. For
   * example, if actionBarView is present but combinedChart is not, id still holds
   * R.id.combinedChart at the break, so the exception names that view even if later ones are
   * missing too.
   */
  @NonNull
  public static FragmentExerciseProgressionDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it identifies exactly the view that was not
    // found.
    int id;
    // Labeled block: each break skips the return and falls to the error path below. Reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.actionBarView;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      // Uses the root with no lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException, before any later child is searched.
      ConstraintLayout clTopView = (ConstraintLayout) rootView;

      id = R.id.combinedChart;
      // findChildViewById returns its result as the declared type. A view with this id but an
      // unrelated class therefore fails with ClassCastException, not the missing-view error.
      CombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = R.id.containerTab;
      ConstraintLayout containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_add;
      // iv_add and iv_back must both resolve to FDButton views for the typed assignment to hold.
      FDButton ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.tv_reps_icon;
      AppCompatTextView tvRepsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvRepsIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_weights_icon;
      AppCompatTextView tvWeightsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightsIcon == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as clTopView, giving two
      // fields the same object.
      return new FragmentExerciseProgressionDetailBinding((ConstraintLayout) rootView, actionBarView,
          clTopView, combinedChart, containerTab, headerView, ivAdd, ivBack, layoutChart,
          lineChart, rvLogs, tabDivider, tabLayout, tvChangeDuration, tvChangeInValue, tvDateLabel,
          tvLatestValue, tvLog, tvRepsIcon, tvTitle, tvWeightsIcon);
    }
    // getResourceName turns the int id into its full package:type/entry name. That name is added
    // to the NullPointerException message so the absent view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
