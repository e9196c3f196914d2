/*
 * Wraps the view tree built from R.layout.fragment_theme_preview and exposes five plain day views,
 * a primary button and a calendar view as fields. bind checks the seven children in declaration
 * order, day1 through day5 first, and stops at the first one it cannot find, so a finished binding
 * holds all seven. inflate only builds the tree and hands it to bind.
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

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDCalendarView;

public final class FragmentThemePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only the base View methods on day1 to day5 unless they
   * cast.
   */
  @NonNull
  public final View day1;

  @NonNull
  public final View day2;

  @NonNull
  public final View day3;

  @NonNull
  public final View day4;

  @NonNull
  public final View day5;

  @NonNull
  public final FDButton fdButtonPrimary;

  @NonNull
  public final FDCalendarView fdCalendar;

  private FragmentThemePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View day1,
      @NonNull View day2, @NonNull View day3, @NonNull View day4, @NonNull View day5,
      @NonNull FDButton fdButtonPrimary, @NonNull FDCalendarView fdCalendar) {
    this.rootView = rootView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.fdButtonPrimary = fdButtonPrimary;
    this.fdCalendar = fdCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached, and the parent, when given, only supplies layout
    // params. If attachToParent is true and the parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.day1;
      // findChildViewById returns null rather than throwing when the id is absent, and the null
      // checks rely on that.
      View day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day2;
      View day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day3;
      View day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day4;
      View day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day5;
      View day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.fdButtonPrimary;
      FDButton fdButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (fdButtonPrimary == null) {
        break missingId;
      }

      // fdCalendar is checked last, so if day3 and fdCalendar are both absent, the block is left
      // at day3 and the message names day3.
      id = R.id.fdCalendar;
      FDCalendarView fdCalendar = ViewBindings.findChildViewById(rootView, id);
      if (fdCalendar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout root is some other
      // view type.
      return new FragmentThemePreviewBinding((ConstraintLayout) rootView, day1, day2, day3, day4,
          day5, fdButtonPrimary, fdCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
