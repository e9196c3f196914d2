/*
 * Gives typed access to the ViewPager2 that holds the calendar pages inside a ConstraintLayout
 * root. The inflate overloads build the tree from layout_fd_calendar_pager and pass it to bind.
 * bind looks up the single pagerCalendar id and either returns a binding or throws a
 * NullPointerException naming that id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;

public final class LayoutFdCalendarPagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Only the pager is exposed, and bind sets no adapter, so page content comes from whoever uses
   * the binding.
   */
  public final ViewPager2 pagerCalendar;

  private LayoutFdCalendarPagerBinding(ConstraintLayout rootView, ViewPager2 pagerCalendar) {
    this.rootView = rootView;
    this.pagerCalendar = pagerCalendar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutFdCalendarPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFdCalendarPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fd_calendar_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFdCalendarPagerBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    // With a single lookup, any failure reports pagerCalendar.
    missingId: {
      id = R.id.pagerCalendar;
      ViewPager2 pagerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (pagerCalendar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new LayoutFdCalendarPagerBinding((ConstraintLayout) rootView, pagerCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
