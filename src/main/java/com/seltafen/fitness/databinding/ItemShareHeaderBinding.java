/*
 * Binds item_share_header, exposing its two separator views, trailing image and title text as
 * public final fields. Both inflate overloads end in bind, which looks up the four children in
 * declaration order. The first absent one becomes an exception carrying that view's resource name.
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

public final class ItemShareHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemShareHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSeparator, @NonNull AppCompatImageView ivEnd,
      @NonNull View topSeparator, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.ivEnd = ivEnd;
    this.topSeparator = topSeparator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, and asking
    // to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_share_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run bottomSeparator, iv_end, topSeparator, tv_title; if both separators are
      // missing, the error names bottomSeparator because it is checked first.
      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // The layout ids for this view and the title are iv_end and tv_title, so field names and ids
      // do not match one to one.
      id = R.id.iv_end;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is unchecked and runs only after all four children are found.
      return new ItemShareHeaderBinding((ConstraintLayout) rootView, bottomSeparator, ivEnd,
          topSeparator, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
