/*
 * Binds the item_explore_quote layout: inflate builds the view tree and hands its root to bind.
 * bind checks for the quote image and text views and returns an instance holding them alongside
 * the root, and a missing view stops it with a NullPointerException naming that view's id.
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

public final class ItemExploreQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivQuote;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvText;

  private ItemExploreQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivQuote, @NonNull ConstraintLayout layoutParent,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.ivQuote = ivQuote;
    this.layoutParent = layoutParent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no layout params from a parent are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExploreQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The inflater is told not to attach, so addView
    // below does it explicitly.
    View root = inflater.inflate(R.layout.item_explore_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreQuoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If ivQuote is missing, the block exits before tvText is looked up, and id still holds
    // R.id.ivQuote for the message below.
    missingId: {
      id = R.id.ivQuote;
      AppCompatImageView ivQuote = ViewBindings.findChildViewById(rootView, id);
      if (ivQuote == null) {
        break missingId;
      }

      // layoutParent and the root are the same ConstraintLayout, so a root of another type fails
      // here with ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemExploreQuoteBinding((ConstraintLayout) rootView, ivQuote, layoutParent, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
