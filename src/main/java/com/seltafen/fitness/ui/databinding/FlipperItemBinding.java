/*
 * Binds the flipper item layout, a ConstraintLayout root holding one image view. inflate creates
 * the hierarchy and hands its root to bind. bind finds flipperImage by id and stores it with the
 * root. If that view is absent, binding fails with a NullPointerException naming its resource id.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class FlipperItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView flipperImage;

  private FlipperItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView flipperImage) {
    this.rootView = rootView;
    this.flipperImage = flipperImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. The view is attached by hand below when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.flipper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperItemBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is checked, so any break out of this block means flipperImage was not found.
    missingId:
    {
      id = R.id.flipperImage;
      AppCompatImageView flipperImage = ViewBindings.findChildViewById(rootView, id);
      if (flipperImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new FlipperItemBinding((ConstraintLayout) rootView, flipperImage);
    }
    // Reports the missing view by its resource name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
