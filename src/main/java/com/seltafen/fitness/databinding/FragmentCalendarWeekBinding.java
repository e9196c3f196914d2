/*
 * Wraps a layout whose root is itself an FDCalendarView, so the binding holds only that root and
 * has no child lookups. inflate builds the view and passes it to bind, which checks for null and
 * casts.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDCalendarView;

public final class FragmentCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final FDCalendarView rootView;

  private FragmentCalendarWeekBinding(@NonNull FDCalendarView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FDCalendarView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, so the view is added at
    // most once.
    View root = inflater.inflate(R.layout.fragment_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarWeekBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming the argument, instead of failing at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not an FDCalendarView.
    return new FragmentCalendarWeekBinding((FDCalendarView) rootView);
  }
}
