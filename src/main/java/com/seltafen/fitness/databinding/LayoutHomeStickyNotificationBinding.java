/*
 * Binds the sticky notification layout, exposing its ConstraintLayout root both through getRoot
 * and as cvStickyParent, along with two image views and two text views. bind takes the root as
 * cvStickyParent by casting it, looks up the four children, and builds the instance only when all
 * of them exist. Both inflate overloads funnel into bind.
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

public final class LayoutHomeStickyNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout cvStickyParent;

  @NonNull
  public final AppCompatImageView ivStickyClose;

  @NonNull
  public final AppCompatImageView ivStickyIcon;

  @NonNull
  public final AppCompatTextView tvStickySubTitle;

  @NonNull
  public final AppCompatTextView tvStickyTitle;

  private LayoutHomeStickyNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvStickyParent, @NonNull AppCompatImageView ivStickyClose,
      @NonNull AppCompatImageView ivStickyIcon, @NonNull AppCompatTextView tvStickySubTitle,
      @NonNull AppCompatTextView tvStickyTitle) {
    this.rootView = rootView;
    this.cvStickyParent = cvStickyParent;
    this.ivStickyClose = ivStickyClose;
    this.ivStickyIcon = ivStickyIcon;
    this.tvStickySubTitle = tvStickySubTitle;
    this.tvStickyTitle = tvStickyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeStickyNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so it returns the inflated root rather than parent, which
   * bind needs. When attaching is requested, it is done by addView, and parent must then be
   * non-null.
   */
  @NonNull
  public static LayoutHomeStickyNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_sticky_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast into cvStickyParent before any child lookup, so a root that is not a
   * ConstraintLayout fails first with ClassCastException. The root is not looked up by ID because
   * the child search starts below it.
   */
  @NonNull
  public static LayoutHomeStickyNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout cvStickyParent = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_sticky_close;
      AppCompatImageView ivStickyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivStickyClose == null) {
        break missingId;
      }

      id = R.id.iv_sticky_icon;
      AppCompatImageView ivStickyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStickyIcon == null) {
        break missingId;
      }

      id = R.id.tv_sticky_sub_title;
      AppCompatTextView tvStickySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickySubTitle == null) {
        break missingId;
      }

      id = R.id.tv_sticky_title;
      AppCompatTextView tvStickyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyTitle == null) {
        break missingId;
      }

      return new LayoutHomeStickyNotificationBinding((ConstraintLayout) rootView, cvStickyParent,
          ivStickyClose, ivStickyIcon, tvStickySubTitle, tvStickyTitle);
    }
    // For example, if only tv_sticky_title is missing, the first three lookups pass and id is
    // R.id.tv_sticky_title. Its resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
