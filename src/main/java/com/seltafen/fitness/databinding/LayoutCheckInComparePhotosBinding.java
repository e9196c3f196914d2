/*
 * Binds a before-and-after photo comparison layout: two image views, a share icon, a card and a
 * bottom view, all under a ConstraintLayout root. inflate creates the tree and delegates to bind.
 * bind fetches the five children in a fixed order, fails on the first one that is absent, and
 * passes them all to the private constructor. The fields are final, so one binding instance always
 * refers to one view tree.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * A view binder for the view {@link R.layout#layout_check_in_compare_photos}.
 */
public final class LayoutCheckInComparePhotosBinding implements ViewBinding {
  /**
   * The tree's top view, kept privately and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view {@code bottom_view}.
   */
  @NonNull
  public final View bottomView;

  /**
   * The view {@code cv_comparison}.
   */
  @NonNull
  public final CardView cvComparison;

  /**
   * The view {@code iv_after}.
   */
  @NonNull
  public final AppCompatImageView ivAfter;

  /**
   * The view {@code iv_before}.
   */
  @NonNull
  public final AppCompatImageView ivBefore;

  /**
   * The view {@code iv_share}.
   */
  @NonNull
  public final AppCompatImageView ivShare;

  private LayoutCheckInComparePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull CardView cvComparison, @NonNull AppCompatImageView ivAfter,
      @NonNull AppCompatImageView ivBefore, @NonNull AppCompatImageView ivShare) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cvComparison = cvComparison;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivShare = ivShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckInComparePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckInComparePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here. The root becomes its child only
    // through the addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_check_in_compare_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckInComparePhotosBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the constructor and lands on the error path. The id
    // variable always holds the ID of the lookup that failed at that point.
    missingId: {
      // bottomView is typed as plain View, so any view class with this ID satisfies the lookup;
      // only its absence fails.
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cv_comparison;
      CardView cvComparison = ViewBindings.findChildViewById(rootView, id);
      if (cvComparison == null) {
        break missingId;
      }

      id = R.id.iv_after;
      AppCompatImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      AppCompatImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // Constructor arguments follow field order. The root cast throws ClassCastException when the
      // root is not a ConstraintLayout.
      return new LayoutCheckInComparePhotosBinding((ConstraintLayout) rootView, bottomView,
          cvComparison, ivAfter, ivBefore, ivShare);
    }
    // For example, if the after image is missing, id holds R.id.iv_after at the break, and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
