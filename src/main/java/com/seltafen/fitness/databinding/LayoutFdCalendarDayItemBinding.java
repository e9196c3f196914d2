/*
 * Binds one calendar day cell rooted at a MaterialCardView. The cell holds day-of-week and
 * day-of-month texts, a tick image, an indicator FrameLayout, and two nested MaterialCardViews
 * named for the state and no-state looks. inflate creates the tree from
 * layout_fd_calendar_day_item, and bind resolves all six children. If any child is absent, bind
 * throws a NullPointerException with the name of the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutFdCalendarDayItemBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final FrameLayout indicatorContainer;

  public final AppCompatImageView ivTick;

  public final AppCompatTextView tvDayOfMonth;

  public final AppCompatTextView tvDayOfWeek;

  /**
   * vDayNoState and vDayState are both required cards; bind does not choose between them, so any
   * switching between them is left to the caller.
   */
  public final MaterialCardView vDayNoState;

  public final MaterialCardView vDayState;

  private LayoutFdCalendarDayItemBinding(MaterialCardView rootView, FrameLayout indicatorContainer,
      AppCompatImageView ivTick, AppCompatTextView tvDayOfMonth, AppCompatTextView tvDayOfWeek,
      MaterialCardView vDayNoState, MaterialCardView vDayState) {
    this.rootView = rootView;
    this.indicatorContainer = indicatorContainer;
    this.ivTick = ivTick;
    this.tvDayOfMonth = tvDayOfMonth;
    this.tvDayOfWeek = tvDayOfWeek;
    this.vDayNoState = vDayNoState;
    this.vDayState = vDayState;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static LayoutFdCalendarDayItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFdCalendarDayItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies the card's layout params only; attachToParent true needs that parent to
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_fd_calendar_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFdCalendarDayItemBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    // Checks run from indicatorContainer through ivTick, tvDayOfMonth, tvDayOfWeek and vDayNoState
    // to vDayState; if ivTick and vDayState are both absent, only ivTick is named.
    missingId: {
      id = R.id.indicatorContainer;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.ivTick;
      AppCompatImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tvDayOfMonth;
      AppCompatTextView tvDayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfMonth == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek;
      AppCompatTextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      id = R.id.vDayNoState;
      MaterialCardView vDayNoState = ViewBindings.findChildViewById(rootView, id);
      if (vDayNoState == null) {
        break missingId;
      }

      id = R.id.vDayState;
      MaterialCardView vDayState = ViewBindings.findChildViewById(rootView, id);
      if (vDayState == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a MaterialCardView, the type getRoot
      // returns.
      return new LayoutFdCalendarDayItemBinding((MaterialCardView) rootView, indicatorContainer,
          ivTick, tvDayOfMonth, tvDayOfWeek, vDayNoState, vDayState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
