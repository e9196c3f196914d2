/*
 * Binds a layout whose root is itself the only bound view, an AppCompatImageView. inflate builds
 * the layout and passes the root to bind, which does no child lookup and only casts the root, so
 * getRoot and sideImage return the same object.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class FragmentSideBodyBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView sideImage;

  private FragmentSideBodyBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView sideImage) {
    this.rootView = rootView;
    this.sideImage = sideImage;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSideBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_side_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSideBodyBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null root fails with a NullPointerException
    // naming rootView instead of failing later in the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the image view itself, so a root of any other type fails here with
    // ClassCastException.
    AppCompatImageView sideImage = (AppCompatImageView) rootView;

    return new FragmentSideBodyBinding((AppCompatImageView) rootView, sideImage);
  }
}
