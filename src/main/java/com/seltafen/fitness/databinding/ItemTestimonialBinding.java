/*
 * Wraps the item_testimonial layout, a ConstraintLayout holding a LinearLayout container, a
 * CardView with an image view, and four text views, in a binding that exposes each required view.
 * inflate builds the tree and passes its root to bind. bind finds the seven children by id in
 * alphabetical field order and stops at the first missing one with a NullPointerException.
 * Otherwise it builds the binding around the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemTestimonialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so a layout change to another container class would make the lookup's
   * cast fail at runtime.
   */
  @NonNull
  public final LinearLayout handleContainer;

  /**
   * A CardView in the layout; ivImage is looked up from the binding root, not from this card, so
   * its position in the tree does not matter here.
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

  private ItemTestimonialBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestimonialBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestimonialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by addView, which fails for a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_testimonial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestimonialBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup that is in progress, so the id survives the break and can be
    // named in the message.
    int id;
    missingId: {
      // Order matters only for error reporting: with tvHandle and tvUserName both absent, the
      // message names tvHandle because it is checked first.
      id = R.id.handleContainer;
      LinearLayout handleContainer = ViewBindings.findChildViewById(rootView, id);
      if (handleContainer == null) {
        break missingId;
      }

      id = R.id.holderImage;
      CardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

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

      // Every lookup succeeded; the root cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new ItemTestimonialBinding((ConstraintLayout) rootView, handleContainer, holderImage,
          ivImage, placeholderInitials, tvHandle, tvTestimonial, tvUserName);
    }
    // Builds a message such as one ending in :id/placeholderInitials when that view alone is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
