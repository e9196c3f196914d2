/*
 * Binds four FDButton views, a text view and the constraint layout root of a screen to final
 * fields. Inflation always goes through bind, which looks up five children by id in field order.
 * bind takes the sixth field straight from the root without any lookup and throws a
 * NullPointerException naming the first id not found.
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
import com.seltafen.fitness.views.FDButton;

public final class FragmentWorkoutPausedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnMarkComplete;

  @NonNull
  public final FDButton btnQuitWorkout;

  @NonNull
  public final FDButton btnResume;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself, so getRoot() and
   * this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout cvWorkoutPaused;

  @NonNull
  public final AppCompatTextView tvPausedText;

  @NonNull
  public final FDButton tvSaveAndQuit;

  private FragmentWorkoutPausedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnMarkComplete, @NonNull FDButton btnQuitWorkout,
      @NonNull FDButton btnResume, @NonNull ConstraintLayout cvWorkoutPaused,
      @NonNull AppCompatTextView tvPausedText, @NonNull FDButton tvSaveAndQuit) {
    this.rootView = rootView;
    this.btnMarkComplete = btnMarkComplete;
    this.btnQuitWorkout = btnQuitWorkout;
    this.btnResume = btnResume;
    this.cvWorkoutPaused = cvWorkoutPaused;
    this.tvPausedText = tvPausedText;
    this.tvSaveAndQuit = tvSaveAndQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutPausedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutPausedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned View equal to the layout root, which bind casts twice,
    // once for cvWorkoutPaused and once for rootView.
    View root = inflater.inflate(R.layout.fragment_workout_paused, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutPausedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnMarkComplete;
      FDButton btnMarkComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkComplete == null) {
        break missingId;
      }

      id = R.id.btnQuitWorkout;
      FDButton btnQuitWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitWorkout == null) {
        break missingId;
      }

      id = R.id.btnResume;
      FDButton btnResume = ViewBindings.findChildViewById(rootView, id);
      if (btnResume == null) {
        break missingId;
      }

      // No lookup for this field: the root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException here, after the three button lookups but before
      // tvPausedText is checked.
      ConstraintLayout cvWorkoutPaused = (ConstraintLayout) rootView;

      id = R.id.tvPausedText;
      AppCompatTextView tvPausedText = ViewBindings.findChildViewById(rootView, id);
      if (tvPausedText == null) {
        break missingId;
      }

      id = R.id.tvSaveAndQuit;
      FDButton tvSaveAndQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndQuit == null) {
        break missingId;
      }

      // The first and fifth arguments are the same root object.
      return new FragmentWorkoutPausedBinding((ConstraintLayout) rootView, btnMarkComplete,
          btnQuitWorkout, btnResume, cvWorkoutPaused, tvPausedText, tvSaveAndQuit);
    }
    // For example, a missing tvSaveAndQuit leaves id at R.id.tvSaveAndQuit, the last assignment
    // before the break, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
