/*
 * Binds the video player cell layout. inflate builds the hierarchy and passes its root to bind.
 * bind looks up the PlayerView and then the background view by id and stores both with the root in
 * final fields. Callers reach the player through pvVideoPlayer and place the cell through getRoot.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class CellVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView pvVideoPlayer;

  @NonNull
  public final View videoBackgroundView;

  private CellVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView pvVideoPlayer, @NonNull View videoBackgroundView) {
    this.rootView = rootView;
    this.pvVideoPlayer = pvVideoPlayer;
    this.videoBackgroundView = videoBackgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching happens below, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing id. If
    // pvVideoPlayer is missing, the error names it and videoBackgroundView is never looked up.
    missingId:
    {
      id = R.id.pvVideoPlayer;
      PlayerView pvVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvVideoPlayer == null) {
        break missingId;
      }

      id = R.id.videoBackgroundView;
      View videoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (videoBackgroundView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CellVideoPlayerBinding((ConstraintLayout) rootView, pvVideoPlayer,
          videoBackgroundView);
    }
    // Converts the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
