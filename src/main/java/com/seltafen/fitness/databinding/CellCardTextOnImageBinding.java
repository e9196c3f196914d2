/*
 * Holds typed references to the views of the cell_card_text_on_image layout, whose root card
 * doubles as the container field. bind casts the root first, then looks up seven required child
 * views in a fixed order and throws on the first one missing. inflate builds the layout, adds it
 * to a parent only if asked, and hands the root to bind. Instances exist only once every lookup
 * has succeeded, and their fields are final.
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
import com.google.android.material.card.MaterialCardView;

public final class CellCardTextOnImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, so container and getRoot() return one card.
   */
  @NonNull
  public final MaterialCardView container;

  /**
   * Plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View imageCanvas;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView shadowTint;

  /**
   * A card nested inside the root card, found by its own id.
   */
  @NonNull
  public final MaterialCardView tagContainer;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTagPill;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardTextOnImageBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull View imageCanvas,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView shadowTint,
      @NonNull MaterialCardView tagContainer, @NonNull AppCompatTextView tvDetail,
      @NonNull AppCompatTextView tvTagPill, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.imageCanvas = imageCanvas;
    this.ivImage = ivImage;
    this.shadowTint = shadowTint;
    this.tagContainer = tagContainer;
    this.tvDetail = tvDetail;
    this.tvTagPill = tvTagPill;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardTextOnImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is left detached and without parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardTextOnImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return the parent rather than the
    // card that bind casts.
    View root = inflater.inflate(R.layout.cell_card_text_on_image, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardTextOnImageBinding bind(@NonNull View rootView) {
    // The root card itself is the container; the other views are looked up below it.
    MaterialCardView container = (MaterialCardView) rootView;

    // The cast above runs before any lookup, so a root of the wrong type throws ClassCastException
    // before a missing child would be reported.
    int id;
    missingId: {
      // Example: if ivImage exists but shadowTint does not, the third check breaks with id equal
      // to R.id.shadowTint and the four later lookups are skipped.
      id = R.id.imageCanvas;
      View imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.shadowTint;
      AppCompatImageView shadowTint = ViewBindings.findChildViewById(rootView, id);
      if (shadowTint == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      MaterialCardView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTagPill;
      AppCompatTextView tvTagPill = ViewBindings.findChildViewById(rootView, id);
      if (tvTagPill == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed in two places, as root and as container, which is why the two fields
      // are the same card.
      return new CellCardTextOnImageBinding((MaterialCardView) rootView, container, imageCanvas,
          ivImage, shadowTint, tagContainer, tvDetail, tvTagPill, tvTitle);
    }
    // Turns the id into its package:type/entry name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
