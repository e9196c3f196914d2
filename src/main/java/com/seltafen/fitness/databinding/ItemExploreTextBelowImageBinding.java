/*
 * Binds the item_explore_text_below_image layout, whose root is a MaterialCardView rather than a
 * ConstraintLayout. inflate creates the tree and forwards the root to bind. bind looks up ten
 * child views in a fixed order and then builds the instance, with layoutCard set to the root
 * itself, so getRoot returns a MaterialCardView. A missing child aborts bind with a
 * NullPointerException carrying that child's resource name.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExploreTextBelowImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialCardView cardLayoutBookmark;

  @NonNull
  public final MaterialCardView cardLayoutScheduleTag;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final AppCompatImageView ivBookmark;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final AppCompatTextView tvScheduleTag;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemExploreTextBelowImageBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrier, @NonNull MaterialCardView cardLayoutBookmark,
      @NonNull MaterialCardView cardLayoutScheduleTag, @NonNull LinearLayout detailContainer,
      @NonNull AppCompatImageView ivBookmark, @NonNull ShapeableImageView ivImage,
      @NonNull AppCompatImageView ivLock, @NonNull MaterialCardView layoutCard,
      @NonNull AppCompatTextView tvScheduleTag, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardLayoutBookmark = cardLayoutBookmark;
    this.cardLayoutScheduleTag = cardLayoutScheduleTag;
    this.detailContainer = detailContainer;
    this.ivBookmark = ivBookmark;
    this.ivImage = ivImage;
    this.ivLock = ivLock;
    this.layoutCard = layoutCard;
    this.tvScheduleTag = tvScheduleTag;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreTextBelowImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless overload: the card is returned detached, and its XML layout params are unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreTextBelowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. With attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_explore_text_below_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreTextBelowImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written and stop at the first null. For example, with
    // detailContainer absent, id is left at R.id.detailContainer and the six later lookups are
    // skipped.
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

      id = R.id.detailContainer;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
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

      // Reuses the root as layoutCard. If rootView is not a MaterialCardView, this cast throws
      // ClassCastException even though the earlier lookups succeeded.
      MaterialCardView layoutCard = (MaterialCardView) rootView;

      id = R.id.tvScheduleTag;
      AppCompatTextView tvScheduleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleTag == null) {
        break missingId;
      }

      // The resource ids are tv_sub_title and tv_title, not the field names, and both must be
      // present for bind to return.
      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemExploreTextBelowImageBinding((MaterialCardView) rootView, barrier,
          cardLayoutBookmark, cardLayoutScheduleTag, detailContainer, ivBookmark, ivImage, ivLock,
          layoutCard, tvScheduleTag, tvSubTitle, tvTitle);
    }
    // Reached only by a break, so id is the id of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
