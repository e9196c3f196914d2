/*
 * Gives typed access to R.layout.fragment_workout_cardio_detail_home: both inflate overloads
 * inflate it and pass the root to bind, which finds four required children by id and hands them to
 * the private constructor. The root must be a ConstraintLayout. Instead of returning a partial
 * binding, bind throws a NullPointerException naming the first absent id in lookup order.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentWorkoutCardioDetailHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton button;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvWorkoutDetail;

  /**
   * Private, so that only bind, after checking every child, can build an instance; it stores
   * references and validates nothing.
   */
  private FragmentWorkoutCardioDetailHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton button, @NonNull FDHeaderView fdHeader, @NonNull ProgressBar pbLoader,
      @NonNull RecyclerView rvWorkoutDetail) {
    this.rootView = rootView;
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
  public static FragmentWorkoutCardioDetailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutCardioDetailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. The parent only
    // supplies layout params, and attaching happens below, which needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_workout_cardio_detail_home, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentWorkoutCardioDetailHomeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Order matters for the message: with both button and pbLoader missing, id still holds
    // R.id.button when the break fires, so only button is reported.
    missingId: {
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
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvWorkoutDetail;
      RecyclerView rvWorkoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkoutDetail == null) {
        break missingId;
      }

      return new FragmentWorkoutCardioDetailHomeBinding((ConstraintLayout) rootView, button,
          fdHeader, pbLoader, rvWorkoutDetail);
    }
    // getResourceName turns the int id into a readable package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
