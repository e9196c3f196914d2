/*
 * Wraps the view tree built from R.layout.fragment_timer_overlay and exposes a blurred background
 * image, a marker view, two text views and the root ConstraintLayout itself as fields. bind looks
 * up four children in order and throws, naming the first one missing. The constraintLayout field
 * is not looked up but taken from the root, so it can never be the missing view. inflate builds
 * the tree and passes it to bind.
 */
package com.seltafen.fitness.databinding;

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

import com.seltafen.fitness.R;

public final class FragmentTimerOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView blurredTimerBg;

  /**
   * Refers to the same object as rootView, not to a separate child, because bind fills it from the
   * root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View markerView;

  @NonNull
  public final AppCompatTextView tvGetReadyDesc;

  @NonNull
  public final AppCompatTextView tvTimer;

  private FragmentTimerOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView blurredTimerBg, @NonNull ConstraintLayout constraintLayout,
      @NonNull View markerView, @NonNull AppCompatTextView tvGetReadyDesc,
      @NonNull AppCompatTextView tvTimer) {
    this.rootView = rootView;
    this.blurredTimerBg = blurredTimerBg;
    this.constraintLayout = constraintLayout;
    this.markerView = markerView;
    this.tvGetReadyDesc = tvGetReadyDesc;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below. Passing
    // attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timer_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerOverlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blurredTimerBg;
      AppCompatImageView blurredTimerBg = ViewBindings.findChildViewById(rootView, id);
      if (blurredTimerBg == null) {
        break missingId;
      }

      // The root itself is cast and reused here, so no lookup or null check is needed. A root that
      // is not a ConstraintLayout throws ClassCastException at this line.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // If markerView and tvTimer are both missing, id still holds R.id.markerView when the block
      // is left, so only markerView is named.
      id = R.id.markerView;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.tvGetReadyDesc;
      AppCompatTextView tvGetReadyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGetReadyDesc == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      return new FragmentTimerOverlayBinding((ConstraintLayout) rootView, blurredTimerBg,
          constraintLayout, markerView, tvGetReadyDesc, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
