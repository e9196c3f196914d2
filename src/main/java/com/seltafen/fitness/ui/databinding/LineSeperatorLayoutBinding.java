/*
 * Binds line_seperator_layout, whose root view is itself the separator, so no child lookup is
 * done. inflate builds the layout and passes it to bind, which stores the same view as both
 * rootView and seperator.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.ui.R;

public final class LineSeperatorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View seperator;

  private LineSeperatorLayoutBinding(@NonNull View rootView, @NonNull View seperator) {
    this.rootView = rootView;
    this.seperator = seperator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineSeperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineSeperatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.line_seperator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineSeperatorLayoutBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException with the message rootView; bind has no other
    // failure case.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View root is accepted, so unlike the single-view calendar day binding no cast can fail
    // here.
    View seperator = (View) rootView;

    return new LineSeperatorLayoutBinding(rootView, seperator);
  }
}
