/*
 * Binds spinner_layout_log_edit, whose root is a single AppCompatTextView. Both inflate overloads
 * end in bind, which casts the root and stores the same object as rootView and text1.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.R;

public final class SpinnerLayoutLogEditBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  /**
   * Private; bind always passes one object for both parameters.
   */
  private SpinnerLayoutLogEditBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerLayoutLogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerLayoutLogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives layout params without attaching; attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_layout_log_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerLayoutLogEditBinding bind(@NonNull View rootView) {
    // A cast of null would succeed silently, so this check keeps a null root from producing a
    // binding full of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    // A root that is not an AppCompatTextView fails at the cast above with a ClassCastException.
    return new SpinnerLayoutLogEditBinding((AppCompatTextView) rootView, text1);
  }
}
