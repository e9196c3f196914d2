/*
 * Binds the listitem_sender_attachment layout to typed references for its LinearLayout root and
 * sixteen views below it, including two progress indicators of different classes. inflate builds
 * the tree and passes it to bind. bind checks every id in alphabetical order of the field names
 * and calls the private constructor only after all sixteen are found. Callers then read the public
 * final fields; the binding keeps no other state.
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

public final class ListitemSenderAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the CircleProgressBar class from the com.dinuscxj library, while uploadingProgress is
   * a platform ProgressBar. Each view must match its declared class in the layout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileSize;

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

  /**
   * A LinearLayout found by R.id.layout_seen. The underscored id maps to this camel-case field,
   * just as tv_seen maps to tvSeen.
   */
  @NonNull
  public final LinearLayout layoutSeen;

  @NonNull
  public final MaterialCardView mcvTopTime;

  @NonNull
  public final ConstraintLayout messageView;

  @NonNull
  public final AppCompatImageView saveFile;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  @NonNull
  public final AppCompatTextView tvSeen;

  @NonNull
  public final ProgressBar uploadingProgress;

  /**
   * Private, so bind is the sole caller. Every argument has therefore passed a null check before
   * it is stored.
   */
  private ListitemSenderAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatTextView fileSize, @NonNull AppCompatImageView ivAttachmentType,
      @NonNull AppCompatImageView ivDownloadIcon, @NonNull AppCompatImageView ivMessageStatus,
      @NonNull AppCompatImageView ivUploadIcon, @NonNull ConstraintLayout layoutLoaders,
      @NonNull LinearLayout layoutSeen, @NonNull MaterialCardView mcvTopTime,
      @NonNull ConstraintLayout messageView, @NonNull AppCompatImageView saveFile,
      @NonNull AppCompatTextView tvMessageDate, @NonNull AppCompatTextView tvMessageTime,
      @NonNull AppCompatTextView tvSeen, @NonNull ProgressBar uploadingProgress) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.ivAttachmentType = ivAttachmentType;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivMessageStatus = ivMessageStatus;
    this.ivUploadIcon = ivUploadIcon;
    this.layoutLoaders = layoutLoaders;
    this.layoutSeen = layoutSeen;
    this.mcvTopTime = mcvTopTime;
    this.messageView = messageView;
    this.saveFile = saveFile;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
    this.tvSeen = tvSeen;
    this.uploadingProgress = uploadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSenderAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. parent only supplies layout parameters, and
   * addView below does the attaching, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ListitemSenderAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_sender_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the row already added to parent.
    return bind(root);
  }

  @NonNull
  public static ListitemSenderAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: with fifteen views present and only uploadingProgress absent, every earlier check
    // passes and id ends as R.id.uploadingProgress. The message then names that id.
    missingId: {
      id = R.id.downloadingProgress;
      CircleProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.fileName;
      AppCompatTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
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

      id = R.id.saveFile;
      AppCompatImageView saveFile = ViewBindings.findChildViewById(rootView, id);
      if (saveFile == null) {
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
      // The target type is the platform ProgressBar, so the view under this id must be a
      // ProgressBar or one of its subclasses.
      ProgressBar uploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListitemSenderAttachmentBinding((LinearLayout) rootView, downloadingProgress,
          fileName, fileSize, ivAttachmentType, ivDownloadIcon, ivMessageStatus, ivUploadIcon,
          layoutLoaders, layoutSeen, mcvTopTime, messageView, saveFile, tvMessageDate, tvMessageTime,
          tvSeen, uploadingProgress);
    }
    // Reached only via a break, with id set to the first lookup that returned null;
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
