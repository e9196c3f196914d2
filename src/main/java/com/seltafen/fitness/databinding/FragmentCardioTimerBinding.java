/*
 * Wraps the fragment_cardio_timer layout so callers get typed references to its fourteen child
 * views without repeated lookups. Both inflate overloads inflate the layout and then hand the root
 * to bind. bind looks up each required view under that root and either builds the binding or
 * throws naming the first view it could not find. The root must be a ConstraintLayout, and every
 * field is set once in the private constructor and never reassigned.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.CircleProgressbar;
import com.seltafen.fitness.views.FDButton;

/**
 * Instances exist only through bind, directly or via inflate, so every public field is known to be
 * non-null once a binding is returned.
 */
public final class FragmentCardioTimerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts whatever view it is given to this
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView exerciseName;

  @NonNull
  public final AppCompatImageView liisPause;

  @NonNull
  public final CircleProgressbar progress;

  @NonNull
  public final View progressView;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final AppCompatTextView tvDistanceText;

  @NonNull
  public final AppCompatTextView tvDistanceValue;

  @NonNull
  public final FDButton tvEndSession;

  @NonNull
  public final FDButton tvPauseSession;

  @NonNull
  public final AppCompatTextView tvRotationSuffix;

  @NonNull
  public final AppCompatTextView tvRotationText;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView tvTimerSuffix;

  /**
   * Private, so callers cannot build a binding from views that bind has not checked; each argument
   * arrives non-null from a successful lookup.
   */
  private FragmentCardioTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView exerciseName, @NonNull AppCompatImageView liisPause,
      @NonNull CircleProgressbar progress, @NonNull View progressView, @NonNull Space space2,
      @NonNull Space space3, @NonNull AppCompatTextView tvDistanceText,
      @NonNull AppCompatTextView tvDistanceValue, @NonNull FDButton tvEndSession,
      @NonNull FDButton tvPauseSession, @NonNull AppCompatTextView tvRotationSuffix,
      @NonNull AppCompatTextView tvRotationText, @NonNull AppCompatTextView tvTimer,
      @NonNull AppCompatTextView tvTimerSuffix) {
    this.rootView = rootView;
    this.exerciseName = exerciseName;
    this.liisPause = liisPause;
    this.progress = progress;
    this.progressView = progressView;
    this.space2 = space2;
    this.space3 = space3;
    this.tvDistanceText = tvDistanceText;
    this.tvDistanceValue = tvDistanceValue;
    this.tvEndSession = tvEndSession;
    this.tvPauseSession = tvPauseSession;
    this.tvRotationSuffix = tvRotationSuffix;
    this.tvRotationText = tvRotationText;
    this.tvTimer = tvTimer;
    this.tvTimerSuffix = tvTimerSuffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardioTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardioTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater uses parent only to build the root's layout params and
    // returns the layout's own root rather than parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_cardio_timer, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardioTimerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // A failed lookup breaks out of this labeled block straight to the error code after it; only a
    // run where every view is found reaches the return.
    missingId: {
      id = R.id.exerciseName;
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      AppCompatTextView exerciseName = ViewBindings.findChildViewById(rootView, id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.liisPause;
      AppCompatImageView liisPause = ViewBindings.findChildViewById(rootView, id);
      if (liisPause == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressbar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressView;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.tvDistanceText;
      AppCompatTextView tvDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceText == null) {
        break missingId;
      }

      id = R.id.tvDistanceValue;
      AppCompatTextView tvDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvEndSession;
      FDButton tvEndSession = ViewBindings.findChildViewById(rootView, id);
      if (tvEndSession == null) {
        break missingId;
      }

      id = R.id.tvPauseSession;
      FDButton tvPauseSession = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseSession == null) {
        break missingId;
      }

      id = R.id.tvRotationSuffix;
      AppCompatTextView tvRotationSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvRotationSuffix == null) {
        break missingId;
      }

      id = R.id.tvRotationText;
      AppCompatTextView tvRotationText = ViewBindings.findChildViewById(rootView, id);
      if (tvRotationText == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTimerSuffix;
      AppCompatTextView tvTimerSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerSuffix == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new FragmentCardioTimerBinding((ConstraintLayout) rootView, exerciseName, liisPause,
          progress, progressView, space2, space3, tvDistanceText, tvDistanceValue, tvEndSession,
          tvPauseSession, tvRotationSuffix, tvRotationText, tvTimer, tvTimerSuffix);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null; for
    // example, if only tvTimer is missing, id is R.id.tvTimer and the message ends with its full
    // resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
