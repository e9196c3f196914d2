/*
 * Binds the live session history layout to typed references: a header bar with back button and
 * title, a list, and an empty-state placeholder. Both inflate overloads create the layout and then
 * call bind. bind checks ten child views by id, in order, before building the binding. The first
 * one missing stops the build with an exception that names its id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentLiveSessionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, this header container is found by its own id, so it is a separate view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final AppBarLayout headerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivNoDataPlaceholder;

  @NonNull
  public final ConstraintLayout layoutPlaceholder;

  @NonNull
  public final RecyclerView rvBooking;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvNoHistorySubtitle;

  @NonNull
  public final AppCompatTextView tvNoHistoryTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentLiveSessionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvHeader, @NonNull AppBarLayout headerView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivNoDataPlaceholder,
      @NonNull ConstraintLayout layoutPlaceholder, @NonNull RecyclerView rvBooking,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvNoHistorySubtitle,
      @NonNull AppCompatTextView tvNoHistoryTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.headerView = headerView;
    this.ivBack = ivBack;
    this.ivNoDataPlaceholder = ivNoDataPlaceholder;
    this.layoutPlaceholder = layoutPlaceholder;
    this.rvBooking = rvBooking;
    this.toolbar = toolbar;
    this.tvNoHistorySubtitle = tvNoHistorySubtitle;
    this.tvNoHistoryTitle = tvNoHistoryTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSessionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveSessionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that the view handed to bind is always the layout
    // root, never parent.
    View root = inflater.inflate(R.layout.fragment_live_session_history, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSessionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Each failure leaves id holding the failing id and jumps past the return to the throw. The
    // reported view is the first absent one in this order, even if later ones are missing too.
    missingId: {
      // Several resource ids here use underscores while the fields use camelCase. Errors show the
      // resource form, so a missing cvHeader is reported as ":id/cv_header" after the package
      // name.
      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.headerView;
      AppBarLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_no_data_placeholder;
      AppCompatImageView ivNoDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      ConstraintLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvBooking;
      RecyclerView rvBooking = ViewBindings.findChildViewById(rootView, id);
      if (rvBooking == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_history_subtitle;
      AppCompatTextView tvNoHistorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistorySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_no_history_title;
      AppCompatTextView tvNoHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root is cast only here, so a root that is
      // not a ConstraintLayout throws ClassCastException after the children are found.
      return new FragmentLiveSessionHistoryBinding((ConstraintLayout) rootView, cvHeader, headerView,
          ivBack, ivNoDataPlaceholder, layoutPlaceholder, rvBooking, toolbar, tvNoHistorySubtitle,
          tvNoHistoryTitle, tvTitle);
    }
    // id still holds the value it had when the lookup failed, so the name given is the one for the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
