/*
 * Binds session_home_delegate: a CardView root with a ConstraintLayout, two overlay images and
 * four text views for title, time, duration and a stat. inflate calls bind, which collects the
 * children by id in order. bind then builds the binding, or throws a NullPointerException naming
 * the first id not found. The root is exposed twice, through getRoot and as cvSession.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class SessionHomeDelegateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clSession;

  @NonNull
  public final CardView cvSession;

  @NonNull
  public final AppCompatImageView ivOverlayGloss;

  @NonNull
  public final AppCompatImageView ivOverlayIcon;

  @NonNull
  public final AppCompatTextView tvSessionDuration;

  @NonNull
  public final AppCompatTextView tvSessionTime;

  @NonNull
  public final AppCompatTextView tvStatIn;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is its only caller, after every lookup has returned non-null.
   */
  private SessionHomeDelegateBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clSession, @NonNull CardView cvSession,
      @NonNull AppCompatImageView ivOverlayGloss, @NonNull AppCompatImageView ivOverlayIcon,
      @NonNull AppCompatTextView tvSessionDuration, @NonNull AppCompatTextView tvSessionTime,
      @NonNull AppCompatTextView tvStatIn, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clSession = clSession;
    this.cvSession = cvSession;
    this.ivOverlayGloss = ivOverlayGloss;
    this.ivOverlayIcon = ivOverlayIcon;
    this.tvSessionDuration = tvSessionDuration;
    this.tvSessionTime = tvSessionTime;
    this.tvStatIn = tvStatIn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionHomeDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionHomeDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it without attaching. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.session_home_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionHomeDelegateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      // cl_session is looked up before the root is cast, so a missing cl_session is reported even
      // when the root is not a CardView.
      id = R.id.cl_session;
      ConstraintLayout clSession = ViewBindings.findChildViewById(rootView, id);
      if (clSession == null) {
        break missingId;
      }

      // cvSession is the root itself rather than a looked-up child, so it sets no id and never
      // causes a break. A root of another type throws a ClassCastException here instead.
      CardView cvSession = (CardView) rootView;

      // The remaining lookups follow the field order. Example: if iv_overlay_gloss is found but
      // iv_overlay_icon is not, id holds R.id.iv_overlay_icon when the block is left.
      id = R.id.iv_overlay_gloss;
      AppCompatImageView ivOverlayGloss = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGloss == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon;
      AppCompatImageView ivOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIcon == null) {
        break missingId;
      }

      id = R.id.tvSessionDuration;
      AppCompatTextView tvSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDuration == null) {
        break missingId;
      }

      id = R.id.tvSessionTime;
      AppCompatTextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = R.id.tvStatIn;
      AppCompatTextView tvStatIn = ViewBindings.findChildViewById(rootView, id);
      if (tvStatIn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and cvSession end up as the same CardView object.
      return new SessionHomeDelegateBinding((CardView) rootView, clSession, cvSession,
          ivOverlayGloss, ivOverlayIcon, tvSessionDuration, tvSessionTime, tvStatIn, tvTitle);
    }
    // Runs only after a break and resolves the last id tried to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
