/*
 * Binds the fragment_edit_checkin_preview layout, which has a back icon, a progress bar and a
 * zoomable PhotoView image. inflate creates the view tree and delegates to bind. bind finds the
 * three children by id in order and wraps them with the root. The first missing child stops
 * binding with a NullPointerException that names its id.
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

public final class FragmentEditCheckinPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ProgressBar ivLoader;

  @NonNull
  public final PhotoView ivProgressSingle;

  private FragmentEditCheckinPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ProgressBar ivLoader,
      @NonNull PhotoView ivProgressSingle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLoader = ivLoader;
    this.ivProgressSingle = ivProgressSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCheckinPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCheckinPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens below, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_edit_checkin_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCheckinPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_back, iv_loader, iv_progress_single; a break leaves id set to
    // the first one that returned null.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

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

      // The root is cast to ConstraintLayout, so binding a tree with a different root type throws
      // ClassCastException here.
      return new FragmentEditCheckinPreviewBinding((ConstraintLayout) rootView, ivBack, ivLoader,
          ivProgressSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
