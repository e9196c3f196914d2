/*
 * Gives typed access to the views of the listitem_sender_unknown layout. It uses the same eight
 * IDs and view classes as ListitemSenderTextBinding but inflates a different layout resource. The
 * inflate overloads create the tree and pass its root to bind. bind checks each required child in
 * turn and builds the binding only when all are present.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ListitemSenderUnknownBinding implements ViewBinding {
  /**
   * Top element of the layout, which must be a LinearLayout for bind's cast to work.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMessageStatus;

  @NonNull
  public final LinearLayout layoutSeen;

  @NonNull
  public final MaterialCardView mcvTopTime;

  /**
   * A ConstraintLayout, matching the text layout's field of the same name.
   */
  @NonNull
  public final ConstraintLayout message;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  @NonNull
  public final AppCompatTextView tvSeen;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ListitemSenderUnknownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMessageStatus, @NonNull LinearLayout layoutSeen,
      @NonNull MaterialCardView mcvTopTime, @NonNull ConstraintLayout message,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvMessageDate,
      @NonNull AppCompatTextView tvMessageTime, @NonNull AppCompatTextView tvSeen) {
    this.rootView = rootView;
    this.ivMessageStatus = ivMessageStatus;
    this.layoutSeen = layoutSeen;
    this.mcvTopTime = mcvTopTime;
    this.message = message;
    this.tvMessage = tvMessage;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
    this.tvSeen = tvSeen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSenderUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSenderUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated item itself is passed to bind. Attaching, if
    // requested, happens just below.
    View root = inflater.inflate(R.layout.listitem_sender_unknown, parent, false);
    // With attachToParent true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSenderUnknownBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it identifies the missing view.
    int id;
    // Leaving this labeled block by break means a lookup failed; falling out through the return
    // means every lookup passed.
    missingId: {
      id = R.id.ivMessageStatus;
      // findChildViewById gives null when no view under rootView carries this ID.
      AppCompatImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.layout_seen;
      LinearLayout layoutSeen = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeen == null) {
        break missingId;
      }

      id = R.id.mcvTopTime;
      MaterialCardView mcvTopTime = ViewBindings.findChildViewById(rootView, id);
      if (mcvTopTime == null) {
        break missingId;
      }

      id = R.id.message;
      ConstraintLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_message_date;
      AppCompatTextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDate == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      AppCompatTextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_seen;
      AppCompatTextView tvSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvSeen == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ListitemSenderUnknownBinding((LinearLayout) rootView, ivMessageStatus, layoutSeen,
          mcvTopTime, message, tvMessage, tvMessageDate, tvMessageTime, tvSeen);
    }
    // Only the first absent view in check order is reported. For example, if tv_seen is the only
    // view missing, the first seven lookups pass and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
