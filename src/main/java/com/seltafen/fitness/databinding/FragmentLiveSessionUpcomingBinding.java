/*
 * Holds direct references to the child views of the upcoming live-session screen layout, so
 * callers can reach them without repeated lookups. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up each required child by resource ID and stops at the first
 * one that is absent; if all are found, it passes them to the private constructor. The resulting
 * object does not change: every view field is final and set once. The root returned by getRoot is
 * the same view that is stored as container.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * Instances come only from bind because the constructor is private, so holding one means all 26
 * looked-up child views were found.
 */
public final class FragmentLiveSessionUpcomingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as the public container field, because
   * bind passes rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView blurImageBg;

  @NonNull
  public final RealtimeBlurView blurImageBgView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final FDButton btnCancel;

  @NonNull
  public final FDButton btnJoinSession;

  @NonNull
  public final FDButton btnReschedule;

  @NonNull
  public final ConstraintLayout clCenterContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout cvHeader;

  /**
   * Typed as FDButton, so the layout element under this ID must be of that type, or the lookup in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final AppCompatImageView ivDateBgBack;

  @NonNull
  public final AppCompatImageView ivDateBgFront;

  @NonNull
  public final ConstraintLayout layoutActions;

  @NonNull
  public final ConstraintLayout layoutJoinSession;

  @NonNull
  public final ConstraintLayout layoutNoActions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvJoinSessionInfo;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvSessionDuration;

  @NonNull
  public final AppCompatTextView tvSessionDurationLabel;

  @NonNull
  public final AppCompatTextView tvSessionTime;

  @NonNull
  public final AppCompatTextView tvSessionTimeLabel;

  @NonNull
  public final AppCompatTextView tvStartInLabel;

  @NonNull
  public final AppCompatTextView tvStartInValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only stores its arguments; every null check happens in bind before this is reached. Many
   * parameters share a type, so swapping two of them at the call would compile but wire fields to
   * the wrong views.
   */
  private FragmentLiveSessionUpcomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView blurImageBg, @NonNull RealtimeBlurView blurImageBgView,
      @NonNull Barrier bottomBarrier, @NonNull FDButton btnCancel,
      @NonNull FDButton btnJoinSession, @NonNull FDButton btnReschedule,
      @NonNull ConstraintLayout clCenterContainer, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout cvHeader, @NonNull FDButton ivBack,
      @NonNull AppCompatImageView ivDateBgBack, @NonNull AppCompatImageView ivDateBgFront,
      @NonNull ConstraintLayout layoutActions, @NonNull ConstraintLayout layoutJoinSession,
      @NonNull ConstraintLayout layoutNoActions, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDay,
      @NonNull AppCompatTextView tvJoinSessionInfo, @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvSessionDuration, @NonNull AppCompatTextView tvSessionDurationLabel,
      @NonNull AppCompatTextView tvSessionTime, @NonNull AppCompatTextView tvSessionTimeLabel,
      @NonNull AppCompatTextView tvStartInLabel, @NonNull AppCompatTextView tvStartInValue,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.blurImageBg = blurImageBg;
    this.blurImageBgView = blurImageBgView;
    this.bottomBarrier = bottomBarrier;
    this.btnCancel = btnCancel;
    this.btnJoinSession = btnJoinSession;
    this.btnReschedule = btnReschedule;
    this.clCenterContainer = clCenterContainer;
    this.container = container;
    this.cvHeader = cvHeader;
    this.ivBack = ivBack;
    this.ivDateBgBack = ivDateBgBack;
    this.ivDateBgFront = ivDateBgFront;
    this.layoutActions = layoutActions;
    this.layoutJoinSession = layoutJoinSession;
    this.layoutNoActions = layoutNoActions;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvJoinSessionInfo = tvJoinSessionInfo;
    this.tvMonth = tvMonth;
    this.tvSessionDuration = tvSessionDuration;
    this.tvSessionDurationLabel = tvSessionDurationLabel;
    this.tvSessionTime = tvSessionTime;
    this.tvSessionTimeLabel = tvSessionTimeLabel;
    this.tvStartInLabel = tvStartInLabel;
    this.tvStartInValue = tvStartInValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form when there is no parent: the root gets no parent layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentLiveSessionUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params during inflation, and attaching is done
   * separately below. If attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static FragmentLiveSessionUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards means the returned view is
    // always the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_live_session_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the required IDs, including one inflated elsewhere. The
   * root must be a ConstraintLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentLiveSessionUpcomingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error message reports.
    int id;
    // Each break jumps past the return to the throw at the end. For example, if btnCancel is
    // absent, the first three lookups succeed and id is R.id.btnCancel when the block is left;
    // later IDs are never tried.
    missingId: {
      // Setting id before each lookup, not after, is what keeps it pointing at the missing view.
      id = R.id.blurImageBg;
      // findChildViewById searches the views beneath rootView and returns null when the ID is
      // absent. Its result is cast to the declared variable type, so a view of another class under
      // this ID throws ClassCastException here.
      AppCompatImageView blurImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBg == null) {
        break missingId;
      }

      id = R.id.blurImageBgView;
      RealtimeBlurView blurImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBgView == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      FDButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnJoinSession;
      FDButton btnJoinSession = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinSession == null) {
        break missingId;
      }

      id = R.id.btnReschedule;
      FDButton btnReschedule = ViewBindings.findChildViewById(rootView, id);
      if (btnReschedule == null) {
        break missingId;
      }

      id = R.id.clCenterContainer;
      ConstraintLayout clCenterContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCenterContainer == null) {
        break missingId;
      }

      // Taken from rootView directly rather than by ID, so container and getRoot return the same
      // object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The resource ID is cv_header, not spelled like the field; renaming that ID in the layout
      // means changing this constant.
      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDateBgBack;
      AppCompatImageView ivDateBgBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDateBgBack == null) {
        break missingId;
      }

      id = R.id.ivDateBgFront;
      AppCompatImageView ivDateBgFront = ViewBindings.findChildViewById(rootView, id);
      if (ivDateBgFront == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      ConstraintLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layoutJoinSession;
      ConstraintLayout layoutJoinSession = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinSession == null) {
        break missingId;
      }

      id = R.id.layoutNoActions;
      ConstraintLayout layoutNoActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoActions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvJoinSessionInfo;
      AppCompatTextView tvJoinSessionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinSessionInfo == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvSessionDuration;
      AppCompatTextView tvSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDuration == null) {
        break missingId;
      }

      id = R.id.tvSessionDurationLabel;
      AppCompatTextView tvSessionDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDurationLabel == null) {
        break missingId;
      }

      id = R.id.tvSessionTime;
      AppCompatTextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = R.id.tvSessionTimeLabel;
      AppCompatTextView tvSessionTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvStartInLabel;
      AppCompatTextView tvStartInLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartInLabel == null) {
        break missingId;
      }

      id = R.id.tvStartInValue;
      AppCompatTextView tvStartInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStartInValue == null) {
        break missingId;
      }

      // The ID is tv_title while the field is tvTitle. Reaching the return below means none of the
      // 26 lookups broke out.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; rootView is passed both as the root and as
      // container.
      return new FragmentLiveSessionUpcomingBinding((ConstraintLayout) rootView, blurImageBg,
          blurImageBgView, bottomBarrier, btnCancel, btnJoinSession, btnReschedule,
          clCenterContainer, container, cvHeader, ivBack, ivDateBgBack, ivDateBgFront,
          layoutActions, layoutJoinSession, layoutNoActions, toolbar, tvDate, tvDay, tvJoinSessionInfo,
          tvMonth, tvSessionDuration, tvSessionDurationLabel, tvSessionTime, tvSessionTimeLabel,
          tvStartInLabel, tvStartInValue, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the layout element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
