/*
 * Binds a loading layout with a RelativeLayout root and one ProgressBar, pb_loading. inflate
 * builds R.layout.layout_page_loading_progress and hands the view to bind, which looks up
 * pb_loading and returns the binding only if it exists, otherwise throwing with that id's resource
 * name.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class LayoutPageLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  private LayoutPageLoadingProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent give layout parameters without attaching; attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_page_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageLoadingProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing pb_loading is reported before a
      // non-RelativeLayout root would throw ClassCastException.
      return new LayoutPageLoadingProgressBinding((RelativeLayout) rootView, pbLoading);
    }
    // With only one lookup, id here is always R.id.pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
