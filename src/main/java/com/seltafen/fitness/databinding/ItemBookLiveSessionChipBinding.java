/*
 * Binds item_book_live_session_chip, whose root is a single Chip with no child views to resolve.
 * The binding only carries that root, and getRoot returns it typed as Chip.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;
import com.google.android.material.chip.Chip;

public final class ItemBookLiveSessionChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemBookLiveSessionChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookLiveSessionChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookLiveSessionChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_live_session_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookLiveSessionChipBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check is on rootView itself, and the message
    // is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException here.
    return new ItemBookLiveSessionChipBinding((Chip) rootView);
  }
}
