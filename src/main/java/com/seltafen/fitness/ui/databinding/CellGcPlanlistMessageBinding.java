/*
 * Binds the cell_gc_planlist_message layout, whose root is itself the single AppCompatTextView the
 * binding exposes. bind does no child lookup. It casts the root view and stores it twice, as the
 * root and as tvDropInMessageText, so both fields refer to the same object.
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

public final class CellGcPlanlistMessageBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDropInMessageText;

  private CellGcPlanlistMessageBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDropInMessageText) {
    this.rootView = rootView;
    this.tvDropInMessageText = tvDropInMessageText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellGcPlanlistMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellGcPlanlistMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_gc_planlist_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGcPlanlistMessageBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and a binding holding null views would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView tvDropInMessageText = (AppCompatTextView) rootView;

    return new CellGcPlanlistMessageBinding((AppCompatTextView) rootView, tvDropInMessageText);
  }
}
