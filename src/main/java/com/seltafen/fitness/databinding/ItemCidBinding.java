/*
 * Binds the item_cid layout, a ConstraintLayout root with a name text view, a CardView holder, an
 * image view and an initials text view. inflate creates the view tree and hands it to bind. bind
 * resolves the four children in a fixed order and returns the binding only when all are present.
 * The first absent id is put into the exception message. Whether the image or the initials are
 * shown is left to callers, since bind only collects references.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemCidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cidName;

  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView imageCid;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  private ItemCidBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cidName,
      @NonNull CardView holderImage, @NonNull AppCompatImageView imageCid,
      @NonNull AppCompatTextView placeholderInitials) {
    this.rootView = rootView;
    this.cidName = cidName;
    this.holderImage = holderImage;
    this.imageCid = imageCid;
    this.placeholderInitials = placeholderInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params without attachment. A true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_cid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCidBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups search the whole tree under rootView, so imageCid is found even if it sits inside
      // holderImage.
      id = R.id.cidName;
      AppCompatTextView cidName = ViewBindings.findChildViewById(rootView, id);
      if (cidName == null) {
        break missingId;
      }

      id = R.id.holderImage;
      CardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.imageCid;
      AppCompatImageView imageCid = ViewBindings.findChildViewById(rootView, id);
      if (imageCid == null) {
        break missingId;
      }

      // placeholderInitials is still required even if callers only show it when there is no image.
      // A layout without it fails here.
      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, and another root type throws ClassCastException.
      return new ItemCidBinding((ConstraintLayout) rootView, cidName, holderImage, imageCid,
          placeholderInitials);
    }
    // id holds the id that was last assigned before the break. For example, with only imageCid
    // absent, cidName and holderImage resolve and the message names imageCid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
