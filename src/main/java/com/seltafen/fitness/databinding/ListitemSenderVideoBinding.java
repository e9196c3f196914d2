/*
 * Binds the listitem_sender_video layout, exposing twelve child views under a ConstraintLayout
 * root. The children are a CircleProgressBar, a ProgressBar, a ShapeableImageView, two
 * AppCompatImageViews, two AppCompatTextViews, a LinearLayout, a nested ConstraintLayout, a
 * MaterialCardView and two plain Views. The inflate overloads create the tree and pass it to bind,
 * which resolves the children one at a time in a fixed order. If every lookup succeeds, the
 * private constructor stores all twelve references. The first lookup that fails stops the sequence
 * and raises a NullPointerException naming that resource.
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
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.seltafen.fitness.R;

public final class ListitemSenderVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CircleProgressBar comes from a separate progress bar library, distinct from the platform
   * ProgressBar held in uploadingProgress.
   */
  @NonNull
  public final CircleProgressBar downloadingProgress;

  @NonNull
  public final ShapeableImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivMessageStatus;

  @NonNull
  public final LinearLayout layoutSeen;

  /**
   * Declared as a nested ConstraintLayout, unlike mcvTopTime, which is a MaterialCardView.
   */
  @NonNull
  public final ConstraintLayout mcvDownloadIcon;

  @NonNull
  public final MaterialCardView mcvTopTime;

  /**
   * play and uploadFailed are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View play;

  @NonNull
  public final AppCompatImageView saveFile;

  @NonNull
  public final AppCompatTextView tvMessageDate;

  @NonNull
  public final AppCompatTextView tvMessageTime;

  @NonNull
  public final View uploadFailed;

  @NonNull
  public final ProgressBar uploadingProgress;

  /**
   * Takes the root plus twelve children in the same order bind looks them up; only bind calls it.
   */
  private ListitemSenderVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar downloadingProgress, @NonNull ShapeableImageView ivMessage,
      @NonNull AppCompatImageView ivMessageStatus, @NonNull LinearLayout layoutSeen,
      @NonNull ConstraintLayout mcvDownloadIcon, @NonNull MaterialCardView mcvTopTime,
      @NonNull View play, @NonNull AppCompatImageView saveFile,
      @NonNull AppCompatTextView tvMessageDate, @NonNull AppCompatTextView tvMessageTime,
      @NonNull View uploadFailed, @NonNull ProgressBar uploadingProgress) {
    this.rootView = rootView;
    this.downloadingProgress = downloadingProgress;
    this.ivMessage = ivMessage;
    this.ivMessageStatus = ivMessageStatus;
    this.layoutSeen = layoutSeen;
    this.mcvDownloadIcon = mcvDownloadIcon;
    this.mcvTopTime = mcvTopTime;
    this.play = play;
    this.saveFile = saveFile;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageTime = tvMessageTime;
    this.uploadFailed = uploadFailed;
    this.uploadingProgress = uploadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSenderVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSenderVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attachment happens in the addView step when
    // requested.
    View root = inflater.inflate(R.layout.listitem_sender_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSenderVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups proceed in the order of the constructor parameters, from downloadingProgress to
      // uploadingProgress, and each one first overwrites id.
      id = R.id.downloadingProgress;
      CircleProgressBar downloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgress == null) {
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

      id = R.id.layoutSeen;
      LinearLayout layoutSeen = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeen == null) {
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

      // For example, if the first six lookups succeed and play is missing, the break leaves id at
      // R.id.play and the last five children are never searched.
      id = R.id.play;
      View play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.saveFile;
      AppCompatImageView saveFile = ViewBindings.findChildViewById(rootView, id);
      if (saveFile == null) {
        break missingId;
      }

      id = R.id.tvMessageDate;
      AppCompatTextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDate == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      AppCompatTextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.uploadFailed;
      View uploadFailed = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailed == null) {
        break missingId;
      }

      // This is the last check; passing it is the only route to the return below.
      id = R.id.uploadingProgress;
      ProgressBar uploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadingProgress == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout; all
      // twelve children are non-null at this point.
      return new ListitemSenderVideoBinding((ConstraintLayout) rootView, downloadingProgress,
          ivMessage, ivMessageStatus, layoutSeen, mcvDownloadIcon, mcvTopTime, play, saveFile,
          tvMessageDate, tvMessageTime, uploadFailed, uploadingProgress);
    }
    // Only the first missing child in lookup order is named, even when several are absent from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
