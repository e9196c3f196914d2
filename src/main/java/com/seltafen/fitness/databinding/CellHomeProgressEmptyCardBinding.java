/*
 * Holds typed references to a card layout's root and its two text views, so callers reach them
 * without repeated lookups. Each inflate overload builds the view tree from the layout resource
 * and passes it to bind. bind checks each required child in turn and builds the instance only when
 * every one is present. bind can also be called directly on a tree that was inflated elsewhere.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class CellHomeProgressEmptyCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both constructor
   * arguments; it is a public field, while rootView is reached only through getRoot.
   */
  @NonNull
  public final MaterialCardView cvLayout;

  @NonNull
  public final AppCompatTextView tvCta;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellHomeProgressEmptyCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvLayout, @NonNull AppCompatTextView tvCta,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvLayout = cvLayout;
    this.tvCta = tvCta;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressEmptyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout parameters from the resource are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressEmptyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself: the parent, when given, only supplies layout parameters,
    // and the explicit addView below does the attaching. Passing attachToParent as true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.cell_home_progress_empty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressEmptyCardBinding bind(@NonNull View rootView) {
    // The child search below does not examine the root itself, so the root is taken by a cast
    // instead; a root that is not a MaterialCardView throws ClassCastException here.
    MaterialCardView cvLayout = (MaterialCardView) rootView;

    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view. For
    // example, if tv_cta is found but tv_title is not, the exception names tv_title.
    missingId: {
      id = R.id.tv_cta;
      AppCompatTextView tvCta = ViewBindings.findChildViewById(rootView, id);
      if (tvCta == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellHomeProgressEmptyCardBinding((MaterialCardView) rootView, cvLayout, tvCta,
          tvTitle);
    }
    // This is reached only through a break, so the constructor never receives a null child; the
    // message carries the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
