/*
 * Binds height_spinner_list_item, a layout whose root is itself a TextView with no bound children.
 * bind only checks for null and casts the root, so getRoot is the whole view.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.ui.R;

/**
 * Has no child fields; the root TextView is the only view this binding exposes.
 */
public final class HeightSpinnerListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HeightSpinnerListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeightSpinnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeightSpinnerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the TextView itself is returned; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.height_spinner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeightSpinnerListItemBinding bind(@NonNull View rootView) {
    // The only failure path for a null root, named "rootView" in the exception. There are no child
    // ids to check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view reaches this cast, and one that is not a TextView throws
    // ClassCastException here.
    return new HeightSpinnerListItemBinding((TextView) rootView);
  }
}
