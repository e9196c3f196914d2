/*
 * Binds a settings row from R.layout.setting_unit_system that shows a key text, a value text and a
 * next icon. The inflate overloads create the row and pass its root to bind. bind treats the root
 * as clCellItem, finds the icon and both text views by id, and returns them as final fields. A
 * missing child makes bind throw a NullPointerException naming that child's resource.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class SettingUnitSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind assigns the root here.
   */
  @NonNull
  public final ConstraintLayout clCellItem;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatTextView tvKey;

  @NonNull
  public final AppCompatTextView tvValue;

  private SettingUnitSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCellItem, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatTextView tvKey, @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.clCellItem = clCellItem;
    this.ivNext = ivNext;
    this.tvKey = tvKey;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingUnitSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingUnitSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; nothing is attached until the attachToParent check.
    View root = inflater.inflate(R.layout.setting_unit_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingUnitSystemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root serves as clCellItem, so it comes before any id is set; a cast failure surfaces
      // as ClassCastException, not as the missing-view message. Java's definite-assignment rule
      // still holds for the throw below, because every break comes after id is assigned.
      ConstraintLayout clCellItem = (ConstraintLayout) rootView;

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.tvKey;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tvValue;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new SettingUnitSystemBinding((ConstraintLayout) rootView, clCellItem, ivNext, tvKey,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
