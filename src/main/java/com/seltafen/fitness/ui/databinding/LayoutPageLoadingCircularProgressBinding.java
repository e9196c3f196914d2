/*
 * Binds a full-page loading layout: a FrameLayout root holding a ProgressBar, pb_loading. inflate
 * builds R.layout.layout_page_loading_circular_progress and defers to bind, which also accepts a
 * view inflated elsewhere. bind returns a binding only when pb_loading is found under the root;
 * otherwise it throws naming that id.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class LayoutPageLoadingCircularProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, set from the same cast in bind, so flPageLoading and getRoot() are one view.
   */
  @NonNull
  public final FrameLayout flPageLoading;

  @NonNull
  public final ProgressBar pbLoading;

  private LayoutPageLoadingCircularProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flPageLoading, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.flPageLoading = flPageLoading;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageLoadingCircularProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageLoadingCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true adds the view below and so
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_page_loading_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageLoadingCircularProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before the lookup, so a root that is not a FrameLayout throws ClassCastException
      // rather than the missing-view error.
      FrameLayout flPageLoading = (FrameLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      return new LayoutPageLoadingCircularProgressBinding((FrameLayout) rootView, flPageLoading,
          pbLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
