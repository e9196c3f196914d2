/*
 * Binds the item_gc_details_staff layout, whose ConstraintLayout root holds an image inside a card
 * and two text views. Both inflate overloads funnel into bind, which resolves each child by ID in
 * a fixed order. bind either returns a binding holding all of the children or throws, naming the
 * first ID it could not find. Fields are final and set only in the private constructor, so a
 * binding never changes after bind returns.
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

public final class ItemGcDetailsStaffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final AppCompatImageView ivTrainerImage;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatTextView tvTrainerName;

  private ItemGcDetailsStaffBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivTrainerImage,
      @NonNull ConstraintLayout layoutParent, @NonNull AppCompatTextView placeholderInitials,
      @NonNull AppCompatTextView tvTrainerName) {
    this.rootView = rootView;
    this.holderImage = holderImage;
    this.ivTrainerImage = ivTrainerImage;
    this.layoutParent = layoutParent;
    this.placeholderInitials = placeholderInitials;
    this.tvTrainerName = tvTrainerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGcDetailsStaffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGcDetailsStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflation so that inflate returns the layout root, not the parent;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_gc_details_staff, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGcDetailsStaffBinding bind(@NonNull View rootView) {
    // Each step stores the ID in id before searching, so when a lookup returns null and breaks out
    // of the labelled block, id identifies exactly which view was missing and later views are not
    // searched.
    int id;
    missingId: {
      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivTrainerImage;
      AppCompatImageView ivTrainerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainerImage == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type only fails with
      // ClassCastException after holderImage and ivTrainerImage are found; if either is missing,
      // the missing-ID exception comes first.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.tvTrainerName;
      AppCompatTextView tvTrainerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerName == null) {
        break missingId;
      }

      return new ItemGcDetailsStaffBinding((ConstraintLayout) rootView, holderImage, ivTrainerImage,
          layoutParent, placeholderInitials, tvTrainerName);
    }
    // If holderImage and ivTrainerImage resolve but placeholderInitials does not, id equals
    // R.id.placeholderInitials here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
