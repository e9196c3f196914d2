/*
 * Binds the item_intro_about_me layout, a MaterialCardView root with a background view, two image
 * views and two text views. Inflation goes through bind, which looks up each child by ID in field
 * order and casts the root as layoutCard between the lookups. It throws NullPointerException
 * naming the first ID it does not find. rootView and layoutCard therefore always refer to the same
 * card.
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

public final class ItemIntroAboutMeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialCardView layoutCard;

  /**
   * Holds an AppCompatImageView, so only image methods apply; the assignment in bind casts the
   * view found at R.id.tvNextArrow, so a view of another type there throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvNextArrow;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemIntroAboutMeBinding(@NonNull MaterialCardView rootView, @NonNull View background,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialCardView layoutCard,
      @NonNull AppCompatImageView tvNextArrow, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.ivImage = ivImage;
    this.layoutCard = layoutCard;
    this.tvNextArrow = tvNextArrow;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the card itself; parent only lends layout
    // parameters.
    View root = inflater.inflate(R.layout.item_intro_about_me, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroAboutMeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the view that was missing.
    int id;
    missingId: {
      id = R.id.background;
      // Resolved as a plain View, so any view type carrying this ID is accepted.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // A non-MaterialCardView root throws ClassCastException here, but only after background and
      // ivImage are found.
      MaterialCardView layoutCard = (MaterialCardView) rootView;

      id = R.id.tvNextArrow;
      AppCompatImageView tvNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvNextArrow == null) {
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

      return new ItemIntroAboutMeBinding((MaterialCardView) rootView, background, ivImage,
          layoutCard, tvNextArrow, tvSubTitle, tvTitle);
    }
    // If background, ivImage and tvNextArrow are found but tvSubTitle is not, id is
    // R.id.tvSubTitle, tvTitle is never searched, and the message names tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
