/*
 * Gives typed references to the views of the single-video fragment layout: an ExoPlayer PlayerView
 * and a YouTubePlayerView, a Slider, a Chronometer, a ProgressBar, image and text controls, and
 * plain Views. inflate builds the layout and passes the root to bind, which resolves twenty-six
 * children in a fixed order and stops at the first one it cannot find, naming it in a
 * NullPointerException. The twenty-seventh public field, videoPlaybackParent, is not looked up but
 * is the root itself, so it and getRoot return the same ConstraintLayout. The private constructor
 * is reached only after every lookup succeeds, so each field of a built instance is non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.chromecast.CastMediaRouteButton;
import com.seltafen.fitness.views.FDButton;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.slider.Slider;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentSingleVideoBinding implements ViewBinding {
  /**
   * Same object as videoPlaybackParent; both come from the cast of the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnMarkComplete;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Typed as plain View, so the lookup accepts any view class under this id; shadow and videoView
   * work the same way.
   */
  @NonNull
  public final View dummyYoutubeLayer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRemotePlayback;

  @NonNull
  public final CastMediaRouteButton mediaRouteButton;

  @NonNull
  public final AppCompatImageView musicToggle;

  @NonNull
  public final AppCompatImageView muteUnmute;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final AppCompatImageView placeholderImageView;

  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final AppCompatTextView playbackElapsedTime;

  @NonNull
  public final AppCompatTextView playbackRemainingTime;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View shadow;

  @NonNull
  public final AppCompatImageView skipBack;

  @NonNull
  public final AppCompatTextView skipBackSec;

  @NonNull
  public final AppCompatImageView skipFront;

  @NonNull
  public final AppCompatTextView skipFrontSec;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final FDButton tvSkip;

  @NonNull
  public final AppCompatTextView tvVideoError;

  /**
   * Not a child view: bind stores the root here, so any change made through this field also
   * affects the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout videoPlaybackParent;

  @NonNull
  public final Slider videoSlider;

  @NonNull
  public final View videoView;

  @NonNull
  public final YouTubePlayerView ytPlayerView;

  /**
   * Argument order must match the call at the end of bind. Several neighbouring parameters share a
   * type, such as runs of AppCompatImageView and AppCompatTextView, so a swapped pair would still
   * compile but bind the wrong views.
   */
  private FragmentSingleVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnMarkComplete, @NonNull Chronometer chronometer,
      @NonNull View dummyYoutubeLayer, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivRemotePlayback, @NonNull CastMediaRouteButton mediaRouteButton,
      @NonNull AppCompatImageView musicToggle, @NonNull AppCompatImageView muteUnmute,
      @NonNull FrameLayout overlayContainer, @NonNull AppCompatImageView placeholderImageView,
      @NonNull AppCompatImageView playPause, @NonNull AppCompatTextView playbackElapsedTime,
      @NonNull AppCompatTextView playbackRemainingTime, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull View shadow, @NonNull AppCompatImageView skipBack,
      @NonNull AppCompatTextView skipBackSec, @NonNull AppCompatImageView skipFront,
      @NonNull AppCompatTextView skipFrontSec, @NonNull Space spaceHeader, @NonNull FDButton tvSkip,
      @NonNull AppCompatTextView tvVideoError, @NonNull ConstraintLayout videoPlaybackParent,
      @NonNull Slider videoSlider, @NonNull View videoView,
      @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.btnMarkComplete = btnMarkComplete;
    this.chronometer = chronometer;
    this.dummyYoutubeLayer = dummyYoutubeLayer;
    this.ivClose = ivClose;
    this.ivRemotePlayback = ivRemotePlayback;
    this.mediaRouteButton = mediaRouteButton;
    this.musicToggle = musicToggle;
    this.muteUnmute = muteUnmute;
    this.overlayContainer = overlayContainer;
    this.placeholderImageView = placeholderImageView;
    this.playPause = playPause;
    this.playbackElapsedTime = playbackElapsedTime;
    this.playbackRemainingTime = playbackRemainingTime;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.shadow = shadow;
    this.skipBack = skipBack;
    this.skipBackSec = skipBackSec;
    this.skipFront = skipFront;
    this.skipFrontSec = skipFrontSec;
    this.spaceHeader = spaceHeader;
    this.tvSkip = tvSkip;
    this.tvVideoError = tvVideoError;
    this.videoPlaybackParent = videoPlaybackParent;
    this.videoSlider = videoSlider;
    this.videoView = videoView;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, because LayoutInflater returns the parent instead of the
    // new view when it attaches. The root is inflated detached, with layout params taken from
    // parent when one is given, and is attached below if asked.
    View root = inflater.inflate(R.layout.fragment_single_video, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this block by falling through never happens, because success returns from inside it.
    // Reaching the code after it means a break fired, and id names the view that was not found.
    missingId: {
      // Lookups follow the field declaration order. For example, if only mediaRouteButton is
      // absent, the five lookups before it succeed, the sixth breaks out, and none of the twenty
      // after it run.
      id = R.id.btnMarkComplete;
      AppCompatTextView btnMarkComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkComplete == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.dummyYoutubeLayer;
      View dummyYoutubeLayer = ViewBindings.findChildViewById(rootView, id);
      if (dummyYoutubeLayer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRemotePlayback;
      AppCompatImageView ivRemotePlayback = ViewBindings.findChildViewById(rootView, id);
      if (ivRemotePlayback == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      CastMediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.musicToggle;
      AppCompatImageView musicToggle = ViewBindings.findChildViewById(rootView, id);
      if (musicToggle == null) {
        break missingId;
      }

      id = R.id.muteUnmute;
      AppCompatImageView muteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmute == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      AppCompatImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.playPause;
      AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.playbackElapsedTime;
      AppCompatTextView playbackElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackElapsedTime == null) {
        break missingId;
      }

      id = R.id.playbackRemainingTime;
      AppCompatTextView playbackRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackRemainingTime == null) {
        break missingId;
      }

      id = R.id.playerView;
      // The lookup result is cast to the declared type at this assignment. If the view under this
      // id has another class, bind throws ClassCastException rather than breaking out, and the
      // same applies to every typed lookup here.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.skipBack;
      AppCompatImageView skipBack = ViewBindings.findChildViewById(rootView, id);
      if (skipBack == null) {
        break missingId;
      }

      id = R.id.skipBackSec;
      AppCompatTextView skipBackSec = ViewBindings.findChildViewById(rootView, id);
      if (skipBackSec == null) {
        break missingId;
      }

      id = R.id.skipFront;
      AppCompatImageView skipFront = ViewBindings.findChildViewById(rootView, id);
      if (skipFront == null) {
        break missingId;
      }

      id = R.id.skipFrontSec;
      AppCompatTextView skipFrontSec = ViewBindings.findChildViewById(rootView, id);
      if (skipFrontSec == null) {
        break missingId;
      }

      id = R.id.spaceHeader;
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      FDButton tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvVideoError;
      AppCompatTextView tvVideoError = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoError == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, because findChildViewById searches only
      // beneath the root. The cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout videoPlaybackParent = (ConstraintLayout) rootView;

      id = R.id.videoSlider;
      Slider videoSlider = ViewBindings.findChildViewById(rootView, id);
      if (videoSlider == null) {
        break missingId;
      }

      id = R.id.videoView;
      View videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.ytPlayerView;
      // Last of the twenty-six lookups; the binding is built only once this one also succeeds.
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      // Every looked-up view is non-null here, and rootView is passed twice, once as the root and
      // once as videoPlaybackParent.
      return new FragmentSingleVideoBinding((ConstraintLayout) rootView, btnMarkComplete,
          chronometer, dummyYoutubeLayer, ivClose, ivRemotePlayback, mediaRouteButton, musicToggle,
          muteUnmute, overlayContainer, placeholderImageView, playPause, playbackElapsedTime,
          playbackRemainingTime, playerView, progressBar, shadow, skipBack, skipBackSec, skipFront,
          skipFrontSec, spaceHeader, tvSkip, tvVideoError, videoPlaybackParent, videoSlider,
          videoView, ytPlayerView);
    }
    // getResourceName turns the failed numeric id into package:type/entry form. A missing
    // skipFrontSec, for example, gives a message ending in id/skipFrontSec.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
