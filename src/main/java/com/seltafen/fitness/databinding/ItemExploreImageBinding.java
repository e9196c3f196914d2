/*
 * Holds typed references to the views of the item_explore_image layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind looks up each required child id and constructs the instance, and it can also be
 * called directly on a root that is already inflated. Every field is final and set once in the
 * private constructor, so an instance refers to one fixed view tree for its whole life.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExploreImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialCardView cardLayoutBookmark;

  @NonNull
  public final MaterialCardView cardLayoutScheduleTag;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvScheduleTag;

  private ItemExploreImageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MaterialCardView cardLayoutBookmark,
      @NonNull MaterialCardView cardLayoutScheduleTag, @NonNull AppCompatImageView ivBookmark,
      @NonNull ShapeableImageView ivImage, @NonNull AppCompatImageView ivLock,
      @NonNull ConstraintLayout layoutParent, @NonNull AppCompatTextView tvScheduleTag) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardLayoutBookmark = cardLayoutBookmark;
    this.cardLayoutScheduleTag = cardLayoutScheduleTag;
    this.ivBookmark = ivBookmark;
    this.ivImage = ivImage;
    this.ivLock = ivLock;
    this.layoutParent = layoutParent;
    this.tvScheduleTag = tvScheduleTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and attaching is done separately below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_explore_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id holding the first missing
    // view. For example, if barrier and cardLayoutBookmark are found but cardLayoutScheduleTag is
    // not, the exception names cardLayoutScheduleTag and no later ids are checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardLayoutBookmark;
      MaterialCardView cardLayoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutBookmark == null) {
        break missingId;
      }

      id = R.id.cardLayoutScheduleTag;
      MaterialCardView cardLayoutScheduleTag = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutScheduleTag == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      AppCompatImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // No lookup here: layoutParent is the root itself. This cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.tvScheduleTag;
      AppCompatTextView tvScheduleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTag == null) {
        break missingId;
      }

      return new ItemExploreImageBinding((ConstraintLayout) rootView, barrier, cardLayoutBookmark,
          cardLayoutScheduleTag, ivBookmark, ivImage, ivLock, layoutParent, tvScheduleTag);
    }
    // Reached only through a break above; it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
