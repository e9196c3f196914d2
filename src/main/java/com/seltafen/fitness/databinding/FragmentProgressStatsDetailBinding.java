/*
 * Holds typed references to the stats detail screen: its RoundedBarChart, an FDTabBar inside a
 * card, the log list, the back button, and the total and compliance labels. The static inflate
 * methods build the tree from R.layout.fragment_progress_stats_detail and pass it to bind, which
 * also accepts a tree inflated elsewhere. bind resolves each required id in a fixed order. It
 * either hands every view to the private constructor or throws an exception naming the first
 * missing id. The returned object never searches the tree again.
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
import com.seltafen.fitness.views.FDTabBar;
import com.seltafen.fitness.views.RoundedBarChart;
import com.google.android.material.card.MaterialCardView;

public final class FragmentProgressStatsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarView;

  @NonNull
  public final RoundedBarChart barChart;

  /**
   * This is the same object as the root that getRoot returns. bind stores the cast root here
   * instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout clTopView;

  @NonNull
  public final MaterialCardView containerTab;

  @NonNull
  public final ConstraintLayout headerView;

  /**
   * Unlike the progress detail screen's ivBack, which is an AppCompatImageView, iv_back is an
   * FDButton in this layout. Code shared across both screens must respect that difference.
   */
  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final ConstraintLayout layoutChart;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final FDTabBar tabLayout;

  @NonNull
  public final AppCompatTextView tvComplianceLabel;

  @NonNull
  public final AppCompatTextView tvComplianceValue;

  /**
   * Here tv_log is a plain text view, whereas the progress detail binding wraps its tv_log in
   * ItemShareHeaderBinding. The same id maps to different types in different layouts.
   */
  @NonNull
  public final AppCompatTextView tvLog;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotalValue;

  @NonNull
  public final AppCompatTextView tvTotalValueLabel;

  /**
   * Only bind calls this, after all lookups succeed, so every argument is non-null and each is
   * simply stored in its field.
   */
  private FragmentProgressStatsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarView, @NonNull RoundedBarChart barChart,
      @NonNull ConstraintLayout clTopView, @NonNull MaterialCardView containerTab,
      @NonNull ConstraintLayout headerView, @NonNull FDButton ivBack,
      @NonNull ConstraintLayout layoutChart, @NonNull RecyclerView rvLogs,
      @NonNull FDTabBar tabLayout, @NonNull AppCompatTextView tvComplianceLabel,
      @NonNull AppCompatTextView tvComplianceValue, @NonNull AppCompatTextView tvLog,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTotalValue,
      @NonNull AppCompatTextView tvTotalValueLabel) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.barChart = barChart;
    this.clTopView = clTopView;
    this.containerTab = containerTab;
    this.headerView = headerView;
    this.ivBack = ivBack;
    this.layoutChart = layoutChart;
    this.rvLogs = rvLogs;
    this.tabLayout = tabLayout;
    this.tvComplianceLabel = tvComplianceLabel;
    this.tvComplianceValue = tvComplianceValue;
    this.tvLog = tvLog;
    this.tvTitle = tvTitle;
    this.tvTotalValue = tvTotalValue;
    this.tvTotalValueLabel = tvTotalValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressStatsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then adds the root to parent only when attachToParent is
   * true. The parent is still used for the root's layout parameters, and a null parent with
   * attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentProgressStatsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress_stats_detail, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a lookup fails it stays in parent even though
      // the call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressStatsDetailBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null. Every route to the throw sets it first.
    int id;
    missingId: {
      // Lookups go in field order, and the first null result ends the scan. For example, with
      // actionBarView present and barChart absent, the message names barChart no matter what else
      // is missing.
      id = R.id.actionBarView;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.barChart;
      RoundedBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // No search happens here. The root is cast directly, and a root that is not a
      // ConstraintLayout raises ClassCastException instead of the missing-id error.
      ConstraintLayout clTopView = (ConstraintLayout) rootView;

      id = R.id.containerTab;
      MaterialCardView containerTab = ViewBindings.findChildViewById(rootView, id);
      if (containerTab == null) {
        break missingId;
      }

      id = R.id.headerView;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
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

      id = R.id.rvLogs;
      RecyclerView rvLogs = ViewBindings.findChildViewById(rootView, id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      FDTabBar tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvComplianceLabel;
      AppCompatTextView tvComplianceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvComplianceLabel == null) {
        break missingId;
      }

      id = R.id.tvComplianceValue;
      AppCompatTextView tvComplianceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvComplianceValue == null) {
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

      id = R.id.tvTotalValue;
      AppCompatTextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tvTotalValueLabel;
      AppCompatTextView tvTotalValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueLabel == null) {
        break missingId;
      }

      // Reached only after all 14 lookups return views. The root appears both as rootView and as
      // clTopView.
      return new FragmentProgressStatsDetailBinding((ConstraintLayout) rootView, actionBarView,
          barChart, clTopView, containerTab, headerView, ivBack, layoutChart, rvLogs, tabLayout,
          tvComplianceLabel, tvComplianceValue, tvLog, tvTitle, tvTotalValue, tvTotalValueLabel);
    }
    // Turns the id held at the break into its full resource name (package, type and entry).
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than return a partial object, so a returned binding never holds a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
