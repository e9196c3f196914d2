/*
 * Binds the item_schedule_detail_image_circular_meta layout, which holds three parallel groups
 * named One, Two and Three. Each group is made of an image, a shaped background image, a title
 * text and its own ConstraintLayout container, all under a ConstraintLayout root that is also
 * exposed as layoutParent. Both inflate overloads pass the inflated root to bind, which finds all
 * twelve child views one by one and builds the instance through the private constructor. Any
 * missing view stops binding with a NullPointerException naming that view's id, so a caller never
 * receives a binding with an absent field.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemScheduleDetailImageCircularMetaBinding implements ViewBinding {
  /**
   * Root of the item; getRoot and layoutParent return this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ImageOne;

  @NonNull
  public final AppCompatImageView ImageThree;

  @NonNull
  public final AppCompatImageView ImageTwo;

  @NonNull
  public final ShapeableImageView backgroundOne;

  @NonNull
  public final ShapeableImageView backgroundThree;

  @NonNull
  public final ShapeableImageView backgroundTwo;

  @NonNull
  public final ConstraintLayout layoutMetaOne;

  @NonNull
  public final ConstraintLayout layoutMetaThree;

  @NonNull
  public final ConstraintLayout layoutMetaTwo;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView titleOne;

  @NonNull
  public final AppCompatTextView titleThree;

  @NonNull
  public final AppCompatTextView titleTwo;

  /**
   * Arguments follow field order, which runs One, Three, Two within each kind; the three views of
   * a kind share one class, so a swapped Two and Three in a call would compile and silently bind
   * the wrong views.
   */
  private ItemScheduleDetailImageCircularMetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ImageOne, @NonNull AppCompatImageView ImageThree,
      @NonNull AppCompatImageView ImageTwo, @NonNull ShapeableImageView backgroundOne,
      @NonNull ShapeableImageView backgroundThree, @NonNull ShapeableImageView backgroundTwo,
      @NonNull ConstraintLayout layoutMetaOne, @NonNull ConstraintLayout layoutMetaThree,
      @NonNull ConstraintLayout layoutMetaTwo, @NonNull ConstraintLayout layoutParent,
      @NonNull AppCompatTextView titleOne, @NonNull AppCompatTextView titleThree,
      @NonNull AppCompatTextView titleTwo) {
    this.rootView = rootView;
    this.ImageOne = ImageOne;
    this.ImageThree = ImageThree;
    this.ImageTwo = ImageTwo;
    this.backgroundOne = backgroundOne;
    this.backgroundThree = backgroundThree;
    this.backgroundTwo = backgroundTwo;
    this.layoutMetaOne = layoutMetaOne;
    this.layoutMetaThree = layoutMetaThree;
    this.layoutMetaTwo = layoutMetaTwo;
    this.layoutParent = layoutParent;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleDetailImageCircularMetaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleDetailImageCircularMetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is the item root that bind needs;
    // with attachToParent true the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_schedule_detail_image_circular_meta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleDetailImageCircularMetaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Twelve lookups run in the order Image, background, layoutMeta, then title, each kind in One,
    // Three, Two order, and the first null ends the block; later ids are never checked, so adding
    // one missing view to the layout can reveal the next.
    missingId: {
      id = R.id.ImageOne;
      AppCompatImageView ImageOne = ViewBindings.findChildViewById(rootView, id);
      if (ImageOne == null) {
        break missingId;
      }

      id = R.id.ImageThree;
      AppCompatImageView ImageThree = ViewBindings.findChildViewById(rootView, id);
      if (ImageThree == null) {
        break missingId;
      }

      id = R.id.ImageTwo;
      AppCompatImageView ImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (ImageTwo == null) {
        break missingId;
      }

      id = R.id.backgroundOne;
      ShapeableImageView backgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOne == null) {
        break missingId;
      }

      id = R.id.backgroundThree;
      ShapeableImageView backgroundThree = ViewBindings.findChildViewById(rootView, id);
      if (backgroundThree == null) {
        break missingId;
      }

      id = R.id.backgroundTwo;
      ShapeableImageView backgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTwo == null) {
        break missingId;
      }

      id = R.id.layoutMetaOne;
      ConstraintLayout layoutMetaOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetaOne == null) {
        break missingId;
      }

      id = R.id.layoutMetaThree;
      ConstraintLayout layoutMetaThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetaThree == null) {
        break missingId;
      }

      id = R.id.layoutMetaTwo;
      ConstraintLayout layoutMetaTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMetaTwo == null) {
        break missingId;
      }

      // The root cast sits after nine lookups, so a missing earlier view is reported before a
      // wrong root class would throw ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.titleOne;
      AppCompatTextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.titleThree;
      AppCompatTextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.titleTwo;
      AppCompatTextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every field of the new binding
      // is set.
      return new ItemScheduleDetailImageCircularMetaBinding((ConstraintLayout) rootView, ImageOne,
          ImageThree, ImageTwo, backgroundOne, backgroundThree, backgroundTwo, layoutMetaOne,
          layoutMetaThree, layoutMetaTwo, layoutParent, titleOne, titleThree, titleTwo);
    }
    // id still holds the constant of the first lookup that failed: if the Two container is the
    // first absent view in lookup order, id is R.id.layoutMetaTwo and getResourceName renders it
    // as package:id/layoutMetaTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
