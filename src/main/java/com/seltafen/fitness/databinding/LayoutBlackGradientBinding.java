/*
 * Wraps the layout_black_gradient layout, whose root is a plain View with no child views bound, so
 * the binding holds only that root. Bind performs no lookups and no cast, accepting any View.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class LayoutBlackGradientBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutBlackGradientBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlackGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlackGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_black_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlackGradientBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is bind's only failure path; it throws with the
    // parameter name as the message instead of a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutBlackGradientBinding(rootView);
  }
}
