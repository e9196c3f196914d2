/*
 * Binds the intro video item layout to typed fields under a ConstraintLayout root. It has eleven
 * child views: an ExoPlayer PlayerView and a YouTubePlayerView side by side, a progress bar, a
 * play icon, an image, texts and a view-more button. Inflation and direct binding both end in
 * bind, which requires every one of the eleven ids to resolve. A binding exists only when all of
 * them are present, so every field can be marked non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ItemIntroVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnViewMore;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivPlayBtn;

  /**
   * Typed only as View, so bind accepts any view class under this id. Callers must cast it
   * themselves to use anything beyond View methods.
   */
  @NonNull
  public final View mockDesc;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Both player views are required, so a layout that lacks either one makes bind throw, even if
   * the other is the one the caller uses.
   */
  @NonNull
  public final PlayerView pvVideoPlayer;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View videoBackgroundView;

  @NonNull
  public final MaterialCardView videoCard;

  @NonNull
  public final YouTubePlayerView ytPlayerView;

  private ItemIntroVideoBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnViewMore,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivPlayBtn,
      @NonNull View mockDesc, @NonNull ProgressBar progressBar, @NonNull PlayerView pvVideoPlayer,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull View videoBackgroundView, @NonNull MaterialCardView videoCard,
      @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.btnViewMore = btnViewMore;
    this.ivImage = ivImage;
    this.ivPlayBtn = ivPlayBtn;
    this.mockDesc = mockDesc;
    this.progressBar = progressBar;
    this.pvVideoPlayer = pvVideoPlayer;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.videoBackgroundView = videoBackgroundView;
    this.videoCard = videoCard;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is the layout's own top view, not parent, because attachToRoot is false.
    // Attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.item_intro_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw below.
    int id;
    // Eleven lookups run in field order and stop at the first null. For example, if progressBar
    // and ytPlayerView are both missing, id is R.id.progressBar when the block is left, so only
    // that name appears in the exception.
    missingId: {
      id = R.id.btnViewMore;
      // If a view with this id exists but is not an FDButton, the generic result is cast on
      // assignment. That throws a ClassCastException instead of the missing-view message.
      FDButton btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      AppCompatImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.mockDesc;
      View mockDesc = ViewBindings.findChildViewById(rootView, id);
      if (mockDesc == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pvVideoPlayer;
      PlayerView pvVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvVideoPlayer == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoBackgroundView;
      View videoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (videoBackgroundView == null) {
        break missingId;
      }

      id = R.id.videoCard;
      MaterialCardView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      id = R.id.ytPlayerView;
      YouTubePlayerView ytPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytPlayerView == null) {
        break missingId;
      }

      // All eleven children are non-null here. The root cast assumes the layout's top view is a
      // ConstraintLayout.
      return new ItemIntroVideoBinding((ConstraintLayout) rootView, btnViewMore, ivImage, ivPlayBtn,
          mockDesc, progressBar, pvVideoPlayer, tvSubTitle, tvTitle, videoBackgroundView, videoCard,
          ytPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
