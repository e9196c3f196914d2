/*
 * Binds the item_intro_header layout, whose root is a ConstraintLayout, to typed fields for its
 * header button, image, tab strip, tint view, two text views and a ViewPager2. inflate builds the
 * tree and delegates to bind, which resolves each child by id in a fixed order and throws with the
 * name of the first missing one; otherwise the private constructor stores the views. Nothing here
 * links tabLayout to viewPager, so that is left to callers.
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
import androidx.viewpager2.widget.ViewPager2;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.tabs.TabLayout;

public final class ItemIntroHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton headerBtn;

  @NonNull
  public final AppCompatImageView imageIv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View tint;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemIntroHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton headerBtn,
      @NonNull AppCompatImageView imageIv, @NonNull TabLayout tabLayout, @NonNull View tint,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerBtn = headerBtn;
    this.imageIv = imageIv;
    this.tabLayout = tabLayout;
    this.tint = tint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created with no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens in the next step, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_intro_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups, any of which breaks out with id set to the missing view. For example, a
    // layout without tint ends with id equal to R.id.tint, and the message names it.
    missingId: {
      id = R.id.headerBtn;
      FDButton headerBtn = ViewBindings.findChildViewById(rootView, id);
      if (headerBtn == null) {
        break missingId;
      }

      id = R.id.imageIv;
      AppCompatImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tint;
      View tint = ViewBindings.findChildViewById(rootView, id);
      if (tint == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise. It runs only after all lookups succeed, so a missing child is reported first.
      return new ItemIntroHeaderBinding((ConstraintLayout) rootView, headerBtn, imageIv, tabLayout,
          tint, tvSubtitle, tvTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
