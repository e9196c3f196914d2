/*
 * Gives typed access to R.layout.fragment_workout_detail_home and mirrors the cardio detail
 * binding, except that it also requires baseContainer and types pbLoader as FDProgressBar.
 * Inflating ends in bind, which looks up five children by id, in order, and builds the binding
 * only if all are present. Otherwise it throws a NullPointerException with the first missing id's
 * name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;
import com.seltafen.fitness.views.FDProgressBar;

public final class FragmentWorkoutDetailHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by a child lookup in bind, rather than taken from the root the way rootView is.
   */
  @NonNull
  public final ConstraintLayout baseContainer;

  @NonNull
  public final FDButton button;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final FDProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvWorkoutDetail;

  private FragmentWorkoutDetailHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseContainer, @NonNull FDButton button,
      @NonNull FDHeaderView fdHeader, @NonNull FDProgressBar pbLoader,
      @NonNull RecyclerView rvWorkoutDetail) {
    this.rootView = rootView;
    this.baseContainer = baseContainer;
    this.button = button;
    this.fdHeader = fdHeader;
    this.pbLoader = pbLoader;
    this.rvWorkoutDetail = rvWorkoutDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutDetailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout params and is not attached; the
    // caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutDetailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_workout_detail_home, parent, false);
    // Attaching by hand after an unattached inflate keeps the returned view as the root.
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentWorkoutDetailHomeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.baseContainer;
      ConstraintLayout baseContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseContainer == null) {
        break missingId;
      }

      id = R.id.button;
      FDButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      // The variable's type fixes the expected class: a view with this id that is not an
      // FDProgressBar fails with ClassCastException here, not with the missing-view error.
      FDProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvWorkoutDetail;
      RecyclerView rvWorkoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkoutDetail == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. Casting rootView throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentWorkoutDetailHomeBinding((ConstraintLayout) rootView, baseContainer,
          button, fdHeader, pbLoader, rvWorkoutDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
