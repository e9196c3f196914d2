/*
 * Wraps the listitem_receiver_attachment layout by inflating it, finding sixteen required child
 * views by id and keeping them as final fields, so callers reach them without repeated lookups.
 * Both inflate overloads end in bind, which can also be called directly on a view that is already
 * inflated. bind either builds the binding or throws an exception that names the first absent
 * view. The layout root must be a LinearLayout, and getRoot hands back that same root. An instance
 * holds no state beyond these view references, and none of them can be reassigned after
 * construction.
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

public final class ListitemReceiverAttachmentBinding implements ViewBinding {
  /**
   * The inflated root is kept private and handed out only through getRoot, and the cast in bind
   * fixes its type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileSize;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivAttachmentType;

  @NonNull
  public final FDButton ivDownloadIcon;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final ConstraintLayout layoutLoaders;

  @NonNull
  public final MaterialCardView mcvTopTime;

  @NonNull
  public final ConstraintLayout messageView;

  /**
   * This is a ConstraintLayout child whose id is parent, and it has nothing to do with the
   * ViewGroup argument also named parent in inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatImageView saveFile;

  @NonNull
  public final AppCompatTextView tvMessageAuthor;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  /**
   * The constructor is private, so bind is the only caller, and the non-null contract on every
   * field depends on bind having checked each lookup first.
   */
  private ListitemReceiverAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull AppCompatTextView fileName,
      @NonNull AppCompatTextView fileSize, @NonNull MaterialCardView holderImage,
      @NonNull AppCompatImageView ivAttachmentType, @NonNull FDButton ivDownloadIcon,
      @NonNull AppCompatImageView ivPic, @NonNull ConstraintLayout layoutLoaders,
      @NonNull MaterialCardView mcvTopTime, @NonNull ConstraintLayout messageView,
      @NonNull ConstraintLayout parent, @NonNull AppCompatTextView placeholderInitials,
      @NonNull AppCompatImageView saveFile, @NonNull AppCompatTextView tvMessageAuthor,
      @NonNull AppCompatTextView tvMessageDate, @NonNull AppCompatTextView tvMessageTime) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.holderImage = holderImage;
    this.ivAttachmentType = ivAttachmentType;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivPic = ivPic;
    this.layoutLoaders = layoutLoaders;
    this.mcvTopTime = mcvTopTime;
    this.messageView = messageView;
    this.parent = parent;
    this.placeholderInitials = placeholderInitials;
    this.saveFile = saveFile;
    this.tvMessageAuthor = tvMessageAuthor;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemReceiverAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no container and does not attach, so the root gets no layout params from
    // a parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemReceiverAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent, when given, only supplies layout
    // params during inflation and attaching is left to the next step.
    View root = inflater.inflate(R.layout.listitem_receiver_attachment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same checks whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ListitemReceiverAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // Any failed lookup breaks out of this labeled block, which skips the return and leaves id
    // holding the id that was not found. Because the lookups run in field order, only the first
    // absent view is reported.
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

      id = R.id.saveFile;
      AppCompatImageView saveFile = ViewBindings.findChildViewById(rootView, id);
      if (saveFile == null) {
        break missingId;
      }

      id = R.id.tvMessageAuthor;
      AppCompatTextView tvMessageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageAuthor == null) {
        break missingId;
      }

      // The date view is found through the snake_case id tv_message_date rather than a camelCase
      // id like its neighbours, so renaming that id in the layout means changing this line too.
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

      // This line is reached only when all sixteen lookups found a view, and the cast throws a
      // ClassCastException if the layout root is not a LinearLayout.
      return new ListitemReceiverAttachmentBinding((LinearLayout) rootView, downloadingProgress,
          fileName, fileSize, holderImage, ivAttachmentType, ivDownloadIcon, ivPic, layoutLoaders,
          mcvTopTime, messageView, parent, placeholderInitials, saveFile, tvMessageAuthor,
          tvMessageDate, tvMessageTime);
    }
    // For example, if downloadingProgress is present but fileName is absent, id holds
    // R.id.fileName at this point and the message ends with that resource's full name, in the form
    // package:id/fileName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
