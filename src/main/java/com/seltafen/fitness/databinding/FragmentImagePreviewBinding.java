/*
 * Holds typed references to the close icon, the zoomable PhotoView and the send icon of the
 * fragment_image_preview layout. inflate creates the layout and passes its root to bind. bind
 * looks up the three ids in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * This is a PhotoView from the photoview library, not a plain ImageView, so zoom and pan calls
   * are made on this reference.
   */
  @NonNull
  public final PhotoView ivImagePreview;

  @NonNull
  public final AppCompatImageView ivSend;

  private FragmentImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull PhotoView ivImagePreview,
      @NonNull AppCompatImageView ivSend) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImagePreview = ivImagePreview;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. When attachToParent is true, the root is added by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break on any null lookup jumps past the return, with id still holding the missing view's
    // id.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImagePreview;
      PhotoView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // This line is reached only when ivClose, ivImagePreview and ivSend were all found. The root
      // must be a ConstraintLayout or the cast throws.
      return new FragmentImagePreviewBinding((ConstraintLayout) rootView, ivClose, ivImagePreview,
          ivSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
