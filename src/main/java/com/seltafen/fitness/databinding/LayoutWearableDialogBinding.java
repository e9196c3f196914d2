/*
 * Binds the views of the layout_wearable_dialog layout to typed fields under a MaterialCardView
 * root: two FDButton views, a description and a title text view, and an image. inflate builds the
 * tree from the layout resource and hands it to bind, which also serves trees inflated elsewhere.
 * bind looks up the five children by id in a fixed order and throws on the first missing one, so a
 * built instance never has a null field.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class LayoutWearableDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FDButton cta1;

  @NonNull
  public final FDButton cta2;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final AppCompatImageView ivWearable;

  @NonNull
  public final AppCompatTextView titleText;

  private LayoutWearableDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull FDButton cta1, @NonNull FDButton cta2,
      @NonNull AppCompatTextView descTv, @NonNull AppCompatImageView ivWearable,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cta1 = cta1;
    this.cta2 = cta2;
    this.descTv = descTv;
    this.ivWearable = ivWearable;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWearableDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWearableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so parent must be non-null
    // whenever it is true.
    View root = inflater.inflate(R.layout.layout_wearable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWearableDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The cast throws a ClassCastException if the root is not a MaterialCardView, before any
      // lookup runs.
      MaterialCardView cardView = (MaterialCardView) rootView;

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

      id = R.id.ivWearable;
      AppCompatImageView ivWearable = ViewBindings.findChildViewById(rootView, id);
      if (ivWearable == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutWearableDialogBinding((MaterialCardView) rootView, cardView, cta1, cta2,
          descTv, ivWearable, titleText);
    }
    // Only reached by a break, where id names the first child not found. For example, with cta1
    // present and cta2 absent, id is R.id.cta2 and the thrown NullPointerException carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
