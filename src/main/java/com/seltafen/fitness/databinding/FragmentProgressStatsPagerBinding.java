/*
 * Binds the views of the progress stats pager layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root straight to bind. bind looks up each required child in a fixed order and
 * wraps the included error layout in its own binding. It builds the instance only when every
 * lookup succeeds, and otherwise throws naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class FragmentProgressStatsPagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDButton ivArrowEnd;

  @NonNull
  public final FDButton ivArrowStart;

  /**
   * Holds the binding of the included error layout rather than its root view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutExProgressErrorBinding layoutError;

  @NonNull
  public final ConstraintLayout layoutNavigation;

  @NonNull
  public final View toolbarSeparator;

  @NonNull
  public final FDButton tvNavHeader;

  @NonNull
  public final AppCompatTextView tvNavPageTitle;

  @NonNull
  public final ViewPager vpStats;

  private FragmentProgressStatsPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvHeader, @NonNull FDButton ivArrowEnd,
      @NonNull FDButton ivArrowStart, @NonNull LayoutExProgressErrorBinding layoutError,
      @NonNull ConstraintLayout layoutNavigation, @NonNull View toolbarSeparator,
      @NonNull FDButton tvNavHeader, @NonNull AppCompatTextView tvNavPageTitle,
      @NonNull ViewPager vpStats) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.ivArrowEnd = ivArrowEnd;
    this.ivArrowStart = ivArrowStart;
    this.layoutError = layoutError;
    this.layoutNavigation = layoutNavigation;
    this.toolbarSeparator = toolbarSeparator;
    this.tvNavHeader = tvNavHeader;
    this.tvNavPageTitle = tvNavPageTitle;
    this.vpStats = vpStats;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressStatsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressStatsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so a non-null parent only supplies layout params and
    // the root is added by hand below. parent must therefore be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_progress_stats_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressStatsPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break out of this block leaves id naming the
    // view that was not found. For example, if ivArrowStart is absent, the first two lookups pass
    // and the third breaks with id equal to R.id.ivArrowStart.
    missingId: {
      id = R.id.cvHeader;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.ivArrowEnd;
      FDButton ivArrowEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEnd == null) {
        break missingId;
      }

      id = R.id.ivArrowStart;
      FDButton ivArrowStart = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowStart == null) {
        break missingId;
      }

      id = R.id.layout_error;
      // The included layout is found as a plain View and then handed to its own binding class,
      // which binds the children inside it.
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      LayoutExProgressErrorBinding binding_layoutError = LayoutExProgressErrorBinding.bind(layoutError);

      id = R.id.layoutNavigation;
      ConstraintLayout layoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigation == null) {
        break missingId;
      }

      id = R.id.toolbarSeparator;
      View toolbarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSeparator == null) {
        break missingId;
      }

      id = R.id.tvNavHeader;
      FDButton tvNavHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNavHeader == null) {
        break missingId;
      }

      id = R.id.tvNavPageTitle;
      AppCompatTextView tvNavPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavPageTitle == null) {
        break missingId;
      }

      id = R.id.vp_stats;
      ViewPager vpStats = ViewBindings.findChildViewById(rootView, id);
      if (vpStats == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a ConstraintLayout. findChildViewById
      // searches below the root, so the root itself is never one of the looked-up views.
      return new FragmentProgressStatsPagerBinding((ConstraintLayout) rootView, cvHeader,
          ivArrowEnd, ivArrowStart, binding_layoutError, layoutNavigation, toolbarSeparator,
          tvNavHeader, tvNavPageTitle, vpStats);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
