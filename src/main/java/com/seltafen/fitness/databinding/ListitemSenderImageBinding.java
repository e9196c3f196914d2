/*
 * Gives typed access to the views of the listitem_sender_image layout. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up twelve required children by ID and fails
 * on the first one it cannot find. The private constructor only stores the references bind has
 * checked, so every public field is non-null once a binding exists.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListitemSenderImageBinding implements ViewBinding {
  /**
   * Top element of the layout; the cast in bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout fakeView;

  /**
   * Typed as the Material ShapeableImageView, so the element under this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final ShapeableImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivMessageStatus;

  @NonNull
  public final LinearLayout layoutSeen;

  @NonNull
  public final MaterialCardView mcvTopTime;

  /**
   * Uses the androidx CardView class, unlike mcvTopTime, which is a MaterialCardView. Changing
   * either element's class in XML means changing its field type to match.
   */
  @NonNull
  public final CardView message;

  @NonNull
  public final ConstraintLayout messageBody;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  @NonNull
  public final AppCompatTextView tvSeen;

  /**
   * Kept as a plain View, so any view class is accepted under this ID.
   */
  @NonNull
  public final View uploadFailed;

  @NonNull
  public final ProgressBar uploadingProgress;

  /**
   * Private, so the only way to get an instance is through bind or the inflate methods that call
   * it.
   */
  private ListitemSenderImageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout fakeView, @NonNull ShapeableImageView ivMessage,
      @NonNull AppCompatImageView ivMessageStatus, @NonNull LinearLayout layoutSeen,
      @NonNull MaterialCardView mcvTopTime, @NonNull CardView message,
      @NonNull ConstraintLayout messageBody, @NonNull AppCompatTextView tvMessageDate,
      @NonNull AppCompatTextView tvMessageTime, @NonNull AppCompatTextView tvSeen,
      @NonNull View uploadFailed, @NonNull ProgressBar uploadingProgress) {
    this.rootView = rootView;
    this.fakeView = fakeView;
    this.ivMessage = ivMessage;
    this.ivMessageStatus = ivMessageStatus;
    this.layoutSeen = layoutSeen;
    this.mcvTopTime = mcvTopTime;
    this.message = message;
    this.messageBody = messageBody;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
    this.tvSeen = tvSeen;
    this.uploadFailed = uploadFailed;
    this.uploadingProgress = uploadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSenderImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSenderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the inflated view itself. Layout
    // params still come from parent when one is given.
    View root = inflater.inflate(R.layout.listitem_sender_image, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSenderImageBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path below always knows which ID failed.
    int id;
    // A break from anywhere in this block skips the return and falls through to the exception.
    missingId: {
      id = R.id.fakeView;
      // Returns null when no view below rootView has this ID. A view of another class throws
      // ClassCastException here instead.
      ConstraintLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ShapeableImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivMessageStatus;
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
      CardView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageBody;
      ConstraintLayout messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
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

      id = R.id.uploadFailed;
      View uploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailed == null) {
        break missingId;
      }

      id = R.id.uploadingProgress;
      ProgressBar uploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a LinearLayout; any other class
      // throws ClassCastException.
      return new ListitemSenderImageBinding((LinearLayout) rootView, fakeView, ivMessage,
          ivMessageStatus, layoutSeen, mcvTopTime, message, messageBody, tvMessageDate,
          tvMessageTime, tvSeen, uploadFailed, uploadingProgress);
    }
    // Resolves the failing numeric ID to its resource name for the message. If message and
    // messageBody are both absent, only message is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
