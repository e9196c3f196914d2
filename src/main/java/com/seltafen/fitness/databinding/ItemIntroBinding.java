/*
 * Binds the item_intro layout, a MaterialCardView root holding an inner card, two image views and
 * a text view. Both inflate methods pass their inflated root to bind. bind finds the children by
 * ID in a fixed order, takes the root itself as layoutCard, and throws NullPointerException for
 * the first ID not found. A returned binding is immutable and has every field set.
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

public final class ItemIntroBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * A separate MaterialCardView found by ID inside the root, unlike layoutCard, which is the root
   * itself.
   */
  @NonNull
  public final MaterialCardView ivImageContainer;

  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemIntroBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialCardView ivImageContainer,
      @NonNull MaterialCardView layoutCard, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivImage = ivImage;
    this.ivImageContainer = ivImageContainer;
    this.layoutCard = layoutCard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the inflated root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the card itself is returned and bind gets the layout root;
    // attaching is done afterwards when asked for.
    View root = inflater.inflate(R.layout.item_intro, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that the failure path can report which ID was missing.
    int id;
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageContainer;
      MaterialCardView ivImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivImageContainer == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a root of another type throws ClassCastException
      // only once ivArrow, ivImage and ivImageContainer are found.
      MaterialCardView layoutCard = (MaterialCardView) rootView;

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIntroBinding((MaterialCardView) rootView, ivArrow, ivImage, ivImageContainer,
          layoutCard, tvTitle);
    }
    // If ivArrow and ivImage exist but ivImageContainer does not, the search stops there, tvTitle
    // is never looked up, and the message names ivImageContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
