/*
 * Binds the recipe layout, which combines an app bar, a recipe detail RecyclerView, an ExoPlayer
 * PlayerView, a YouTubePlayerView, three image views, a header title and a progress bar. inflate
 * produces the view tree, and bind resolves all ten children in field order, failing with the
 * first missing id's name. The binding only holds references; no player is configured, started or
 * released here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentRecipeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivMediaBack;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Both pvVideoPlayer and ytPlayerView are required by bind, so the layout must contain both
   * players even if a screen shows only one.
   */
  @NonNull
  public final PlayerView pvVideoPlayer;

  @NonNull
  public final RecyclerView rvRecipeDetail;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  /**
   * Declared as plain View because bind looks it up without a narrower type.
   */
  @NonNull
  public final View videoBackgroundView;

  @NonNull
  public final YouTubePlayerView ytPlayerView;

  private FragmentRecipeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivMediaBack, @NonNull ProgressBar progressBar,
      @NonNull PlayerView pvVideoPlayer, @NonNull RecyclerView rvRecipeDetail,
      @NonNull AppCompatTextView tvHeaderTitle, @NonNull View videoBackgroundView,
      @NonNull YouTubePlayerView ytPlayerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBack = ivBack;
    this.ivImage = ivImage;
    this.ivMediaBack = ivMediaBack;
    this.progressBar = progressBar;
    this.pvVideoPlayer = pvVideoPlayer;
    this.rvRecipeDetail = rvRecipeDetail;
    this.tvHeaderTitle = tvHeaderTitle;
    this.videoBackgroundView = videoBackgroundView;
    this.ytPlayerView = ytPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the root is added below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups assign id first and run in field order, so a break reports the first absent view.
    // For example, if only ytPlayerView is missing, nine lookups pass and id is left as
    // R.id.ytPlayerView.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivMediaBack;
      AppCompatImageView ivMediaBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaBack == null) {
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

      id = R.id.rvRecipeDetail;
      RecyclerView rvRecipeDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvRecipeDetail == null) {
        break missingId;
      }

      // The lookup uses R.id.tv_header_title, so this id constant differs from the camel-case
      // field name it fills.
      id = R.id.tv_header_title;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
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

      // The cast requires the inflated root to be a ConstraintLayout; the ten children were
      // already checked non-null above.
      return new FragmentRecipeBinding((ConstraintLayout) rootView, appBar, ivBack, ivImage,
          ivMediaBack, progressBar, pvVideoPlayer, rvRecipeDetail, tvHeaderTitle,
          videoBackgroundView, ytPlayerView);
    }
    // Only reached by a break. getResourceName turns the numeric id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
