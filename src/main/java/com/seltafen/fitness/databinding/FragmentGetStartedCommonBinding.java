/*
 * Binds the fragment_get_started_common layout to nine typed view fields: the same set as
 * FragmentGetStartedBinding, without muteUnmute and splashVideoPlayer. Callers either inflate,
 * which builds the tree and delegates to bind, or call bind directly on a tree they already have.
 * bind looks up each id in declaration order and returns a complete binding only if all nine are
 * present and the root is a ConstraintLayout; otherwise it throws.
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

public final class FragmentGetStartedCommonBinding implements ViewBinding {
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
  public final AppCompatImageView splashBg;

  @NonNull
  public final View tint;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reached only from bind, so each argument has been found and null-checked before it is stored.
   */
  private FragmentGetStartedCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnGetStarted, @NonNull View gradient, @NonNull View gradientMarker,
      @NonNull AppCompatImageView ivLayer, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView splashBg, @NonNull View tint,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.gradient = gradient;
    this.gradientMarker = gradientMarker;
    this.ivLayer = ivLayer;
    this.ivLogo = ivLogo;
    this.splashBg = splashBg;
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
  public static FragmentGetStartedCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetStartedCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only informs the root's layout params. Attaching
    // is done below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_get_started_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetStartedCommonBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path can name whichever view was not found.
    int id;
    // A null lookup breaks out of this block; the constructor call at its end runs only when all
    // nine views exist.
    missingId: {
      id = R.id.btnGetStarted;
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

      // Order matters only for reporting: if splashBg and tvTitle were both missing, splashBg
      // would be named because it is checked first.
      id = R.id.splash_bg;
      AppCompatImageView splashBg = ViewBindings.findChildViewById(rootView, id);
      if (splashBg == null) {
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

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout; this is
      // checked only after every child lookup succeeds.
      return new FragmentGetStartedCommonBinding((ConstraintLayout) rootView, btnGetStarted,
          gradient, gradientMarker, ivLayer, ivLogo, splashBg, tint, tvSubTitle, tvTitle);
    }
    // The resource name is looked up only on failure, so a successful bind does no extra work for
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
