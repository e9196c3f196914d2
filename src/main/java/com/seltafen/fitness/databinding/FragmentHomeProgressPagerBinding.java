/*
 * Holds typed references to the views of the fragment_home_progress_pager layout: a header
 * container, a back button, a tab bar, a separator and a ViewPager2. inflate inflates the layout
 * and hands its root to bind. bind then checks the five ids in a fixed order and throws on the
 * first one that is missing, naming it. References are final and taken once, at bind time.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDTabBar;

public final class FragmentHomeProgressPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDButton ivHeaderBack;

  @NonNull
  public final FDTabBar tabLayout;

  @NonNull
  public final View tabSeparator;

  /**
   * The pager that holds the progress pages. Its adapter and its link to tabLayout are set by code
   * outside this class.
   */
  @NonNull
  public final ViewPager2 vpProgress;

  private FragmentHomeProgressPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvHeader, @NonNull FDButton ivHeaderBack,
      @NonNull FDTabBar tabLayout, @NonNull View tabSeparator, @NonNull ViewPager2 vpProgress) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.ivHeaderBack = ivHeaderBack;
    this.tabLayout = tabLayout;
    this.tabSeparator = tabSeparator;
    this.vpProgress = vpProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeProgressPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeProgressPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. A true attachToParent with a null parent fails
    // at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_progress_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeProgressPagerBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id holding the missing view's id, and control goes to the
    // throw below.
    missingId: {
      id = R.id.cvHeader;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.ivHeaderBack;
      FDButton ivHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      FDTabBar tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabSeparator;
      View tabSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tabSeparator == null) {
        break missingId;
      }

      id = R.id.vp_progress;
      ViewPager2 vpProgress = ViewBindings.findChildViewById(rootView, id);
      if (vpProgress == null) {
        break missingId;
      }

      // This line runs only after all five lookups succeeded. The cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentHomeProgressPagerBinding((ConstraintLayout) rootView, cvHeader,
          ivHeaderBack, tabLayout, tabSeparator, vpProgress);
    }
    // The numeric id is resolved to its full resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
