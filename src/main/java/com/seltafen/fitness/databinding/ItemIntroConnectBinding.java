/*
 * Holds typed references to the views of the item_intro_connect layout, whose root is a
 * MaterialCardView. Either inflate overload builds the view tree and passes it to bind, which
 * looks up each required child by resource id in a fixed order and hands them all to the private
 * constructor. Callers may also call bind directly on a view inflated elsewhere. The instance only
 * stores references taken once at bind time, so it stays tied to that one view tree.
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

public final class ItemIntroConnectBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as layoutCard, since bind passes the root view for
   * both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout bookCallContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivMessageImage;

  @NonNull
  public final MaterialCardView ivMessageImageContainer;

  @NonNull
  public final AppCompatImageView ivVideoCallArrow;

  @NonNull
  public final AppCompatImageView ivVideoCallImage;

  @NonNull
  public final MaterialCardView ivVideoCallImageContainer;

  @NonNull
  public final MaterialCardView layoutCard;

  @NonNull
  public final AppCompatTextView letConnectTv;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final ConstraintLayout sendMessageContainer;

  @NonNull
  public final AppCompatTextView tvMessageTitle;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvVideoCallTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null once one
   * exists.
   */
  private ItemIntroConnectBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout bookCallContainer, @NonNull View divider,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivMessageImage,
      @NonNull MaterialCardView ivMessageImageContainer,
      @NonNull AppCompatImageView ivVideoCallArrow, @NonNull AppCompatImageView ivVideoCallImage,
      @NonNull MaterialCardView ivVideoCallImageContainer, @NonNull MaterialCardView layoutCard,
      @NonNull AppCompatTextView letConnectTv, @NonNull View messageDivider,
      @NonNull ConstraintLayout sendMessageContainer, @NonNull AppCompatTextView tvMessageTitle,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvVideoCallTitle) {
    this.rootView = rootView;
    this.bookCallContainer = bookCallContainer;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.ivMessageImage = ivMessageImage;
    this.ivMessageImageContainer = ivMessageImageContainer;
    this.ivVideoCallArrow = ivVideoCallArrow;
    this.ivVideoCallImage = ivVideoCallImage;
    this.ivVideoCallImageContainer = ivVideoCallImageContainer;
    this.layoutCard = layoutCard;
    this.letConnectTv = letConnectTv;
    this.messageDivider = messageDivider;
    this.sendMessageContainer = sendMessageContainer;
    this.tvMessageTitle = tvMessageTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvVideoCallTitle = tvVideoCallTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, while a non-null parent still supplies its layout params. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_intro_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemIntroConnectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup either fills a local or breaks out of this block, so reaching the return means
    // every required view was found. Because the order is fixed, only the first missing id is
    // reported.
    missingId: {
      id = R.id.bookCallContainer;
      ConstraintLayout bookCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookCallContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivMessageImage;
      AppCompatImageView ivMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImage == null) {
        break missingId;
      }

      id = R.id.ivMessageImageContainer;
      MaterialCardView ivMessageImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImageContainer == null) {
        break missingId;
      }

      id = R.id.ivVideoCallArrow;
      AppCompatImageView ivVideoCallArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallArrow == null) {
        break missingId;
      }

      id = R.id.ivVideoCallImage;
      AppCompatImageView ivVideoCallImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallImage == null) {
        break missingId;
      }

      id = R.id.ivVideoCallImageContainer;
      MaterialCardView ivVideoCallImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCallImageContainer == null) {
        break missingId;
      }

      // Not searched for: this is the root itself, cast to MaterialCardView, which throws
      // ClassCastException if the layout's root is another type. id is left unchanged, so a later
      // failure still reports the correct id.
      MaterialCardView layoutCard = (MaterialCardView) rootView;

      id = R.id.letConnectTv;
      AppCompatTextView letConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (letConnectTv == null) {
        break missingId;
      }

      id = R.id.messageDivider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.sendMessageContainer;
      ConstraintLayout sendMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageContainer == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      AppCompatTextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoCallTitle;
      AppCompatTextView tvVideoCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutCard.
      return new ItemIntroConnectBinding((MaterialCardView) rootView, bookCallContainer, divider,
          ivArrow, ivMessageImage, ivMessageImageContainer, ivVideoCallArrow, ivVideoCallImage,
          ivVideoCallImageContainer, layoutCard, letConnectTv, messageDivider,
          sendMessageContainer, tvMessageTitle, tvSubTitle, tvVideoCallTitle);
    }
    // Turns the failed id into its full resource name in package:type/entry form. For example, if
    // divider is absent, the name ends in id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a thrown NullPointerException carrying that name rather than a null return, so
    // callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
