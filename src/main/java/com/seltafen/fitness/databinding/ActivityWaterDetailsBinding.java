/*
 * Binds the water details layout, whose only looked-up child is the addWaterFrame container.
 * inflate creates the root and hands it to bind; bind builds the binding if that frame is found
 * and throws a NullPointerException naming the id if it is not.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ActivityWaterDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout addWaterFrame;

  private ActivityWaterDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addWaterFrame) {
    this.rootView = rootView;
    this.addWaterFrame = addWaterFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it without a check.
   */
  @NonNull
  public static ActivityWaterDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_water_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaterDetailsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.addWaterFrame;
      FrameLayout addWaterFrame = ViewBindings.findChildViewById(rootView, id);
      if (addWaterFrame == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after the lookup, so a root of the wrong type raises
      // ClassCastException, not the missing-view message.
      return new ActivityWaterDetailsBinding((ConstraintLayout) rootView, addWaterFrame);
    }
    // id still holds R.id.addWaterFrame here, because that is the only lookup that can break out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
