/*
 * Holds typed references to the views of the cell_card_text_below_image layout, whose root is a
 * card that also contains two nested cards, imageCard and tagContainer. inflate builds the layout
 * without attaching it through the inflater, optionally adds it to a parent, then calls bind; bind
 * also works on a root inflated elsewhere. bind looks up eleven required child views in a fixed
 * order and throws on the first one absent. The private constructor runs only after all eleven are
 * found, so every final field of an instance is set and fixed.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class CellCardTextBelowImageBinding implements ViewBinding {
  /**
   * Reached by getRoot(); bind casts its argument to this type, so a root of another type throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView bgCompleteTick;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout detailContainer;

  /**
   * Plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View imageCanvas;

  /**
   * A card nested inside the root card, distinct from rootView and found by its own id.
   */
  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final AppCompatImageView ivCompleteTick;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * A second nested card, separate from both rootView and imageCard.
   */
  @NonNull
  public final MaterialCardView tagContainer;

  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final AppCompatTextView tvTagPill;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and only with arguments it has checked non-null.
   */
  private CellCardTextBelowImageBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView bgCompleteTick, @NonNull ConstraintLayout container,
      @NonNull LinearLayout detailContainer, @NonNull View imageCanvas,
      @NonNull MaterialCardView imageCard, @NonNull AppCompatImageView ivCompleteTick,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialCardView tagContainer,
      @NonNull AppCompatTextView tvDetail, @NonNull AppCompatTextView tvTagPill,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgCompleteTick = bgCompleteTick;
    this.container = container;
    this.detailContainer = detailContainer;
    this.imageCanvas = imageCanvas;
    this.imageCard = imageCard;
    this.ivCompleteTick = ivCompleteTick;
    this.ivImage = ivImage;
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
  public static CellCardTextBelowImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardTextBelowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach true the inflater would return the parent, not this card, so attaching is left
    // to the step below and the parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.cell_card_text_below_image, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, as addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardTextBelowImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: with bgCompleteTick, container and detailContainer present but imageCanvas
      // absent, the fourth check breaks with id equal to R.id.imageCanvas and the seven later
      // lookups are skipped.
      id = R.id.bgCompleteTick;
      AppCompatImageView bgCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (bgCompleteTick == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.imageCanvas;
      View imageCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imageCanvas == null) {
        break missingId;
      }

      id = R.id.imageCard;
      MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.ivCompleteTick;
      AppCompatImageView ivCompleteTick = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleteTick == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      return new CellCardTextBelowImageBinding((MaterialCardView) rootView, bgCompleteTick,
          container, detailContainer, imageCanvas, imageCard, ivCompleteTick, ivImage, tagContainer,
          tvDetail, tvTagPill, tvTitle);
    }
    // The package:type/entry name of the last id tried goes into the message, naming the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
