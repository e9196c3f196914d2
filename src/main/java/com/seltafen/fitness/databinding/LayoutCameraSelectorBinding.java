/*
 * Binds a layout with three text views labelled back, front and side, and exposes them as final
 * fields beside the ConstraintLayout root. The inflate overloads create the view tree and always
 * finish in bind. bind checks the children one at a time and only builds the binding once all
 * three are present. Any missing child aborts with a NullPointerException that names its resource.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * A view binder for the view {@link R.layout#layout_camera_selector}.
 */
public final class LayoutCameraSelectorBinding implements ViewBinding {
  /**
   * Held so getRoot can return the inflated tree; the three text views are descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view {@code tvBack}.
   */
  @NonNull
  public final AppCompatTextView tvBack;

  /**
   * The view {@code tvFront}.
   */
  @NonNull
  public final AppCompatTextView tvFront;

  /**
   * The view {@code tvSide}.
   */
  @NonNull
  public final AppCompatTextView tvSide;

  private LayoutCameraSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBack, @NonNull AppCompatTextView tvFront,
      @NonNull AppCompatTextView tvSide) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvFront = tvFront;
    this.tvSide = tvSide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form that inflates without a parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, whatever
    // the parent is. The optional addView below is the only place the root joins a parent.
    View root = inflater.inflate(R.layout.layout_camera_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraSelectorBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run back, front, side. If both front and side are absent, id still holds front's
    // ID at the break, so only front is reported.
    missingId: {
      id = R.id.tvBack;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvFront;
      AppCompatTextView tvFront = ViewBindings.findChildViewById(rootView, id);
      if (tvFront == null) {
        break missingId;
      }

      id = R.id.tvSide;
      AppCompatTextView tvSide = ViewBindings.findChildViewById(rootView, id);
      if (tvSide == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view whose type does not
      // match the layout's root.
      return new LayoutCameraSelectorBinding((ConstraintLayout) rootView, tvBack, tvFront, tvSide);
    }
    // Resolves the last ID tried into its resource name so the error says which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
