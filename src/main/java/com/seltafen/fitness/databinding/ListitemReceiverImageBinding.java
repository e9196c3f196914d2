/*
 * Binds the listitem_receiver_image layout by looking up thirteen required child views, including
 * a ShapeableImageView for the picture, and storing them as final fields of one object. Both
 * inflate overloads hand the inflated root to bind, and bind can also take a view that was
 * inflated elsewhere. bind returns the binding only when every view exists, and otherwise it
 * throws naming the first absent one. The layout root must be a LinearLayout, which getRoot
 * returns as is.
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

public final class ListitemReceiverImageBinding implements ViewBinding {
  /**
   * The private root view, reachable only through getRoot and typed by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final ConstraintLayout fakeView;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final FDButton ivDownloadIcon;

  @NonNull
  public final ShapeableImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivPic;

  /**
   * The declared type here is ConstraintLayout, so the view with this id in the layout must be a
   * ConstraintLayout, whatever its name suggests.
   */
  @NonNull
  public final ConstraintLayout mcvDownloadIcon;

  @NonNull
  public final MaterialCardView mcvTopTime;

  /**
   * This is the child with the id parent, and it is not the ViewGroup that inflate takes as an
   * argument.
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
   * Because the constructor is private, instances come only from bind, and the non-null fields
   * hold because bind tested each view before this call.
   */
  private ListitemReceiverImageBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull ConstraintLayout fakeView,
      @NonNull MaterialCardView holderImage, @NonNull FDButton ivDownloadIcon,
      @NonNull ShapeableImageView ivMessage, @NonNull AppCompatImageView ivPic,
      @NonNull ConstraintLayout mcvDownloadIcon, @NonNull MaterialCardView mcvTopTime,
      @NonNull ConstraintLayout parent, @NonNull AppCompatTextView placeholderInitials,
      @NonNull AppCompatTextView tvMessageAuthor, @NonNull AppCompatTextView tvMessageDate,
      @NonNull AppCompatTextView tvMessageTime) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.fakeView = fakeView;
    this.holderImage = holderImage;
    this.ivDownloadIcon = ivDownloadIcon;
    this.ivMessage = ivMessage;
    this.ivPic = ivPic;
    this.mcvDownloadIcon = mcvDownloadIcon;
    this.mcvTopTime = mcvTopTime;
    this.parent = parent;
    this.placeholderInitials = placeholderInitials;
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
  public static ListitemReceiverImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemReceiverImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only lends layout params, and attaching
    // happens in the following step.
    View root = inflater.inflate(R.layout.listitem_receiver_image, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemReceiverImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception below.
    int id;
    // Each null result breaks out of this labeled block and skips the return, so control falls to
    // the throw with id set to the lookup that failed. Since lookups go in field order, only the
    // first absent view is reported.
    missingId: {
      id = R.id.downloadingProgress;
      CircleProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
        break missingId;
      }

      id = R.id.fakeView;
      ConstraintLayout fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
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

      // The date view is found through the snake_case id tv_message_date, so renaming that id in
      // the layout means changing this line too.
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

      // This is reached only after all thirteen lookups found a view, and the cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new ListitemReceiverImageBinding((LinearLayout) rootView, downloadingProgress, fakeView,
          holderImage, ivDownloadIcon, ivMessage, ivPic, mcvDownloadIcon, mcvTopTime, parent,
          placeholderInitials, tvMessageAuthor, tvMessageDate, tvMessageTime);
    }
    // For example, if only ivMessage is absent, id still holds R.id.ivMessage, and the message
    // ends with that resource's full package:id/ivMessage name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
