/*
 * Binds the item_transformation layout, exposing eleven typed child views of its ConstraintLayout
 * root. These include an image card, a pager, a tab layout, several text views and two containers.
 * The inflate overloads build the tree and pass the root to bind. bind looks up each child by id
 * in a fixed order and throws a NullPointerException naming the first one not found. The object is
 * built only when all eleven lookups succeed, so every public field is non-null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.google.android.material.tabs.TabLayout;

public final class ItemTransformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout handleContainer;

  @NonNull
  public final CardView holderImage;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvHandle;

  @NonNull
  public final AppCompatTextView tvTransformationSubtitle;

  @NonNull
  public final AppCompatTextView tvTransformationTitle;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final ConstraintLayout userDetailContainer;

  private ItemTransformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout handleContainer, @NonNull CardView holderImage,
      @NonNull AppCompatImageView ivImage, @NonNull ViewPager2 pager,
      @NonNull AppCompatTextView placeholderInitials, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvHandle, @NonNull AppCompatTextView tvTransformationSubtitle,
      @NonNull AppCompatTextView tvTransformationTitle, @NonNull AppCompatTextView tvUserName,
      @NonNull ConstraintLayout userDetailContainer) {
    this.rootView = rootView;
    this.handleContainer = handleContainer;
    this.holderImage = holderImage;
    this.ivImage = ivImage;
    this.pager = pager;
    this.placeholderInitials = placeholderInitials;
    this.tabLayout = tabLayout;
    this.tvHandle = tvHandle;
    this.tvTransformationSubtitle = tvTransformationSubtitle;
    this.tvTransformationTitle = tvTransformationTitle;
    this.tvUserName = tvUserName;
    this.userDetailContainer = userDetailContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout params, and
    // the root is added by hand below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transformation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The id variable always holds the view being searched for; for example, if handleContainer,
    // holderImage and ivImage are found but pager is not, id is R.id.pager on leaving the block,
    // and the seven views after it are never searched.
    missingId: {
      id = R.id.handleContainer;
      // Each result is assigned to its declared type, so a view with the right id but the wrong
      // class throws ClassCastException here instead of the missing-view message.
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

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      AppCompatTextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvTransformationSubtitle;
      AppCompatTextView tvTransformationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransformationSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTransformationTitle;
      AppCompatTextView tvTransformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransformationTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userDetailContainer;
      // userDetailContainer is a ConstraintLayout found by id below the root, separate from the
      // root, which is also a ConstraintLayout.
      ConstraintLayout userDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDetailContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemTransformationBinding((ConstraintLayout) rootView, handleContainer, holderImage,
          ivImage, pager, placeholderInitials, tabLayout, tvHandle, tvTransformationSubtitle,
          tvTransformationTitle, tvUserName, userDetailContainer);
    }
    // getResourceName turns the last assigned id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
