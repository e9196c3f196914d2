/*
 * Binds a layout that consists of a single AppCompatImageView. The root view is itself backImage,
 * so no child lookup or missing-id path exists. inflate builds the view and passes it to bind.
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

public final class FragmentBackBodyBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView backImage;

  private FragmentBackBodyBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView backImage) {
    this.rootView = rootView;
    this.backImage = backImage;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_back_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackBodyBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this explicit check is the only null guard. A null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the image. A root of any other class throws ClassCastException here.
    AppCompatImageView backImage = (AppCompatImageView) rootView;

    // rootView and backImage are the same object, so getRoot and backImage return one view.
    return new FragmentBackBodyBinding((AppCompatImageView) rootView, backImage);
  }
}
