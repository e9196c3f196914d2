/*
 * Wraps the card_food_item_document layout. It exposes a MaterialCardView, two image views and a
 * file name text under a ConstraintLayout root, plus clContainer, which is that same root under a
 * second name. inflate hands the inflated tree to bind. bind takes clContainer straight from the
 * root, then looks up the four child views in order and throws with the first one missing, so
 * every field is non-null in a built binding.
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
import com.google.android.material.card.MaterialCardView;

public final class CardFoodItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns it from the cast root instead of
   * looking it up by id. Changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivAttachmentType;

  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final AppCompatTextView tvFileName;

  private CardFoodItemDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivAction,
      @NonNull AppCompatImageView ivAttachmentType, @NonNull MaterialCardView layoutCard,
      @NonNull AppCompatTextView tvFileName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivAction = ivAction;
    this.ivAttachmentType = ivAttachmentType;
    this.layoutCard = layoutCard;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFoodItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFoodItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot returns the card root, not the parent. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_food_item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFoodItemDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // There is no lookup and no break here, because the root is the container. The only failure
      // on this line is a ClassCastException for a root that is not a ConstraintLayout.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivAttachmentType;
      AppCompatImageView ivAttachmentType = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentType == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      MaterialCardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      // If the three earlier views exist but tv_fileName does not, id holds R.id.tv_fileName and
      // the message reports that name.
      id = R.id.tv_fileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      return new CardFoodItemDocumentBinding((ConstraintLayout) rootView, clContainer, ivAction,
          ivAttachmentType, layoutCard, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
