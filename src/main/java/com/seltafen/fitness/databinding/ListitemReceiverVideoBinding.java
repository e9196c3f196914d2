/*
 * Binds the listitem_receiver_video layout to typed references for its LinearLayout root and
 * fifteen views below it. inflate produces the view tree and hands it to bind, which looks up each
 * id in alphabetical order of the field names. The binding is constructed only when all fifteen
 * are found. The first absent id stops the lookups and becomes the subject of the thrown
 * exception, so when several views are missing, that order decides which one is reported.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ListitemReceiverVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final MaterialCardView holderImage;

  /**
   * Typed as FDButton from this app's views package. If the view under R.id.ivDownloadIcon is of
   * another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FDButton ivDownloadIcon;

  @NonNull
  public final ShapeableImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivPic;

  /**
   * Bound as a ConstraintLayout, whereas mcvTopTime is a MaterialCardView. The view under each id
   * must match its declared class, or bind fails on assignment.
   */
  @NonNull
  public final ConstraintLayout mcvDownloadIcon;

  @NonNull
  public final MaterialCardView mcvTopTime;

  @NonNull
  public final ConstraintLayout message;

  /**
   * The ConstraintLayout under R.id.parent inside this row, separate from the container parameter
   * of the same name in inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  /**
   * Declared as plain View, so any view class under R.id.play satisfies the lookup. Callers who
   * need a specific subtype must cast it themselves.
   */
  @NonNull
  public final View play;

  @NonNull
  public final AppCompatImageView saveFile;

  @NonNull
  public final AppCompatTextView tvMessageAuthor;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  /**
   * Reached only from bind once all fifteen lookups are non-null. Each reference is stored once
   * and never reassigned.
   */
  private ListitemReceiverVideoBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull MaterialCardView holderImage,
      @NonNull FDButton ivDownloadIcon, @NonNull ShapeableImageView ivMessage,
      @NonNull AppCompatImageView ivPic, @NonNull ConstraintLayout mcvDownloadIcon,
      @NonNull MaterialCardView mcvTopTime, @NonNull ConstraintLayout message,
      @NonNull ConstraintLayout parent, @NonNull AppCompatTextView placeholderInitials,
      @NonNull View play, @NonNull AppCompatImageView saveFile,
      @NonNull AppCompatTextView tvMessageAuthor, @NonNull AppCompatTextView tvMessageDate,
      @NonNull AppCompatTextView tvMessageTime) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.holderImage = holderImage;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivMessage = ivMessage;
    this.ivPic = ivPic;
    this.mcvDownloadIcon = mcvDownloadIcon;
    this.mcvTopTime = mcvTopTime;
    this.message = message;
    this.parent = parent;
    this.placeholderInitials = placeholderInitials;
    this.play = play;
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
  public static ListitemReceiverVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater, but parent is still handed to
   * inflate so the root's layout parameters are resolved against it. A null parent with
   * attachToParent true fails at addView.
   */
  @NonNull
  public static ListitemReceiverVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_receiver_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemReceiverVideoBinding bind(@NonNull View rootView) {
    int id;
    // Example: if downloadingProgress and holderImage exist but ivDownloadIcon does not, the third
    // check breaks out with id equal to R.id.ivDownloadIcon. The later checks never run, even if
    // their views are missing too.
    missingId: {
      id = R.id.downloadingProgress;
      CircleProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivDownloadIcon;
      FDButton ivDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIcon == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ShapeableImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.mcvDownloadIcon;
      ConstraintLayout mcvDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (mcvDownloadIcon == null) {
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

      id = R.id.play;
      // Only the null check guards play. With View as the target type, no class mismatch can occur
      // here.
      View play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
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

      // Throws ClassCastException if the layout's top-level view is not a LinearLayout.
      return new ListitemReceiverVideoBinding((LinearLayout) rootView, downloadingProgress,
          holderImage, ivDownloadIcon, ivMessage, ivPic, mcvDownloadIcon, mcvTopTime, message,
          parent, placeholderInitials, play, saveFile, tvMessageAuthor, tvMessageDate,
          tvMessageTime);
    }
    // getResourceName turns the failing integer id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
