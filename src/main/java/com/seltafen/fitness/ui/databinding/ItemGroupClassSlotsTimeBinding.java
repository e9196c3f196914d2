/*
 * Binds one item_group_class_slots_time layout, which holds a time label, a slots label, a
 * check-tick card with its icon, a vertical line and an inner constraint layout. Both inflate
 * overloads inflate that layout and hand its root to bind, and bind resolves all required views in
 * a fixed order. A constructed instance therefore has every field set, and a layout lacking any of
 * the ids makes bind throw a NullPointerException naming the first one it did not find.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class ItemGroupClassSlotsTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInnerView;

  /**
   * Set from the root itself, not from a lookup, so it is the same view that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CardView cvCheckTick;

  @NonNull
  public final AppCompatImageView icCheckTick;

  @NonNull
  public final AppCompatTextView tvSlots;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View viewVerticalLine;

  /**
   * Reachable only from bind, which has already checked each argument against null.
   */
  private ItemGroupClassSlotsTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInnerView, @NonNull ConstraintLayout container,
      @NonNull CardView cvCheckTick, @NonNull AppCompatImageView icCheckTick,
      @NonNull AppCompatTextView tvSlots, @NonNull AppCompatTextView tvTime,
      @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.clInnerView = clInnerView;
    this.container = container;
    this.cvCheckTick = cvCheckTick;
    this.icCheckTick = icCheckTick;
    this.tvSlots = tvSlots;
    this.tvTime = tvTime;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupClassSlotsTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from its XML until a caller
    // supplies some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupClassSlotsTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build matching layout params; attachToRoot stays false so
    // the returned view is the item root, which bind needs.
    View root = inflater.inflate(R.layout.item_group_class_slots_time, parent, false);
    // With attachToParent true a null parent cannot be used, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupClassSlotsTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the labeled break carries the id of the missing view to the
    // error code after the block.
    missingId: {
      id = R.id.clInnerView;
      ConstraintLayout clInnerView = ViewBindings.findChildViewById(rootView, id);
      if (clInnerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, and only after
      // clInnerView has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cvCheckTick;
      CardView cvCheckTick = ViewBindings.findChildViewById(rootView, id);
      if (cvCheckTick == null) {
        break missingId;
      }

      id = R.id.icCheckTick;
      AppCompatImageView icCheckTick = ViewBindings.findChildViewById(rootView, id);
      if (icCheckTick == null) {
        break missingId;
      }

      id = R.id.tvSlots;
      AppCompatTextView tvSlots = ViewBindings.findChildViewById(rootView, id);
      if (tvSlots == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.viewVerticalLine;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      return new ItemGroupClassSlotsTimeBinding((ConstraintLayout) rootView, clInnerView, container,
          cvCheckTick, icCheckTick, tvSlots, tvTime, viewVerticalLine);
    }
    // getResourceName expands the int into a readable name, so a layout without tvSlots fails with
    // a message ending in id/tvSlots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
