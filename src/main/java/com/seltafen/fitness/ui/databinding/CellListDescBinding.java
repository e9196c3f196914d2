/*
 * Binds cell_list_desc, whose root is itself the text view. bind casts the given view and stores
 * it both as the root and as tvDesc, with no child lookup.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.ui.R;

public final class CellListDescBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDesc;

  private CellListDescBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellListDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellListDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_list_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellListDescBinding bind(@NonNull View rootView) {
    // No child lookup runs here that would fail first on a null view, so this explicit check is
    // what rejects one, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvDesc and rootView are the same object, so text set on tvDesc is what getRoot shows. A root
    // that is not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView tvDesc = (AppCompatTextView) rootView;

    return new CellListDescBinding((AppCompatTextView) rootView, tvDesc);
  }
}
