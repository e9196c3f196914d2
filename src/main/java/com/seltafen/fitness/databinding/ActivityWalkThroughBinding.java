/*
 * Gives the walkthrough screen typed access to its next button, tab strip, title, top view and
 * ViewPager2 pager. inflate builds the layout and hands its root to bind, which looks up each of
 * the five children by id and builds the binding only when all five are present. A missing child
 * ends bind with a NullPointerException that names the id's resource.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWalkThroughBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Declared as plain View, so only View methods are available on it unless the caller casts.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewpagerWalkThrough;

  private ActivityWalkThroughBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNext, @NonNull TabLayout tabLayout, @NonNull View topView,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewpagerWalkThrough) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tabLayout = tabLayout;
    this.topView = topView;
    this.tvTitle = tvTitle;
    this.viewpagerWalkThrough = viewpagerWalkThrough;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalkThroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only to get layout params, then adds the view itself when
   * attachToParent is true; parent must not be null in that case.
   */
  @NonNull
  public static ActivityWalkThroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_walk_through, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order: btnNext first, then the others through to
   * viewpagerWalkThrough. The first missing id is the one that gets reported.
   */
  @NonNull
  public static ActivityWalkThroughBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnNext;
      AppCompatImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpagerWalkThrough;
      ViewPager2 viewpagerWalkThrough = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerWalkThrough == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type passes
      // every lookup and then fails here with ClassCastException.
      return new ActivityWalkThroughBinding((ConstraintLayout) rootView, btnNext, tabLayout, topView,
          tvTitle, viewpagerWalkThrough);
    }
    // For example, a layout with no tabLayout leaves id at R.id.tabLayout, so the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
