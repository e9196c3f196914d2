/*
 * Collects the thirteen required views of the home error layout into final fields on one object so
 * callers reach them without repeated lookups. They are an FDButton, three image views, five text
 * views, two plain views and two nested ConstraintLayouts. Either inflate overload produces the
 * ConstraintLayout root and forwards it to bind. bind resolves every ID in declaration order, then
 * either constructs the binding through the private constructor or throws naming the first missing
 * view.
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

public final class LayoutHomeErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnRetry;

  @NonNull
  public final ConstraintLayout dateAndLogoContainer;

  /**
   * errorBg and errorView are typed as plain View, so only View members are available on them
   * without a cast. Their lookups accept whatever view type sits at those IDs.
   */
  @NonNull
  public final View errorBg;

  @NonNull
  public final View errorView;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivExploreFav;

  @NonNull
  public final AppCompatImageView ivLiveSession;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final AppCompatTextView tvPlanDuration;

  @NonNull
  public final AppCompatTextView tvScheduleSessions;

  @NonNull
  public final AppCompatTextView tvStartDate;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes the views in the same order bind finds them. Every argument is non-null because bind
   * only reaches this call after all thirteen lookups succeed.
   */
  private LayoutHomeErrorBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnRetry,
      @NonNull ConstraintLayout dateAndLogoContainer, @NonNull View errorBg,
      @NonNull View errorView, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatImageView ivExploreFav, @NonNull AppCompatImageView ivLiveSession,
      @NonNull ConstraintLayout toolbarContainer, @NonNull AppCompatTextView tvPlanDuration,
      @NonNull AppCompatTextView tvScheduleSessions, @NonNull AppCompatTextView tvStartDate,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.dateAndLogoContainer = dateAndLogoContainer;
    this.errorBg = errorBg;
    this.errorView = errorView;
    this.ivError = ivError;
    this.ivExploreFav = ivExploreFav;
    this.ivLiveSession = ivLiveSession;
    this.toolbarContainer = toolbarContainer;
    this.tvPlanDuration = tvPlanDuration;
    this.tvScheduleSessions = tvScheduleSessions;
    this.tvStartDate = tvStartDate;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than parent, which is
    // what bind needs. Attaching is done separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so on the first null the break leaves id naming the
    // failing view. The search covers descendants of rootView but not rootView itself.
    missingId: {
      id = R.id.btn_retry;
      FDButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.dateAndLogoContainer;
      // dateAndLogoContainer and toolbarContainer must be ConstraintLayouts. The generic lookup
      // casts at assignment, so a different view type under the ID throws ClassCastException
      // rather than reaching the missing-ID path.
      ConstraintLayout dateAndLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateAndLogoContainer == null) {
        break missingId;
      }

      id = R.id.error_bg;
      View errorBg = ViewBindings.findChildViewById(rootView, id);
      if (errorBg == null) {
        break missingId;
      }

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivExploreFav;
      AppCompatImageView ivExploreFav = ViewBindings.findChildViewById(rootView, id);
      if (ivExploreFav == null) {
        break missingId;
      }

      id = R.id.ivLiveSession;
      AppCompatImageView ivLiveSession = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSession == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tv_plan_duration;
      AppCompatTextView tvPlanDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDuration == null) {
        break missingId;
      }

      id = R.id.tvScheduleSessions;
      AppCompatTextView tvScheduleSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSessions == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      AppCompatTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutHomeErrorBinding((ConstraintLayout) rootView, btnRetry, dateAndLogoContainer,
          errorBg, errorView, ivError, ivExploreFav, ivLiveSession, toolbarContainer,
          tvPlanDuration, tvScheduleSessions, tvStartDate, tvSubtitle, tvTitle);
    }
    // For example, with every view present except tvScheduleSessions, the lookups stop there and
    // id equals R.id.tvScheduleSessions. The exception text then ends with its resource name, such
    // as package:id/tvScheduleSessions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
