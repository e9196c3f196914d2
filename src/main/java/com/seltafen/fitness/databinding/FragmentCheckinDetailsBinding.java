/*
 * Wraps the inflated check-in details layout and holds typed references to its button, header,
 * guidelines, placeholder image, list, group and two text views, so callers need not look them up
 * again. An instance comes from an inflate overload, which inflates the layout and passes the root
 * to bind, or from calling bind on a root that is already inflated. bind resolves each required
 * view by id and throws if any is absent, so a returned instance has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentCheckinDetailsBinding implements ViewBinding {
  /**
   * Root of the tree, and the same object bind also passes in as clCheckIn.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnCompleteOnboarding;

  @NonNull
  public final ConstraintLayout clCheckIn;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final Guideline glEnd20;

  @NonNull
  public final Guideline glStart20;

  @NonNull
  public final AppCompatImageView ivNoDataPlaceholder;

  @NonNull
  public final RecyclerView rvCheckIn;

  @NonNull
  public final Group skippedOnboardingGroup;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, and bind is its only caller, which passes views only after every lookup has returned
   * non-null.
   */
  private FragmentCheckinDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnCompleteOnboarding, @NonNull ConstraintLayout clCheckIn,
      @NonNull FDHeaderView fdHeader, @NonNull Guideline glEnd20, @NonNull Guideline glStart20,
      @NonNull AppCompatImageView ivNoDataPlaceholder, @NonNull RecyclerView rvCheckIn,
      @NonNull Group skippedOnboardingGroup, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCompleteOnboarding = btnCompleteOnboarding;
    this.clCheckIn = clCheckIn;
    this.fdHeader = fdHeader;
    this.glEnd20 = glEnd20;
    this.glStart20 = glStart20;
    this.ivNoDataPlaceholder = ivNoDataPlaceholder;
    this.rvCheckIn = rvCheckIn;
    this.skippedOnboardingGroup = skippedOnboardingGroup;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gives the root no layout params from a container and attaches
    // it nowhere, so the caller has to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater only uses parent to build the root's layout
    // params. Attaching is done by hand below so that this call returns the layout root, not the
    // parent that inflate(..., true) would return.
    View root = inflater.inflate(R.layout.fragment_checkin_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckinDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if fdHeader and tvTitle are both absent, the button lookup passes, id becomes
    // R.id.fdHeader, the break fires there, and the message names fdHeader; tvTitle is never
    // reached.
    missingId: {
      id = R.id.btnCompleteOnboarding;
      // findChildViewById searches the children of rootView for the id and returns null when
      // nothing matches, which the null checks test.
      FDButton btnCompleteOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteOnboarding == null) {
        break missingId;
      }

      // clCheckIn is not looked up, because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout clCheckIn = (ConstraintLayout) rootView;

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.gl_end_20;
      Guideline glEnd20 = ViewBindings.findChildViewById(rootView, id);
      if (glEnd20 == null) {
        break missingId;
      }

      id = R.id.gl_start_20;
      Guideline glStart20 = ViewBindings.findChildViewById(rootView, id);
      if (glStart20 == null) {
        break missingId;
      }

      id = R.id.iv_no_data_placeholder;
      AppCompatImageView ivNoDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataPlaceholder == null) {
        break missingId;
      }

      id = R.id.rv_check_in;
      RecyclerView rvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckIn == null) {
        break missingId;
      }

      id = R.id.skippedOnboardingGroup;
      Group skippedOnboardingGroup = ViewBindings.findChildViewById(rootView, id);
      if (skippedOnboardingGroup == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentCheckinDetailsBinding((ConstraintLayout) rootView, btnCompleteOnboarding,
          clCheckIn, fdHeader, glEnd20, glStart20, ivNoDataPlaceholder, rvCheckIn,
          skippedOnboardingGroup, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so no caller ever holds a
    // binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
