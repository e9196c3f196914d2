/*
 * Binds a calendar day label whose whole layout is a single AppCompatTextView, so there are no
 * child lookups. inflate builds R.layout.layout_calendar_day and passes it to bind, which wraps
 * that one root twice, as rootView and as tvDay.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.ui.R;

public final class LayoutCalendarDayBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDay;

  private LayoutCalendarDayBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDay) {
    this.rootView = rootView;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarDayBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView; there is no
    // missing-child case to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to this one view; the cast throws ClassCastException if the root is not an
    // AppCompatTextView.
    AppCompatTextView tvDay = (AppCompatTextView) rootView;

    return new LayoutCalendarDayBinding((AppCompatTextView) rootView, tvDay);
  }
}
