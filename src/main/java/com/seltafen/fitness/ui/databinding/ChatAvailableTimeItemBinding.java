/*
 * Wraps a layout whose root is itself a text view, so the binding has no child fields and getRoot
 * is the only way to reach the text.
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

public final class ChatAvailableTimeItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ChatAvailableTimeItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAvailableTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAvailableTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only affects layout parameters; attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_available_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAvailableTimeItemBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, so a null root fails
    // here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatTextView, otherwise the cast throws ClassCastException.
    return new ChatAvailableTimeItemBinding((AppCompatTextView) rootView);
  }
}
