/*
 * Gives typed access to a calendar date cell: a ConstraintLayout root plus a selection background
 * view, a dot image and the date text. inflate builds R.layout.layout_calendar_date and defers to
 * bind, which also binds a cell inflated elsewhere. bind looks up bg_selected, iv_dot and tv_date
 * in that order and constructs the binding only after all three are found.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class LayoutCalendarDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgSelected;

  /**
   * Not a child: bind sets it to the root itself, so clDate and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final AppCompatTextView tvDate;

  private LayoutCalendarDateBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSelected,
      @NonNull ConstraintLayout clDate, @NonNull AppCompatImageView ivDot,
      @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.bgSelected = bgSelected;
    this.clDate = clDate;
    this.ivDot = ivDot;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true adds the view afterwards and
    // so requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bg_selected;
      View bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }

      // This cast runs after the bg_selected lookup, so a missing bg_selected is reported before a
      // root of the wrong type would raise ClassCastException.
      ConstraintLayout clDate = (ConstraintLayout) rootView;

      id = R.id.iv_dot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new LayoutCalendarDateBinding((ConstraintLayout) rootView, bgSelected, clDate, ivDot,
          tvDate);
    }
    // id holds the first failed lookup, e.g. R.id.iv_dot when the background exists but the dot
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
