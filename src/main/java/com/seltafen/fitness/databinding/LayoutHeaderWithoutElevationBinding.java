/*
 * Wraps the header-without-elevation layout, whose ConstraintLayout root is exposed both through
 * getRoot and as clHeaderWithoutElevation, along with two image views and a text view. bind casts
 * the root first, then resolves the three children by ID. It throws with the resource name of the
 * first child not found. The inflate overloads only produce a root and delegate to bind.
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

public final class LayoutHeaderWithoutElevationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout clHeaderWithoutElevation;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHeaderWithoutElevationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeaderWithoutElevation, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivEnd, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clHeaderWithoutElevation = clHeaderWithoutElevation;
    this.ivBack = ivBack;
    this.ivEnd = ivEnd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderWithoutElevationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderWithoutElevationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_without_elevation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
   * ClassCastException before missing children are reported. The root is taken directly rather
   * than searched for by ID, because findChildViewById only searches the root's children and their
   * descendants, never the root itself.
   */
  @NonNull
  public static LayoutHeaderWithoutElevationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout clHeaderWithoutElevation = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_end;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutHeaderWithoutElevationBinding((ConstraintLayout) rootView,
          clHeaderWithoutElevation, ivBack, ivEnd, tvTitle);
    }
    // For example, with iv_back and iv_end present but tv_title missing, id ends as R.id.tv_title
    // and the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
