/*
 * Binds the exercise screen layout, whose root ConstraintLayout is exposed both as the root and as
 * clExercise. The layout also holds an included detail section, which is wrapped in its own
 * ExerciseInfoLayoutBinding. inflate builds the tree and calls bind. bind casts the root first and
 * then resolves seven children by id, including the player views, image views and progress bar.
 * bind then either returns the full binding or throws with the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentAsExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExercise;

  @NonNull
  public final ConstraintLayout clExercisePlayer;

  @NonNull
  public final ExerciseInfoLayoutBinding exerciseDetails;

  @NonNull
  public final AppCompatImageView exerciseDetailsBg;

  @NonNull
  public final AppCompatImageView mediaIv;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View videoView;

  @NonNull
  public final YouTubePlayerView ytPlayerView;

  private FragmentAsExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExercise, @NonNull ConstraintLayout clExercisePlayer,
      @NonNull ExerciseInfoLayoutBinding exerciseDetails,
      @NonNull AppCompatImageView exerciseDetailsBg, @NonNull AppCompatImageView mediaIv,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar, @NonNull View videoView,
      @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.clExercise = clExercise;
    this.clExercisePlayer = clExercisePlayer;
    this.exerciseDetails = exerciseDetails;
    this.exerciseDetailsBg = exerciseDetailsBg;
    this.mediaIv = mediaIv;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.videoView = videoView;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAsExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAsExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout root that bind casts;
    // optional attaching happens afterwards.
    View root = inflater.inflate(R.layout.fragment_as_exercise, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAsExerciseBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException straight away, before any missing-view check.
    ConstraintLayout clExercise = (ConstraintLayout) rootView;

    int id;
    // Checks run in a fixed order, from cl_exercise_player through ytPlayerView. id always holds
    // the last id tried, so a break reports the first view that is absent.
    missingId: {
      id = R.id.cl_exercise_player;
      ConstraintLayout clExercisePlayer = ViewBindings.findChildViewById(rootView, id);
      if (clExercisePlayer == null) {
        break missingId;
      }

      id = R.id.exerciseDetails;
      // The included section is first found as a plain View, so presence is checked without
      // assuming the include's root type.
      View exerciseDetails = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetails == null) {
        break missingId;
      }
      // The nested bind resolves the include's own children. If one of them is missing, the
      // exception comes from ExerciseInfoLayoutBinding, not from the message below.
      ExerciseInfoLayoutBinding binding_exerciseDetails = ExerciseInfoLayoutBinding.bind(exerciseDetails);

      id = R.id.exerciseDetailsBg;
      AppCompatImageView exerciseDetailsBg = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDetailsBg == null) {
        break missingId;
      }

      id = R.id.mediaIv;
      AppCompatImageView mediaIv = ViewBindings.findChildViewById(rootView, id);
      if (mediaIv == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      // videoView is typed as plain View, so any view class with this id is accepted.
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.ytPlayerView;
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      // clExercise is the same object as rootView, so it is passed for both the rootView and
      // clExercise parameters; getRoot and clExercise return one view.
      return new FragmentAsExerciseBinding(clExercise, clExercise, clExercisePlayer,
          binding_exerciseDetails, exerciseDetailsBg, mediaIv, playerView, progressBar, videoView,
          ytPlayerView);
    }
    // Turns the int id left by the break into package:id/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
