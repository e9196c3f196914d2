/*
 * Binds the progress error layout: a retry button, an error image, a title and a subtitle. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up btn_retry,
 * iv_error, tv_subtitle and tv_title in that order and builds the object only when all four are
 * present, so every field is non-null. The first missing id is named in a NullPointerException.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class LayoutProgressErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An FDButton; bind requires the view with id btn_retry to be of this type.
   */
  @NonNull
  public final FDButton btnRetry;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutProgressErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnRetry, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivError = ivError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views without a container; the caller attaches getRoot() where the error should
    // be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root and not the parent,
    // which bind could not use.
    View root = inflater.inflate(R.layout.layout_progress_error, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // findChildViewById is generic, so if the view with this id is not an FDButton, the
      // assignment throws ClassCastException rather than reaching the missing-view error.
      id = R.id.btn_retry;
      FDButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four views were found; a root that is not a ConstraintLayout still fails here with
      // ClassCastException.
      return new LayoutProgressErrorBinding((ConstraintLayout) rootView, btnRetry, ivError,
          tvSubtitle, tvTitle);
    }
    // For example, with only tv_title absent, id equals R.id.tv_title and the message ends in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
