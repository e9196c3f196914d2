/*
 * Binds item_simple_header_info, a header whose root doubles as parentLayout. Its children are a
 * separator, the image tvHeaderCTA, the tvHeaderSubTitle and tvHeaderTitle text views, and the
 * plain view tvHeaderTap. Both inflate overloads end in bind, which casts the root first and then
 * checks the five children in a fixed order. It stops at the first absent child with an exception
 * naming it.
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

public final class ItemSimpleHeaderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View separatorView;

  /**
   * Typed as an image view even though its name begins with tv, so code that treats it as a text
   * view will not compile.
   */
  @NonNull
  public final AppCompatImageView tvHeaderCTA;

  @NonNull
  public final AppCompatTextView tvHeaderSubTitle;

  /**
   * Held only as a View, so callers get nothing beyond the base View API from it.
   */
  @NonNull
  public final View tvHeaderTap;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  private ItemSimpleHeaderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLayout, @NonNull View separatorView,
      @NonNull AppCompatImageView tvHeaderCTA, @NonNull AppCompatTextView tvHeaderSubTitle,
      @NonNull View tvHeaderTap, @NonNull AppCompatTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.separatorView = separatorView;
    this.tvHeaderCTA = tvHeaderCTA;
    this.tvHeaderSubTitle = tvHeaderSubTitle;
    this.tvHeaderTap = tvHeaderTap;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but the addView below attaches only when requested,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleHeaderInfoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // ahead of any missing-view check.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tvHeaderCTA;
      AppCompatImageView tvHeaderCTA = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCTA == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubTitle;
      AppCompatTextView tvHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubTitle == null) {
        break missingId;
      }

      // The order is separatorView, tvHeaderCTA, tvHeaderSubTitle, tvHeaderTap, tvHeaderTitle;
      // with tvHeaderTap and tvHeaderTitle both missing, the error names tvHeaderTap.
      id = R.id.tvHeaderTap;
      View tvHeaderTap = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTap == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ItemSimpleHeaderInfoBinding((ConstraintLayout) rootView, parentLayout,
          separatorView, tvHeaderCTA, tvHeaderSubTitle, tvHeaderTap, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
