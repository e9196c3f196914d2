/*
 * Binds the fragment_front_body layout, whose root is itself the single image view. inflate builds
 * the view and passes it to bind, which casts it and stores that one object as both the root and
 * frontImage.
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

@SuppressWarnings("all")
public final class FragmentFrontBodyBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView frontImage;

  private FragmentFrontBodyBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView frontImage) {
    this.rootView = rootView;
    this.frontImage = frontImage;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrontBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFrontBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_front_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFrontBodyBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so the only checks are this null test and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not an AppCompatImageView.
    AppCompatImageView frontImage = (AppCompatImageView) rootView;
    return new FragmentFrontBodyBinding(frontImage, frontImage);
  }
}
