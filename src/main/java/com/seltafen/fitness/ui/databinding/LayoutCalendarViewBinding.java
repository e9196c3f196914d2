/*
 * Binds the calendar view's content, a RecyclerView rv_day and a ViewPager vp_calendar, to a
 * parent the caller provides. Unlike the standalone layouts, inflate adds the layout's views
 * straight into parent, and the binding's root is that parent, so getRoot() returns the caller's
 * own ViewGroup.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.seltafen.fitness.ui.R;

public final class LayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvDay;

  @NonNull
  public final ViewPager vpCalendar;

  private LayoutCalendarViewBinding(@NonNull View rootView, @NonNull RecyclerView rvDay,
      @NonNull ViewPager vpCalendar) {
    this.rootView = rootView;
    this.rvDay = rvDay;
    this.vpCalendar = vpCalendar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the children are already in place when bind
    // searches parent for them.
    inflater.inflate(R.layout.layout_calendar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCalendarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_day;
      RecyclerView rvDay = ViewBindings.findChildViewById(rootView, id);
      if (rvDay == null) {
        break missingId;
      }

      id = R.id.vp_calendar;
      ViewPager vpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpCalendar == null) {
        break missingId;
      }

      // rootView is stored uncast, since the root can be any View that contains the two ids.
      return new LayoutCalendarViewBinding(rootView, rvDay, vpCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
