/*
 * Binds the item_check_in_connector layout, whose root is a single plain View. bind does no child
 * lookups and stores that root both as the root and as viewProgressBottom, so the binding exposes
 * one view under two names.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class ItemCheckInConnectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View viewProgressBottom;

  private ItemCheckInConnectorBinding(@NonNull View rootView,
      @NonNull View viewProgressBottom) {
    this.rootView = rootView;
    this.viewProgressBottom = viewProgressBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInConnectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInConnectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate result goes straight to bind. When attachToParent is true the parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.item_check_in_connector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInConnectorBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-view exception the other bindings use, since no
    // lookup here can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the progress connector.
    View viewProgressBottom = rootView;

    // Both constructor arguments are the same object, so changing viewProgressBottom changes the
    // root.
    return new ItemCheckInConnectorBinding(rootView, viewProgressBottom);
  }
}
