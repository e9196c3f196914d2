/*
 * Gives typed references to the views of the social-share fragment layout: four FDButton views, a
 * MaterialCardView, a Toolbar and an AppCompatTextView under a ConstraintLayout root. Each inflate
 * overload inflates the layout resource and passes the root to bind. bind finds the seven children
 * in order and either throws a NullPointerException naming the first id it cannot find or builds
 * an instance whose fields are all non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSocialShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnShare;

  @NonNull
  public final FDButton btnShareInstagram;

  @NonNull
  public final MaterialCardView cvShareImg;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final Toolbar tbWorkoutDetail;

  @NonNull
  public final FDButton tvDone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * btnShare, btnShareInstagram, ivBack and tvDone are all FDButton, so only their position in the
   * call from bind decides which view each field gets; the compiler cannot catch a swap.
   */
  private FragmentSocialShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnShare, @NonNull FDButton btnShareInstagram,
      @NonNull MaterialCardView cvShareImg, @NonNull FDButton ivBack,
      @NonNull Toolbar tbWorkoutDetail, @NonNull FDButton tvDone,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnShareInstagram = btnShareInstagram;
    this.cvShareImg = cvShareImg;
    this.ivBack = ivBack;
    this.tbWorkoutDetail = tbWorkoutDetail;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the new root; parent still supplies layout params when non-null.
    View root = inflater.inflate(R.layout.fragment_social_share, parent, false);
    // Needs a non-null parent when attachToParent is true, as addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order decides only which id the error names. For example, if both iv_back and tv_done are
      // absent, the exception names iv_back, which is looked up first.
      id = R.id.btn_share;
      FDButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_share_instagram;
      FDButton btnShareInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInstagram == null) {
        break missingId;
      }

      id = R.id.cvShareImg;
      MaterialCardView cvShareImg = ViewBindings.findChildViewById(rootView, id);
      if (cvShareImg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tbWorkoutDetail;
      Toolbar tbWorkoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbWorkoutDetail == null) {
        break missingId;
      }

      id = R.id.tv_done;
      FDButton tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSocialShareBinding((ConstraintLayout) rootView, btnShare,
          btnShareInstagram, cvShareImg, ivBack, tbWorkoutDetail, tvDone, tvTitle);
    }
    // getResourceName yields the id in package:type/entry form, so the message identifies which
    // child lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
