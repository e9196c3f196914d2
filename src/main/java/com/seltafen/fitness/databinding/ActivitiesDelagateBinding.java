/*
 * Binds the activities_delagate layout: a ConstraintLayout root holding a head text and a value
 * text, a RecyclerView grid, two overlay images and a card view. The one-argument inflate builds a
 * detached root, and the three-argument inflate may add it to a parent. Both hand the root to
 * bind, which resolves all six children by id before calling the private constructor. No partial
 * binding is ever returned: a missing child raises a NullPointerException instead.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.seltafen.fitness.R;

public final class ActivitiesDelagateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView activitiesCardHead;

  @NonNull
  public final AppCompatTextView activitiesCardValue;

  @NonNull
  public final RecyclerView gridsLayout;

  @NonNull
  public final AppCompatImageView ivOverlayGlossRest;

  @NonNull
  public final AppCompatImageView ivOverlayIconRest;

  @NonNull
  public final MaterialCardView layoutNoGoogleFit;

  private ActivitiesDelagateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView activitiesCardHead, @NonNull AppCompatTextView activitiesCardValue,
      @NonNull RecyclerView gridsLayout, @NonNull AppCompatImageView ivOverlayGlossRest,
      @NonNull AppCompatImageView ivOverlayIconRest, @NonNull MaterialCardView layoutNoGoogleFit) {
    this.rootView = rootView;
    this.activitiesCardHead = activitiesCardHead;
    this.activitiesCardValue = activitiesCardValue;
    this.gridsLayout = gridsLayout;
    this.ivOverlayGlossRest = ivOverlayGlossRest;
    this.ivOverlayIconRest = ivOverlayIconRest;
    this.layoutNoGoogleFit = layoutNoGoogleFit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesDelagateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no layout params from a parent are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesDelagateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activities_delagate, parent, false);
    // An attachToParent of true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesDelagateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return to the error path, with id
    // still set to the id that failed.
    missingId: {
      id = R.id.activitiesCardHead;
      AppCompatTextView activitiesCardHead = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCardHead == null) {
        break missingId;
      }

      id = R.id.activitiesCardValue;
      AppCompatTextView activitiesCardValue = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCardValue == null) {
        break missingId;
      }

      id = R.id.gridsLayout;
      RecyclerView gridsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridsLayout == null) {
        break missingId;
      }

      id = R.id.ivOverlayGlossRest;
      AppCompatImageView ivOverlayGlossRest = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGlossRest == null) {
        break missingId;
      }

      id = R.id.ivOverlayIconRest;
      AppCompatImageView ivOverlayIconRest = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIconRest == null) {
        break missingId;
      }

      id = R.id.layoutNoGoogleFit;
      MaterialCardView layoutNoGoogleFit = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoGoogleFit == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout.
      return new ActivitiesDelagateBinding((ConstraintLayout) rootView, activitiesCardHead,
          activitiesCardValue, gridsLayout, ivOverlayGlossRest, ivOverlayIconRest,
          layoutNoGoogleFit);
    }
    // getResourceName turns the int id into its full resource name, so the message reads like
    // package:id/gridsLayout when the grid is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
