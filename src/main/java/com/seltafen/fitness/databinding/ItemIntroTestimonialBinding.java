/*
 * Binds the item_intro_testimonial layout, a MaterialCardView root containing a LinearLayout, a
 * CardView around an image, and text views for initials, handle, testimonial and user name.
 * inflate builds the tree and passes it to bind, which looks up the seven children by id and
 * builds the binding only when all are found. The first missing child aborts with a
 * NullPointerException naming it. ivImage and placeholderInitials are both required, so the layout
 * must keep both views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemIntroTestimonialBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout handleContainer;

  /**
   * A plain androidx CardView, unlike the MaterialCardView root.
   */
  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatTextView tvHandle;

  @NonNull
  public final AppCompatTextView tvTestimonial;

  @NonNull
  public final AppCompatTextView tvUserName;

  private ItemIntroTestimonialBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout handleContainer, @NonNull CardView holderImage,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatTextView placeholderInitials,
      @NonNull AppCompatTextView tvHandle, @NonNull AppCompatTextView tvTestimonial,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.handleContainer = handleContainer;
    this.holderImage = holderImage;
    this.ivImage = ivImage;
    this.placeholderInitials = placeholderInitials;
    this.tvHandle = tvHandle;
    this.tvTestimonial = tvTestimonial;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroTestimonialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroTestimonialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intro_testimonial, parent, false);
    // parent must be non-null here; the inflater was told not to attach, so this is the only place
    // the view joins it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroTestimonialBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming exactly the view that was
    // not found.
    missingId: {
      id = R.id.handleContainer;
      LinearLayout handleContainer = ViewBindings.findChildViewById(rootView, id);
      if (handleContainer == null) {
        break missingId;
      }

      id = R.id.holderImage;
      // findChildViewById casts to the declared type, so if this id belongs to a view that is not
      // a CardView, the assignment throws ClassCastException rather than breaking out.
      CardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Required like the image above it, so removing either view from the layout makes every bind
      // call throw.
      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      AppCompatTextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvTestimonial;
      AppCompatTextView tvTestimonial = ViewBindings.findChildViewById(rootView, id);
      if (tvTestimonial == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast last, after every child lookup has succeeded, and a non-MaterialCardView
      // root throws ClassCastException here.
      return new ItemIntroTestimonialBinding((MaterialCardView) rootView, handleContainer,
          holderImage, ivImage, placeholderInitials, tvHandle, tvTestimonial, tvUserName);
    }
    // Resolves the failed id into its full resource name. For example, a missing tvHandle gives a
    // name ending in id/tvHandle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
