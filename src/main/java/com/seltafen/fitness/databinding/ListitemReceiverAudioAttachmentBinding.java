/*
 * Binds the listitem_receiver_audio_attachment layout, resolving sixteen required child views,
 * among them a duration text, a status icon and a plain View line, into final fields of one
 * object. The two inflate overloads produce a root view and then pass it to bind, which is also
 * the entry point for a view inflated elsewhere. bind either returns a complete binding or throws
 * on the first view it cannot find. The root has to be a LinearLayout, and getRoot returns it
 * unchanged. The fields are final, so a binding keeps the same view references for its whole life.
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
import com.seltafen.fitness.views.FDButton;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.card.MaterialCardView;

public final class ListitemReceiverAudioAttachmentBinding implements ViewBinding {
  /**
   * This is the private root, and getRoot is the only way out for it. bind casts it to
   * LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final AppCompatTextView fileDuration;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivAttachmentType;

  @NonNull
  public final FDButton ivDownloadIcon;

  @NonNull
  public final AppCompatImageView ivMessageStatus;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final ConstraintLayout layoutLoaders;

  @NonNull
  public final MaterialCardView mcvTopTime;

  @NonNull
  public final ConstraintLayout messageView;

  /**
   * This child view has the id parent, and it is a separate thing from the parent ViewGroup that a
   * caller passes to inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatTextView tvMessageAuthor;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  /**
   * The line view is typed as a plain View, so the lookup in bind accepts any view class carrying
   * the id v_line.
   */
  @NonNull
  public final View vLine;

  /**
   * Only bind calls this constructor, after every argument has been checked against null, which is
   * what backs the NonNull annotations on the fields.
   */
  private ListitemReceiverAudioAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull AppCompatTextView fileDuration,
      @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivAttachmentType,
      @NonNull FDButton ivDownloadIcon, @NonNull AppCompatImageView ivMessageStatus,
      @NonNull AppCompatImageView ivPic, @NonNull ConstraintLayout layoutLoaders,
      @NonNull MaterialCardView mcvTopTime, @NonNull ConstraintLayout messageView,
      @NonNull ConstraintLayout parent, @NonNull AppCompatTextView placeholderInitials,
      @NonNull AppCompatTextView tvMessageAuthor, @NonNull AppCompatTextView tvMessageDate,
      @NonNull AppCompatTextView tvMessageTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.fileDuration = fileDuration;
    this.holderImage = holderImage;
    this.ivAttachmentType = ivAttachmentType;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivMessageStatus = ivMessageStatus;
    this.ivPic = ivPic;
    this.layoutLoaders = layoutLoaders;
    this.mcvTopTime = mcvTopTime;
    this.messageView = messageView;
    this.parent = parent;
    this.placeholderInitials = placeholderInitials;
    this.tvMessageAuthor = tvMessageAuthor;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemReceiverAudioAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemReceiverAudioAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching is requested, so the given parent only shapes the
    // layout params and attaching is done below.
    View root = inflater.inflate(R.layout.listitem_receiver_audio_attachment, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the root is checked by bind the same way.
    return bind(root);
  }

  @NonNull
  public static ListitemReceiverAudioAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // A null lookup jumps past the end of this labeled block and so past the return, leaving id on
    // the id that failed. The first missing view in field order is the one named.
    missingId: {
      id = R.id.downloadingProgress;
      CircleProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.fileDuration;
      AppCompatTextView fileDuration = ViewBindings.findChildViewById(rootView, id);
      if (fileDuration == null) {
        break missingId;
      }

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivAttachmentType;
      AppCompatImageView ivAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentType == null) {
        break missingId;
      }

      id = R.id.ivDownloadIcon;
      FDButton ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.ivMessageStatus;
      AppCompatImageView ivMessageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.layoutLoaders;
      ConstraintLayout layoutLoaders = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaders == null) {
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

      id = R.id.parent;
      ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.tvMessageAuthor;
      AppCompatTextView tvMessageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageAuthor == null) {
        break missingId;
      }

      // Unlike most ids here, the date view's id is snake_case, and so is v_line below, so
      // renaming either id in the layout means changing the matching line here.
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

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Control gets here only if all sixteen views were found, and a root that is not a
      // LinearLayout makes the cast throw a ClassCastException.
      return new ListitemReceiverAudioAttachmentBinding((LinearLayout) rootView, downloadingProgress,
          fileDuration, holderImage, ivAttachmentType, ivDownloadIcon, ivMessageStatus, ivPic,
          layoutLoaders, mcvTopTime, messageView, parent, placeholderInitials, tvMessageAuthor,
          tvMessageDate, tvMessageTime, vLine);
    }
    // For example, with every view present except ivMessageStatus, id still holds
    // R.id.ivMessageStatus, so the exception names that resource in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
