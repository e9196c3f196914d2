/*
 * Binds a layout made of a single view with no children to look up, so binding only stores the
 * root after a null check.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class LayoutTopToBottomBlackGradientBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutTopToBottomBlackGradientBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopToBottomBlackGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopToBottomBlackGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same pattern as the other bindings: parent only supplies layout params, and addView
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_top_to_bottom_black_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopToBottomBlackGradientBinding bind(@NonNull View rootView) {
    // With no child lookups to report, this is the only failure bind can raise, and its message
    // names the parameter rather than a view id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTopToBottomBlackGradientBinding(rootView);
  }
}
