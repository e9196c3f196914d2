/*
 * Binds the check-in card layout, whose CardView root is also exposed as checkInCard, to typed
 * fields for a detail text, a circular view, an add icon and a check-in label. inflate produces
 * the root and hands it to bind. bind casts the root first, then resolves four children by id, and
 * builds the object only if all are found.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CheckinDelegateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root itself, not a child: getRoot returns this same CardView.
   */
  @NonNull
  public final CardView checkInCard;

  @NonNull
  public final AppCompatTextView checkinDetailText;

  @NonNull
  public final View circularView;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatTextView tvCheckIn;

  private CheckinDelegateBinding(@NonNull CardView rootView, @NonNull CardView checkInCard,
      @NonNull AppCompatTextView checkinDetailText, @NonNull View circularView,
      @NonNull AppCompatImageView ivAdd, @NonNull AppCompatTextView tvCheckIn) {
    this.rootView = rootView;
    this.checkInCard = checkInCard;
    this.checkinDetailText = checkinDetailText;
    this.circularView = circularView;
    this.ivAdd = ivAdd;
    this.tvCheckIn = tvCheckIn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and addView below attaches only when asked. It needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.checkin_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckinDelegateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root that is not a CardView throws
      // ClassCastException before any child is checked. No break can occur before the first id
      // assignment, so id is always set when the block is left.
      CardView checkInCard = (CardView) rootView;

      id = R.id.checkinDetailText;
      AppCompatTextView checkinDetailText = ViewBindings.findChildViewById(rootView, id);
      if (checkinDetailText == null) {
        break missingId;
      }

      id = R.id.circularView;
      // Typed as plain View, so any kind of view with this id satisfies the lookup.
      View circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      AppCompatTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      return new CheckinDelegateBinding((CardView) rootView, checkInCard, checkinDetailText,
          circularView, ivAdd, tvCheckIn);
    }
    // Reports the first absent child by its full resource name, thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
