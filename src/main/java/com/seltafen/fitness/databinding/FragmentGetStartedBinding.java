/*
 * Binds the fragment_get_started layout to typed fields, so callers reach its eleven child views
 * without doing their own lookups. Both inflate overloads build the view tree and then pass its
 * root to bind. bind resolves each view id in a fixed order. It either returns a fully populated
 * binding that does not change, or throws an exception naming the first id it could not find. The
 * layout root is returned by getRoot and must be a ConstraintLayout for bind to succeed.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentGetStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnGetStarted;

  @NonNull
  public final View gradient;

  @NonNull
  public final View gradientMarker;

  @NonNull
  public final AppCompatImageView ivLayer;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final FDButton muteUnmute;

  @NonNull
  public final AppCompatImageView splashBg;

  /**
   * Only the view reference is held here; nothing in this class attaches a player to it.
   */
  @NonNull
  public final PlayerView splashVideoPlayer;

  @NonNull
  public final View tint;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so every instance comes from bind, which passes only views it has already found and
   * null-checked.
   */
  private FragmentGetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnGetStarted, @NonNull View gradient, @NonNull View gradientMarker,
      @NonNull AppCompatImageView ivLayer, @NonNull AppCompatImageView ivLogo,
      @NonNull FDButton muteUnmute, @NonNull AppCompatImageView splashBg,
      @NonNull PlayerView splashVideoPlayer, @NonNull View tint,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.gradient = gradient;
    this.gradientMarker = gradientMarker;
    this.ivLayer = ivLayer;
    this.ivLogo = ivLogo;
    this.muteUnmute = muteUnmute;
    this.splashBg = splashBg;
    this.splashVideoPlayer = splashVideoPlayer;
    this.tint = tint;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater derive layout params for the root. The
    // inflater never attaches here; the addView call below does, so attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetStartedBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means every view was found.
    missingId: {
      id = R.id.btnGetStarted;
      // Lookups run in this fixed order and the first miss wins: with both gradient and tint
      // absent, the message names gradient only.
      FDButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.gradientMarker;
      View gradientMarker = ViewBindings.findChildViewById(rootView, id);
      if (gradientMarker == null) {
        break missingId;
      }

      id = R.id.iv_layer;
      AppCompatImageView ivLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivLayer == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.muteUnmute;
      FDButton muteUnmute = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmute == null) {
        break missingId;
      }

      id = R.id.splash_bg;
      AppCompatImageView splashBg = ViewBindings.findChildViewById(rootView, id);
      if (splashBg == null) {
        break missingId;
      }

      id = R.id.splashVideoPlayer;
      PlayerView splashVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (splashVideoPlayer == null) {
        break missingId;
      }

      id = R.id.tint;
      View tint = ViewBindings.findChildViewById(rootView, id);
      if (tint == null) {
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

      // The cast needs the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here, after all lookups have passed.
      return new FragmentGetStartedBinding((ConstraintLayout) rootView, btnGetStarted, gradient,
          gradientMarker, ivLayer, ivLogo, muteUnmute, splashBg, splashVideoPlayer, tint, tvSubTitle,
          tvTitle);
    }
    // Turns the numeric id into its resource name, so the message is readable rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
