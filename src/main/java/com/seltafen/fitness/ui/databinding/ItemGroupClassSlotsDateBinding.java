/*
 * Holds typed references to the views of one item_group_class_slots_date layout: the day and date
 * labels, two divider lines, an inner constraint layout and the nested time list. An instance
 * comes either from an inflate overload, which inflates the layout and passes its root to bind, or
 * from calling bind on a root that is already inflated. bind finds every required child before the
 * constructor runs, so no field is ever null, and a layout lacking one of these ids fails at once
 * with an exception naming it.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ItemGroupClassSlotsDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInnerView;

  /**
   * Not a child lookup: bind stores the root view itself here, so container and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvTimeList;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final View viewHorizontalLine;

  @NonNull
  public final View viewVerticalLine;

  /**
   * Private, so instances are built only by bind after every lookup has succeeded.
   */
  private ItemGroupClassSlotsDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInnerView, @NonNull ConstraintLayout container,
      @NonNull RecyclerView rvTimeList, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDay, @NonNull View viewHorizontalLine,
      @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.clInnerView = clInnerView;
    this.container = container;
    this.rvTimeList = rvTimeList;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.viewHorizontalLine = viewHorizontalLine;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupClassSlotsDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupClassSlotsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params of the
    // parent's type while still returning the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_group_class_slots_date, parent, false);
    // When attachToParent is true, parent must be non-null; the view is then added as its last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupClassSlotsDateBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id naming
    // the first view not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.clInnerView;
      ConstraintLayout clInnerView = ViewBindings.findChildViewById(rootView, id);
      if (clInnerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout; it is
      // reached only once clInnerView has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rvTimeList;
      RecyclerView rvTimeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeList == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      id = R.id.viewVerticalLine;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      return new ItemGroupClassSlotsDateBinding((ConstraintLayout) rootView, clInnerView, container,
          rvTimeList, tvDate, tvDay, viewHorizontalLine, viewVerticalLine);
    }
    // Converts the int id to its full resource name; for example, a missing tvDay gives a message
    // ending in id/tvDay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
