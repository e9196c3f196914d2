/*
 * Gives typed access to the views of the component_fd_header layout, so callers reach them without
 * repeated id lookups. Either inflate overload inflates the layout and passes its top view to
 * bind, and bind can also be called directly on a view already inflated from that layout. bind
 * resolves each required id beneath the root in a fixed order and throws on the first one that is
 * missing, so any binding it returns has every field set. All references are final and are
 * assigned once by the private constructor, and parentHeaderLayout is the root itself rather than
 * a looked-up child.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ComponentFdHeaderBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to ConstraintLayout, so a layout whose top view
   * is any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is non-null once bind returns, because bind checks every looked-up
   * view and throws instead of passing a null to the constructor.
   */
  @NonNull
  public final ConstraintLayout backgroundHeaderView;

  @NonNull
  public final FDButton btnHeaderFullscreen;

  @NonNull
  public final ConstraintLayout cvHeaderHeader;

  @NonNull
  public final TabLayout fdHeaderTabLayout;

  @NonNull
  public final ViewPager2 imagePagerHeader;

  @NonNull
  public final FDButton ivHeaderBack;

  @NonNull
  public final AppCompatImageView ivHeaderImage;

  @NonNull
  public final FDButton ivHeaderRight;

  @NonNull
  public final FDButton ivHeaderSecondRight;

  @NonNull
  public final ConstraintLayout layoutHeaderContent;

  @NonNull
  public final ConstraintLayout layoutHeaderImage;

  @NonNull
  public final ConstraintLayout layoutHeaderMultiImage;

  @NonNull
  public final ConstraintLayout layoutHeaderPlayer;

  @NonNull
  public final AppCompatImageView mediaHeaderIv;

  /**
   * Not found by a child lookup: bind assigns the root view here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentHeaderLayout;

  @NonNull
  public final AppCompatImageView playPauseHeader;

  @NonNull
  public final ProgressBar progressBarHeader;

  @NonNull
  public final PlayerView pvHeaderVideoPlayer;

  @NonNull
  public final View separatorHeader;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  @NonNull
  public final TextView tvHeaderVideoError;

  @NonNull
  public final View viewHeaderGradientTabLayout;

  @NonNull
  public final View ytHeaderMockView;

  @NonNull
  public final YouTubePlayerView ytHeaderPlayerView;

  /**
   * Private, so instances come only from bind. The arguments are positional, and the call in bind
   * must list them in this same order, or views of the same type, such as the several
   * ConstraintLayout and FDButton parameters, would land in the wrong fields without any error.
   */
  private ComponentFdHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundHeaderView, @NonNull FDButton btnHeaderFullscreen,
      @NonNull ConstraintLayout cvHeaderHeader, @NonNull TabLayout fdHeaderTabLayout,
      @NonNull ViewPager2 imagePagerHeader, @NonNull FDButton ivHeaderBack,
      @NonNull AppCompatImageView ivHeaderImage, @NonNull FDButton ivHeaderRight,
      @NonNull FDButton ivHeaderSecondRight, @NonNull ConstraintLayout layoutHeaderContent,
      @NonNull ConstraintLayout layoutHeaderImage, @NonNull ConstraintLayout layoutHeaderMultiImage,
      @NonNull ConstraintLayout layoutHeaderPlayer, @NonNull AppCompatImageView mediaHeaderIv,
      @NonNull ConstraintLayout parentHeaderLayout, @NonNull AppCompatImageView playPauseHeader,
      @NonNull ProgressBar progressBarHeader, @NonNull PlayerView pvHeaderVideoPlayer,
      @NonNull View separatorHeader, @NonNull AppCompatTextView tvHeaderTitle,
      @NonNull TextView tvHeaderVideoError, @NonNull View viewHeaderGradientTabLayout,
      @NonNull View ytHeaderMockView, @NonNull YouTubePlayerView ytHeaderPlayerView) {
    this.rootView = rootView;
    this.backgroundHeaderView = backgroundHeaderView;
    this.btnHeaderFullscreen = btnHeaderFullscreen;
    this.cvHeaderHeader = cvHeaderHeader;
    this.fdHeaderTabLayout = fdHeaderTabLayout;
    this.imagePagerHeader = imagePagerHeader;
    this.ivHeaderBack = ivHeaderBack;
    this.ivHeaderImage = ivHeaderImage;
    this.ivHeaderRight = ivHeaderRight;
    this.ivHeaderSecondRight = ivHeaderSecondRight;
    this.layoutHeaderContent = layoutHeaderContent;
    this.layoutHeaderImage = layoutHeaderImage;
    this.layoutHeaderMultiImage = layoutHeaderMultiImage;
    this.layoutHeaderPlayer = layoutHeaderPlayer;
    this.mediaHeaderIv = mediaHeaderIv;
    this.parentHeaderLayout = parentHeaderLayout;
    this.playPauseHeader = playPauseHeader;
    this.progressBarHeader = progressBarHeader;
    this.pvHeaderVideoPlayer = pvHeaderVideoPlayer;
    this.separatorHeader = separatorHeader;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvHeaderVideoError = tvHeaderVideoError;
    this.viewHeaderGradientTabLayout = viewHeaderGradientTabLayout;
    this.ytHeaderMockView = ytHeaderMockView;
    this.ytHeaderPlayerView = ytHeaderPlayerView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so top-view layout attributes that need a parent's LayoutParams are
   * not applied, and nothing is attached.
   */
  @NonNull
  public static ComponentFdHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFdHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the returned view is the layout's own top view. With
    // true, LayoutInflater would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.component_fd_header, parent, false);
    // Attaching is done here by hand instead, so parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFdHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and breaks out
    // of this block, id still names the missing view.
    missingId: {
      // Lookups run in a fixed order and only the first missing id is reported, so a layout
      // missing several views reveals them one per failed bind.
      id = R.id.backgroundHeaderView;
      ConstraintLayout backgroundHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHeaderView == null) {
        break missingId;
      }

      id = R.id.btnHeaderFullscreen;
      FDButton btnHeaderFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderFullscreen == null) {
        break missingId;
      }

      id = R.id.cvHeaderHeader;
      ConstraintLayout cvHeaderHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeaderHeader == null) {
        break missingId;
      }

      id = R.id.fdHeaderTabLayout;
      TabLayout fdHeaderTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fdHeaderTabLayout == null) {
        break missingId;
      }

      id = R.id.imagePagerHeader;
      ViewPager2 imagePagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (imagePagerHeader == null) {
        break missingId;
      }

      // Trace: if this view is absent, the five lookups above have already succeeded, id holds
      // R.id.ivHeaderBack, the break skips everything after it, and the exception message ends
      // with id/ivHeaderBack.
      id = R.id.ivHeaderBack;
      FDButton ivHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBack == null) {
        break missingId;
      }

      id = R.id.ivHeaderImage;
      AppCompatImageView ivHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImage == null) {
        break missingId;
      }

      id = R.id.ivHeaderRight;
      FDButton ivHeaderRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderRight == null) {
        break missingId;
      }

      id = R.id.ivHeaderSecondRight;
      FDButton ivHeaderSecondRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderSecondRight == null) {
        break missingId;
      }

      id = R.id.layoutHeaderContent;
      ConstraintLayout layoutHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderContent == null) {
        break missingId;
      }

      id = R.id.layoutHeaderImage;
      ConstraintLayout layoutHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderImage == null) {
        break missingId;
      }

      id = R.id.layoutHeaderMultiImage;
      ConstraintLayout layoutHeaderMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderMultiImage == null) {
        break missingId;
      }

      id = R.id.layoutHeaderPlayer;
      ConstraintLayout layoutHeaderPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderPlayer == null) {
        break missingId;
      }

      id = R.id.mediaHeaderIv;
      AppCompatImageView mediaHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mediaHeaderIv == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no null check, and this cast throws a
      // ClassCastException if the top view is not a ConstraintLayout.
      ConstraintLayout parentHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.playPauseHeader;
      AppCompatImageView playPauseHeader = ViewBindings.findChildViewById(rootView, id);
      if (playPauseHeader == null) {
        break missingId;
      }

      id = R.id.progressBarHeader;
      ProgressBar progressBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHeader == null) {
        break missingId;
      }

      id = R.id.pvHeaderVideoPlayer;
      PlayerView pvHeaderVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pvHeaderVideoPlayer == null) {
        break missingId;
      }

      id = R.id.separatorHeader;
      View separatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (separatorHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderVideoError;
      TextView tvHeaderVideoError = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderVideoError == null) {
        break missingId;
      }

      id = R.id.viewHeaderGradientTabLayout;
      View viewHeaderGradientTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderGradientTabLayout == null) {
        break missingId;
      }

      id = R.id.ytHeaderMockView;
      View ytHeaderMockView = ViewBindings.findChildViewById(rootView, id);
      if (ytHeaderMockView == null) {
        break missingId;
      }

      id = R.id.ytHeaderPlayerView;
      YouTubePlayerView ytHeaderPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ytHeaderPlayerView == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is cast again for the
      // private rootView field.
      return new ComponentFdHeaderBinding((ConstraintLayout) rootView, backgroundHeaderView,
          btnHeaderFullscreen, cvHeaderHeader, fdHeaderTabLayout, imagePagerHeader, ivHeaderBack,
          ivHeaderImage, ivHeaderRight, ivHeaderSecondRight, layoutHeaderContent, layoutHeaderImage,
          layoutHeaderMultiImage, layoutHeaderPlayer, mediaHeaderIv, parentHeaderLayout,
          playPauseHeader, progressBarHeader, pvHeaderVideoPlayer, separatorHeader, tvHeaderTitle,
          tvHeaderVideoError, viewHeaderGradientTabLayout, ytHeaderMockView, ytHeaderPlayerView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads like "Missing required view with ID: <package>:id/ivHeaderBack" rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind, so callers that
    // want to tolerate a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
