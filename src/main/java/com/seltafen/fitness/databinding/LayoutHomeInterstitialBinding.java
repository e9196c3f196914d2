/*
 * Binds the home interstitial layout: a ConstraintLayout root holding a MaterialCardView, two
 * image views, two FDButton views, two text views and a plain separator view. The inflate
 * overloads create the view tree and pass the root to bind. bind resolves the eight child IDs in a
 * fixed order and returns a binding holding them all, or throws naming the first ID not found.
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
import com.google.android.material.card.MaterialCardView;

public final class LayoutHomeInterstitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final FDButton cta1;

  @NonNull
  public final FDButton cta2;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final View imageSeparator;

  @NonNull
  public final AppCompatImageView ivIntertitial;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private LayoutHomeInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView closeIv,
      @NonNull FDButton cta1, @NonNull FDButton cta2, @NonNull AppCompatTextView descTv,
      @NonNull View imageSeparator, @NonNull AppCompatImageView ivIntertitial,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.closeIv = closeIv;
    this.cta1 = cta1;
    this.cta2 = cta2;
    this.descTv = descTv;
    this.imageSeparator = imageSeparator;
    this.ivIntertitial = ivIntertitial;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to add.
   */
  @NonNull
  public static LayoutHomeInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the returned view is the layout root. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeInterstitialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cardView, closeIv, cta1, cta2, descTv, imageSeparator, ivIntertitial, then
    // titleText. A failure at any step skips the rest and jumps past the return to the exception
    // code.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cta1;
      FDButton cta1 = ViewBindings.findChildViewById(rootView, id);
      if (cta1 == null) {
        break missingId;
      }

      id = R.id.cta2;
      FDButton cta2 = ViewBindings.findChildViewById(rootView, id);
      if (cta2 == null) {
        break missingId;
      }

      id = R.id.descTv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.imageSeparator;
      View imageSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageSeparator == null) {
        break missingId;
      }

      id = R.id.ivIntertitial;
      AppCompatImageView ivIntertitial = ViewBindings.findChildViewById(rootView, id);
      if (ivIntertitial == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and that is only checked after all
      // eight children are found.
      return new LayoutHomeInterstitialBinding((ConstraintLayout) rootView, cardView, closeIv, cta1,
          cta2, descTv, imageSeparator, ivIntertitial, titleText);
    }
    // For example, if cta2 is absent while cardView, closeIv and cta1 exist, id holds R.id.cta2.
    // The message then reads "Missing required view with ID: " plus its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
