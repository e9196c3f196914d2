/*
 * Holds typed references to the views of the wheelview_layout layout: a background view, one
 * LoopView wheel and two text views under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind, or bind is called on an existing tree. bind finds each child by id in a
 * fixed order and throws with the resource name of the first one absent.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.weigan.loopview.LoopView;

public final class WheelviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type with the bg_view id is accepted.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final LoopView loopView;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitle;

  private WheelviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull LoopView loopView, @NonNull TextView tvDone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.loopView = loopView;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView does, and it throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.wheelview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelviewLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so an early break leaves it naming the absent view; the first absent
    // id in the order below is reported.
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.loopView;
      // findChildViewById is generic, so this assignment casts to LoopView; a view of another type
      // under this id throws ClassCastException.
      LoopView loopView = ViewBindings.findChildViewById(rootView, id);
      if (loopView == null) {
        break missingId;
      }

      // The tv_done and bg_view ids are shared with the weight and rep dialog layout; each lookup
      // searches only this root's subtree.
      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all four lookups have succeeded.
      return new WheelviewLayoutBinding((ConstraintLayout) rootView, bgView, loopView, tvDone,
          tvTitle);
    }
    // Converts the recorded id to a name like package:id/tv_title for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
