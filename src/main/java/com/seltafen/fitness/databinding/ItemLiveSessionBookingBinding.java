/*
 * Binds the live session booking row to typed fields. It is a ConstraintLayout with date, month,
 * time, duration, status and starting-on texts, separated by two divider views and a guideline.
 * Both inflate overloads load item_live_session_booking and hand its root to bind, and bind can
 * also wrap a view inflated elsewhere. bind checks all nine ids before the constructor runs, so a
 * returned binding never holds a null field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemLiveSessionBookingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * A Guideline is a ConstraintLayout helper, but bind requires it like any other child. Removing
   * it from the layout makes every bind call throw.
   */
  @NonNull
  public final Guideline dividerGuideline;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvStartingOn;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View verticalDivider;

  /**
   * Only called from bind once every lookup has succeeded. The constructor stores references and
   * does no checking itself.
   */
  private ItemLiveSessionBookingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Guideline dividerGuideline, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvStartingOn, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTime, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerGuideline = dividerGuideline;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvMonth = tvMonth;
    this.tvStartingOn = tvStartingOn;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSessionBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no container layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSessionBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_session_booking, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers must pass
    // a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSessionBookingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // Nine lookups run in field order, and the first one to return null fixes id. With divider
    // present and tvStatus missing, the exception names tvStatus even if verticalDivider is
    // missing too.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerGuideline;
      Guideline dividerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (dividerGuideline == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvStartingOn;
      AppCompatTextView tvStartingOn = ViewBindings.findChildViewById(rootView, id);
      if (tvStartingOn == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      return new ItemLiveSessionBookingBinding((ConstraintLayout) rootView, divider, dividerGuideline,
          tvDate, tvDuration, tvMonth, tvStartingOn, tvStatus, tvTime, verticalDivider);
    }
    // getResourceName gives the full package:type/entry name of id for the message. This line runs
    // only after a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
