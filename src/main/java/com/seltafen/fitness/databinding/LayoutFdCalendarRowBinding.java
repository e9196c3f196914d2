/*
 * Binds the calendar row layout, which exposes no child views by id, so the binding carries only
 * its ConstraintLayout root. inflate builds the tree from layout_fd_calendar_row, and bind just
 * wraps it.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class LayoutFdCalendarRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private LayoutFdCalendarRowBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutFdCalendarRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFdCalendarRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fd_calendar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFdCalendarRowBinding bind(View rootView) {
    // With no child lookups there is no missing-id path, so the only check is an explicit null
    // test on the root, reported by its parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast still requires the layout's top element to be a ConstraintLayout.
    return new LayoutFdCalendarRowBinding((ConstraintLayout) rootView);
  }
}
