/*
 * Wires the views of the video preview layout to typed fields, including an ExoPlayer PlayerView,
 * its PlayerControlView and a YouTubePlayerView. inflate builds the tree and hands its root to
 * bind. bind looks up seven children by ID and constructs the binding only when all are present;
 * otherwise it throws, naming the first missing one.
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
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerControlView controls;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * Typed as a plain View, so the lookup accepts any view class under this ID.
   */
  @NonNull
  public final View mockView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final YouTubePlayerView ytPlayerView;

  /**
   * Reached only from bind, once all seven lookups have returned non-null.
   */
  private FragmentVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerControlView controls, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivSend, @NonNull View mockView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.controls = controls;
    this.ivClose = ivClose;
    this.ivSend = ivSend;
    this.mockView = mockView;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params come from it. Attaching is deferred to the
    // addView below, so the root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_video_preview, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Order matters for errors: lookups run top to bottom and the first miss ends the block.
      // With both ivClose and progressBar absent, only ivClose is reported.
      id = R.id.controls;
      PlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.mockView;
      View mockView = ViewBindings.findChildViewById(rootView, id);
      if (mockView == null) {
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

      id = R.id.ytPlayerView;
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child is found.
      return new FragmentVideoPreviewBinding((ConstraintLayout) rootView, controls, ivClose, ivSend,
          mockView, playerView, progressBar, ytPlayerView);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
