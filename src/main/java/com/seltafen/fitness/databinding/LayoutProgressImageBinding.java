/*
 * Binds the progress image layout, which holds a ProgressBar loader and a PhotoView for the
 * picture. The inflate overloads inflate the layout and call bind. bind looks up iv_loader, then
 * iv_progress_single, and returns an instance only if both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class LayoutProgressImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ProgressBar, so progress and visibility calls apply to it rather than image setters.
   */
  @NonNull
  public final ProgressBar ivLoader;

  /**
   * A PhotoView from the PhotoView library, an ImageView subclass that handles zoom and pan
   * gestures.
   */
  @NonNull
  public final PhotoView ivProgressSingle;

  private LayoutProgressImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar ivLoader, @NonNull PhotoView ivProgressSingle) {
    this.rootView = rootView;
    this.ivLoader = ivLoader;
    this.ivProgressSingle = ivProgressSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container; the caller must attach getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; attaching, when requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_progress_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names iv_loader.
      id = R.id.iv_loader;
      ProgressBar ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      id = R.id.iv_progress_single;
      PhotoView ivProgressSingle = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressSingle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutProgressImageBinding((ConstraintLayout) rootView, ivLoader, ivProgressSingle);
    }
    // Converts the id that was not found into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
