/*
 * Binds the activity_grocery layout. bind treats the ConstraintLayout root itself as clParent,
 * then finds the container frame and the FDHeaderView header below it. It fails with a
 * NullPointerException that names the first ID not found. inflate only builds the view tree and
 * delegates to bind.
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
import com.seltafen.fitness.views.FDHeaderView;

public final class ActivityGroceryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FDHeaderView fdHeader;

  private ActivityGroceryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull FrameLayout container,
      @NonNull FDHeaderView fdHeader) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.container = container;
    this.fdHeader = fdHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroceryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroceryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attaching happens afterwards and only if
    // requested, so a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_grocery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroceryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clParent is the root view, not a looked-up child, so it is never missing. A root of
      // another type throws ClassCastException here, before any lookup.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      // findChildViewById searches below the root. If the view with this ID is not an
      // FDHeaderView, the assignment throws ClassCastException rather than breaking out.
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      return new ActivityGroceryBinding((ConstraintLayout) rootView, clParent, container,
          fdHeader);
    }
    // id still holds the ID whose lookup returned null, because each lookup assigns it first.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
