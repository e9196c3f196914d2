/*
 * Binds the item_media layout, which gathers seven widgets in one ConstraintLayout: a shapeable
 * icon, a plain image, a play-pause image, a ProgressBar, an ExoPlayer PlayerView, a background
 * view and a YouTube player view. inflate inflates the layout and forwards it to bind. bind looks
 * up all seven by id and builds the holder only when each is present. Binding only locates the
 * views; nothing here sets up either player.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView playPause;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView pvVideoPlayer;

  @NonNull
  public final View videoBackgroundView;

  @NonNull
  public final YouTubePlayerView ytPlayerView;

  private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivIcon,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView playPause,
      @NonNull ProgressBar progressBar, @NonNull PlayerView pvVideoPlayer,
      @NonNull View videoBackgroundView, @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.playPause = playPause;
    this.progressBar = progressBar;
    this.pvVideoPlayer = pvVideoPlayer;
    this.videoBackgroundView = videoBackgroundView;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters without adding the view.
    // attachToParent then adds it manually and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The seven lookups run in field order, ivIcon through ytPlayerView, and break out on the
    // first failure. A layout lacking both progressBar and ytPlayerView therefore reports
    // progressBar.
    missingId: {
      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.playPause;
      AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pvVideoPlayer;
      // The player widgets are resolved like any other child, with their class coming from the
      // cast on assignment. A view of the wrong class with this id throws ClassCastException
      // instead of the missing-view error.
      PlayerView pvVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvVideoPlayer == null) {
        break missingId;
      }

      id = R.id.videoBackgroundView;
      View videoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (videoBackgroundView == null) {
        break missingId;
      }

      id = R.id.ytPlayerView;
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      // All seven views are found before the root is cast, so a root that is not a
      // ConstraintLayout only fails here, after the lookups succeed.
      return new ItemMediaBinding((ConstraintLayout) rootView, ivIcon, ivImage, playPause,
          progressBar, pvVideoPlayer, videoBackgroundView, ytPlayerView);
    }
    // Resolves id to its resource name, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
