/*
 * Binds the upcoming live session card, whose root is a CardView rather than a ConstraintLayout,
 * to typed fields. These cover its date, month, time, AM/PM, countdown, start label and duration
 * texts, its cancel and reschedule buttons, and two barriers. Both inflate overloads load
 * item_live_session_upcoming and pass the root to bind. bind checks all eleven ids in order and
 * throws naming the first one missing. Since getRoot returns CardView, callers can use card
 * methods on the root without a cast.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemLiveSessionUpcomingBinding implements ViewBinding {
  /**
   * Held as CardView because bind casts the root to it, so a root of any other class fails with a
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Barriers are ConstraintLayout helpers, yet they are looked up like any other child and bind
   * requires them just as strictly.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final AppCompatButton btnCancelBooking;

  @NonNull
  public final AppCompatButton btnRescheduleBooking;

  @NonNull
  public final AppCompatTextView tvAmPm;

  @NonNull
  public final AppCompatTextView tvCountDown;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMonth;

  @NonNull
  public final AppCompatTextView tvSessionDuration;

  @NonNull
  public final AppCompatTextView tvStartLabel;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ItemLiveSessionUpcomingBinding(@NonNull CardView rootView,
      @NonNull Barrier barrierBottom, @NonNull Barrier barrierTop,
      @NonNull AppCompatButton btnCancelBooking, @NonNull AppCompatButton btnRescheduleBooking,
      @NonNull AppCompatTextView tvAmPm, @NonNull AppCompatTextView tvCountDown,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMonth,
      @NonNull AppCompatTextView tvSessionDuration, @NonNull AppCompatTextView tvStartLabel,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.btnCancelBooking = btnCancelBooking;
    this.btnRescheduleBooking = btnRescheduleBooking;
    this.tvAmPm = tvAmPm;
    this.tvCountDown = tvCountDown;
    this.tvDate = tvDate;
    this.tvMonth = tvMonth;
    this.tvSessionDuration = tvSessionDuration;
    this.tvStartLabel = tvStartLabel;
    this.tvTime = tvTime;
  }

  /**
   * Returns the narrower CardView type instead of View, as the ViewBinding contract allows.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSessionUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSessionUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the card root itself because attachToRoot is false. With true the call would return
    // parent, and bind's CardView cast would break.
    View root = inflater.inflate(R.layout.item_live_session_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSessionUpcomingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // For example, if barrierTop is present but both buttons are missing, the block is left with
    // id set to R.id.btnCancelBooking. btnRescheduleBooking is never looked up.
    missingId: {
      id = R.id.barrierBottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.btnCancelBooking;
      AppCompatButton btnCancelBooking = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelBooking == null) {
        break missingId;
      }

      id = R.id.btnRescheduleBooking;
      AppCompatButton btnRescheduleBooking = ViewBindings.findChildViewById(rootView, id);
      if (btnRescheduleBooking == null) {
        break missingId;
      }

      id = R.id.tvAmPm;
      AppCompatTextView tvAmPm = ViewBindings.findChildViewById(rootView, id);
      if (tvAmPm == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      AppCompatTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AppCompatTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvSessionDuration;
      AppCompatTextView tvSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDuration == null) {
        break missingId;
      }

      id = R.id.tvStartLabel;
      AppCompatTextView tvStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLabel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every argument is non-null here, matching the @NonNull fields. The argument order must
      // match the constructor's parameter order: several share the AppCompatTextView type, so a
      // swap would still compile.
      return new ItemLiveSessionUpcomingBinding((CardView) rootView, barrierBottom, barrierTop,
          btnCancelBooking, btnRescheduleBooking, tvAmPm, tvCountDown, tvDate, tvMonth,
          tvSessionDuration, tvStartLabel, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // handling a missing layout child must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
