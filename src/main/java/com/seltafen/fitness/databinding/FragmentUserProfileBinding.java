/*
 * Gives typed access to the nineteen child views of the user profile layout. inflate creates the
 * tree from R.layout.fragment_user_profile and passes its root to bind. bind finds each child by
 * ID in a fixed order and feeds them, with the root, to the private constructor. The fields are
 * public, final and set only there, so a binding always holds a full set of views from one tree.
 * Callers either inflate a new tree or call bind on one that already exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.github.mmin18.widget.RealtimeBlurView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds references only and has no release step, so the lifetime of the views is set by whoever
 * keeps the root.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot() as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView blurImageBg;

  @NonNull
  public final RealtimeBlurView blurImageBgView;

  @NonNull
  public final ConstraintLayout clActivePlanTag;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final AppCompatImageView ivUserAvtar;

  @NonNull
  public final AppCompatImageView ivUserImage;

  @NonNull
  public final MaterialCardView noActivePlan;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final RecyclerView rvUserDetails;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvNoActivePlan;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserEmail;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final ViewPager2 vpUserPurchases;

  private FragmentUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView blurImageBg, @NonNull RealtimeBlurView blurImageBgView,
      @NonNull ConstraintLayout clActivePlanTag, @NonNull ConstraintLayout clUserInfo,
      @NonNull ConstraintLayout cvHeader, @NonNull ConstraintLayout headerContainer,
      @NonNull MaterialCardView holderImage, @NonNull FDButton ivBack,
      @NonNull AppCompatImageView ivUserAvtar, @NonNull AppCompatImageView ivUserImage,
      @NonNull MaterialCardView noActivePlan, @NonNull AppCompatTextView placeholderInitials,
      @NonNull RecyclerView rvUserDetails, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvNoActivePlan, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserEmail, @NonNull AppCompatTextView tvUserName,
      @NonNull ViewPager2 vpUserPurchases) {
    this.rootView = rootView;
    this.blurImageBg = blurImageBg;
    this.blurImageBgView = blurImageBgView;
    this.clActivePlanTag = clActivePlanTag;
    this.clUserInfo = clUserInfo;
    this.cvHeader = cvHeader;
    this.headerContainer = headerContainer;
    this.holderImage = holderImage;
    this.ivBack = ivBack;
    this.ivUserAvtar = ivUserAvtar;
    this.ivUserImage = ivUserImage;
    this.noActivePlan = noActivePlan;
    this.placeholderInitials = placeholderInitials;
    this.rvUserDetails = rvUserDetails;
    this.tabLayout = tabLayout;
    this.tvNoActivePlan = tvNoActivePlan;
    this.tvTitle = tvTitle;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.vpUserPurchases = vpUserPurchases;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the root view itself, not the
    // parent, is what bind receives. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup, so when a break leaves the block it names the view that
      // was not found. Lookups stop at the first miss.
      id = R.id.blurImageBg;
      AppCompatImageView blurImageBg = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBg == null) {
        break missingId;
      }

      id = R.id.blurImageBgView;
      // The lookup's type is taken from the assignment target, so a view of another class under
      // this ID fails with ClassCastException at the assignment rather than giving a null result.
      RealtimeBlurView blurImageBgView = ViewBindings.findChildViewById(rootView, id);
      if (blurImageBgView == null) {
        break missingId;
      }

      id = R.id.clActivePlanTag;
      ConstraintLayout clActivePlanTag = ViewBindings.findChildViewById(rootView, id);
      if (clActivePlanTag == null) {
        break missingId;
      }

      id = R.id.clUserInfo;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      // The resource name and the field name differ here (cv_header becomes cvHeader). The ID, not
      // the field name, is what appears in an error.
      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUserAvtar;
      AppCompatImageView ivUserAvtar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvtar == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      AppCompatImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.no_active_plan;
      MaterialCardView noActivePlan = ViewBindings.findChildViewById(rootView, id);
      if (noActivePlan == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.rvUserDetails;
      RecyclerView rvUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvUserDetails == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_active_plan;
      AppCompatTextView tvNoActivePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvNoActivePlan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserEmail;
      AppCompatTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vpUserPurchases;
      // Last lookup. If it succeeds, the block falls through to the return and the error path
      // below is never reached.
      ViewPager2 vpUserPurchases = ViewBindings.findChildViewById(rootView, id);
      if (vpUserPurchases == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not a missing-view error.
      return new FragmentUserProfileBinding((ConstraintLayout) rootView, blurImageBg,
          blurImageBgView, clActivePlanTag, clUserInfo, cvHeader, headerContainer, holderImage,
          ivBack, ivUserAvtar, ivUserImage, noActivePlan, placeholderInitials, rvUserDetails,
          tabLayout, tvNoActivePlan, tvTitle, tvUserEmail, tvUserName, vpUserPurchases);
    }
    // Example: if clActivePlanTag exists but clUserInfo does not, id still holds R.id.clUserInfo.
    // getResourceName turns it into a name of the form package:id/clUserInfo, and the thrown
    // message ends with that name. Later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to catch a missing required view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
