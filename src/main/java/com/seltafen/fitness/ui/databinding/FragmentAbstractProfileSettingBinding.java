/*
 * Wraps a layout whose only bound view is its FrameLayout root, so the binding exposes nothing but
 * getRoot. Content is expected to be added to that frame at run time or left empty.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.ui.R;

public final class FragmentAbstractProfileSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentAbstractProfileSettingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbstractProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbstractProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters; attaching is a separate step below that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_abstract_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbstractProfileSettingBinding bind(@NonNull View rootView) {
    // No child lookups precede the cast, so this check is what makes a null root fail with a clear
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentAbstractProfileSettingBinding((FrameLayout) rootView);
  }
}
