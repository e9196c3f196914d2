/*
 * Gives typed access to an upcoming-classes date row: its root ConstraintLayout, the date text and
 * the horizontal line. Both inflate overloads inflate R.layout.item_upcoming_classes_date and pass
 * the new view to bind, which also serves views inflated elsewhere. bind looks up the two children
 * in order and either returns a binding holding all of them or throws.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ItemUpcomingClassesDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final View viewHorizontalLine;

  private ItemUpcomingClassesDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView tvDate,
      @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.container = container;
    this.tvDate = tvDate;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpcomingClassesDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpcomingClassesDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets the parent supply layout parameters without attaching the
    // view; attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upcoming_classes_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpcomingClassesDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // container and rootView are the same object, and this cast throws ClassCastException before
      // any lookup if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      return new ItemUpcomingClassesDateBinding((ConstraintLayout) rootView, container, tvDate,
          viewHorizontalLine);
    }
    // id still holds the first lookup that returned null, e.g. R.id.viewHorizontalLine when only
    // the line is absent; ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
