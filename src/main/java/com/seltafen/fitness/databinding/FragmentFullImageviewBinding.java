/*
 * Binds the fragment_full_imageview layout: a progress bar, two image views and a PhotoView under
 * a ConstraintLayout root. inflate creates the tree and hands its root to bind, which resolves the
 * four children by id in a fixed order. It builds the binding only when all are present; otherwise
 * it throws a NullPointerException naming the first missing view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.github.chrisbanes.photoview.PhotoView;

@SuppressWarnings("all")
public final class FragmentFullImageviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downloadButtonProgress;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDownload;

  /**
   * This is a PhotoView from the photoview library rather than a plain image view; the layout must
   * use that type for this id.
   */
  @NonNull
  public final PhotoView ivFullImage;

  private FragmentFullImageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadButtonProgress, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDownload, @NonNull PhotoView ivFullImage) {
    this.rootView = rootView;
    this.downloadButtonProgress = downloadButtonProgress;
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivFullImage = ivFullImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_full_imageview, parent, false);
    // Attaching happens only here, since the inflater was told not to; attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullImageviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup, e.g. R.id.ivDownload when
    // the progress bar and close view were found but the download view was not.
    missingId: {
      id = R.id.downloadButtonProgress;
      ProgressBar downloadButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonProgress == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivFullImage;
      PhotoView ivFullImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFullImage == null) {
        break missingId;
      }

      return new FragmentFullImageviewBinding((ConstraintLayout) rootView, downloadButtonProgress,
          ivClose, ivDownload, ivFullImage);
    }
    // Only reached through a break; the resource name of id becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
