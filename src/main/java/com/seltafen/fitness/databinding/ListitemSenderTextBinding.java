/*
 * Gives typed access to the views of the listitem_sender_text layout. The inflate overloads create
 * the tree and call bind. bind looks up eight required children by ID in a fixed order, then
 * builds the binding through the private constructor. A missing child ends bind with a
 * NullPointerException that names the first ID not found.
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

public final class ListitemSenderTextBinding implements ViewBinding {
  /**
   * Top element of the layout, a LinearLayout, returned by getRoot.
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
   * Typed as ConstraintLayout here, while the image layout's field of the same name is a CardView.
   * The two layouts are not interchangeable under this ID.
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
   * Private, so every instance comes from bind after all eight lookups have succeeded.
   */
  private ListitemSenderTextBinding(@NonNull LinearLayout rootView,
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
  public static ListitemSenderTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSenderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. This keeps the returned view
    // as the item root, which bind requires.
    View root = inflater.inflate(R.layout.listitem_sender_text, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSenderTextBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the error path can name it.
    int id;
    // A break from any check jumps past the return to the exception below.
    missingId: {
      id = R.id.ivMessageStatus;
      // Null when no descendant of rootView has this ID. A wrong class throws ClassCastException
      // instead.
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

      // The cast requires the layout's top element to be a LinearLayout.
      return new ListitemSenderTextBinding((LinearLayout) rootView, ivMessageStatus, layoutSeen,
          mcvTopTime, message, tvMessage, tvMessageDate, tvMessageTime, tvSeen);
    }
    // Runs only after a break. For example, if only tvMessage is absent, the first four lookups
    // pass and the message names tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
