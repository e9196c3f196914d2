/*
 * Builds the item_tnc_privacy layout and keeps typed references to five of its child views. Both
 * inflate overloads create the view tree and pass its root to bind. bind finds each child by id,
 * in a fixed order, and builds the object only if all five are present. If any is missing it
 * throws at once, naming the id. A built instance therefore holds only non-null views, fixed for
 * its lifetime.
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

public final class ItemTncPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivNextPrivacy;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTnCText;

  private ItemTncPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivNextPrivacy, @NonNull View topSeparator,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTnCText) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivNextPrivacy = ivNextPrivacy;
    this.topSeparator = topSeparator;
    this.tvPrivacy = tvPrivacy;
    this.tvTnCText = tvTnCText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTncPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTncPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent always false still lets a non-null parent supply layout
    // params; the view is added in the next step only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tnc_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTncPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing view leaves the block with id still holding its value; for example, if
    // ivNext is found but ivNextPrivacy is not, the message names ivNextPrivacy and the last three
    // are never searched.
    missingId: {
      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivNextPrivacy;
      AppCompatImageView ivNextPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivNextPrivacy == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTnCText;
      AppCompatTextView tvTnCText = ViewBindings.findChildViewById(rootView, id);
      if (tvTnCText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException even when all five children were found.
      return new ItemTncPrivacyBinding((ConstraintLayout) rootView, ivNext, ivNextPrivacy,
          topSeparator, tvPrivacy, tvTnCText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
