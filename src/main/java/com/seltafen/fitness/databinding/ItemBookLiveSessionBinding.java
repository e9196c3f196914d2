/*
 * Binds item_book_live_session, a ConstraintLayout root holding a plain View, a ChipGroup and a
 * text view. inflate passes the new tree to bind. bind checks the three children in order and only
 * then builds the binding, so all its fields are non-null. A missing child, or a root of another
 * type, makes bind throw instead of returning.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.chip.ChipGroup;

public final class ItemBookLiveSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fakePlaceholder;

  @NonNull
  public final ChipGroup grpTime;

  @NonNull
  public final AppCompatTextView tvWeekTitle;

  /**
   * Private; only bind creates instances, after confirming every argument is present.
   */
  private ItemBookLiveSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakePlaceholder, @NonNull ChipGroup grpTime,
      @NonNull AppCompatTextView tvWeekTitle) {
    this.rootView = rootView;
    this.fakePlaceholder = fakePlaceholder;
    this.grpTime = grpTime;
    this.tvWeekTitle = tvWeekTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookLiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookLiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // attachToParent true then needs a non-null parent for the addView.
    View root = inflater.inflate(R.layout.item_book_live_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookLiveSessionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fakePlaceholder;
      // fakePlaceholder is typed as a plain View, so a view of any class with this ID satisfies
      // the lookup; grpTime and tvWeekTitle must match their specific types or the assignment
      // throws ClassCastException.
      View fakePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fakePlaceholder == null) {
        break missingId;
      }

      id = R.id.grpTime;
      ChipGroup grpTime = ViewBindings.findChildViewById(rootView, id);
      if (grpTime == null) {
        break missingId;
      }

      id = R.id.tvWeekTitle;
      AppCompatTextView tvWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTitle == null) {
        break missingId;
      }

      return new ItemBookLiveSessionBinding((ConstraintLayout) rootView, fakePlaceholder, grpTime,
          tvWeekTitle);
    }
    // id names the first of the three lookups that failed, in the order fakePlaceholder, grpTime,
    // tvWeekTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
