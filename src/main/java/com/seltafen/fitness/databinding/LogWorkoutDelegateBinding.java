/*
 * Wraps a layout whose only element is an AppCompatTextView. The root view and tvTitle refer to
 * the same object. Because bind has no child lookups, it only checks for null and casts the root.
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

public final class LogWorkoutDelegateBinding implements ViewBinding {
  /**
   * The layout's single element; the cast in bind requires it to be an AppCompatTextView.
   */
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Refers to the same view as rootView, since the layout has no children to look up.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  private LogWorkoutDelegateBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogWorkoutDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogWorkoutDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the text view itself is returned. When requested, attaching to a
    // non-null parent is done below.
    View root = inflater.inflate(R.layout.log_workout_delegate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogWorkoutDelegateBinding bind(@NonNull View rootView) {
    // bind finds no children, so this is its only check. A null root fails here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's top element is not an AppCompatTextView.
    AppCompatTextView tvTitle = (AppCompatTextView) rootView;

    return new LogWorkoutDelegateBinding((AppCompatTextView) rootView, tvTitle);
  }
}
