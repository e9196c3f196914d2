/*
 * Gives typed access to the views of the listitem_sender_audio_attachment layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required child by ID and hands them all to the private
 * constructor. bind can also be called on its own for a tree inflated elsewhere. Every field is
 * final, so a binding stays tied to the single view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class ListitemSenderAudioAttachmentBinding implements ViewBinding {
  /**
   * Top element of the layout, typed as LinearLayout; it is private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed with the CircleProgressBar library class, so the element under this ID must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final AppCompatTextView fileDuration;

  @NonNull
  public final AppCompatImageView ivAttachmentType;

  @NonNull
  public final AppCompatImageView ivDownloadIcon;

  @NonNull
  public final AppCompatImageView ivMessageStatus;

  @NonNull
  public final AppCompatImageView ivUploadIcon;

  @NonNull
  public final ConstraintLayout layoutLoaders;

  @NonNull
  public final LinearLayout layoutSeen;

  @NonNull
  public final MaterialCardView mcvTopTime;

  @NonNull
  public final ConstraintLayout messageView;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  @NonNull
  public final AppCompatTextView tvSeen;

  @NonNull
  public final ProgressBar uploadingProgress;

  /**
   * Held as a plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ListitemSenderAudioAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull AppCompatTextView fileDuration,
      @NonNull AppCompatImageView ivAttachmentType, @NonNull AppCompatImageView ivDownloadIcon,
      @NonNull AppCompatImageView ivMessageStatus, @NonNull AppCompatImageView ivUploadIcon,
      @NonNull ConstraintLayout layoutLoaders, @NonNull LinearLayout layoutSeen,
      @NonNull MaterialCardView mcvTopTime, @NonNull ConstraintLayout messageView,
      @NonNull AppCompatTextView tvMessageDate, @NonNull AppCompatTextView tvMessageTime,
      @NonNull AppCompatTextView tvSeen, @NonNull ProgressBar uploadingProgress,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.fileDuration = fileDuration;
    this.ivAttachmentType = ivAttachmentType;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivMessageStatus = ivMessageStatus;
    this.ivUploadIcon = ivUploadIcon;
    this.layoutLoaders = layoutLoaders;
    this.layoutSeen = layoutSeen;
    this.mcvTopTime = mcvTopTime;
    this.messageView = messageView;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
    this.tvSeen = tvSeen;
    this.uploadingProgress = uploadingProgress;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSenderAudioAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSenderAudioAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are resolved against it, but always with
    // attachToRoot false. Attaching is done by hand below, so the value handed to bind is the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.listitem_sender_audio_attachment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSenderAudioAttachmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. Reaching the
    // return means all fifteen children were found.
    missingId: {
      id = R.id.downloadingProgress;
      // findChildViewById searches below rootView and returns null when no view has the ID. A view
      // of a different class fails with ClassCastException at this assignment rather than
      // producing null.
      CircleProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.fileDuration;
      AppCompatTextView fileDuration = ViewBindings.findChildViewById(rootView, id);
      if (fileDuration == null) {
        break missingId;
      }

      id = R.id.ivAttachmentType;
      AppCompatImageView ivAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentType == null) {
        break missingId;
      }

      id = R.id.ivDownloadIcon;
      AppCompatImageView ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.ivMessageStatus;
      AppCompatImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.ivUploadIcon;
      AppCompatImageView ivUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadIcon == null) {
        break missingId;
      }

      id = R.id.layoutLoaders;
      ConstraintLayout layoutLoaders = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaders == null) {
        break missingId;
      }

      // The XML ID is layout_seen while the field is layoutSeen, so renaming the ID in the layout
      // means changing this reference as well.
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

      id = R.id.messageView;
      ConstraintLayout messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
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

      id = R.id.uploadingProgress;
      ProgressBar uploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ListitemSenderAudioAttachmentBinding((LinearLayout) rootView, downloadingProgress,
          fileDuration, ivAttachmentType, ivDownloadIcon, ivMessageStatus, ivUploadIcon,
          layoutLoaders, layoutSeen, mcvTopTime, messageView, tvMessageDate, tvMessageTime, tvSeen,
          uploadingProgress, vLine);
    }
    // Reached only after a break. It turns the numeric ID into its full resource name, so the
    // message names the view that is absent. For example, if the first twelve views exist and
    // tv_seen does not, the printed name is that of tv_seen.
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run in field order, so only the first absent view is reported even when several are
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
