/*
 * Binds the item_fake_header layout, keeping its ConstraintLayout root (also exposed as
 * layoutParent) and four child views typed only as View. inflate produces the tree and passes its
 * root to bind. bind casts the root and then requires viewImageFull, viewImageLow, viewToolbar and
 * viewVideo in that order.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemFakeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutParent;

  /**
   * Typed as View, so callers that need a more specific type must cast. bind checks only that a
   * view with this id exists.
   */
  @NonNull
  public final View viewImageFull;

  @NonNull
  public final View viewImageLow;

  @NonNull
  public final View viewToolbar;

  @NonNull
  public final View viewVideo;

  private ItemFakeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull View viewImageFull,
      @NonNull View viewImageLow, @NonNull View viewToolbar, @NonNull View viewVideo) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.viewImageFull = viewImageFull;
    this.viewImageLow = viewImageLow;
    this.viewToolbar = viewToolbar;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFakeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload that returns a detached tree without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFakeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params only. Attaching waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fake_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFakeHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type fails with ClassCastException
      // instead of the missing-view message.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.viewImageFull;
      View viewImageFull = ViewBindings.findChildViewById(rootView, id);
      if (viewImageFull == null) {
        break missingId;
      }

      id = R.id.viewImageLow;
      View viewImageLow = ViewBindings.findChildViewById(rootView, id);
      if (viewImageLow == null) {
        break missingId;
      }

      id = R.id.viewToolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      id = R.id.viewVideo;
      View viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      return new ItemFakeHeaderBinding((ConstraintLayout) rootView, layoutParent, viewImageFull,
          viewImageLow, viewToolbar, viewVideo);
    }
    // Reached only through a break. For example, if viewToolbar is absent, id is R.id.viewToolbar
    // and viewVideo is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
