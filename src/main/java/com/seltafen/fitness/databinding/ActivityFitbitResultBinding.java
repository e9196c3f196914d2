/*
 * Gives typed access to a result screen made of a card, a title, three image views, a progress bar
 * and an inner ConstraintLayout. Callers inflate through the overloads or bind an existing root.
 * bind resolves each child by id in field order and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it constructs a holder whose fields are all final.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ActivityFitbitResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast rather than found by id; not to be confused with layoutParent, which is
   * a separate child view.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDismiss;

  @NonNull
  public final AppCompatImageView ivFitbit;

  @NonNull
  public final CardView layoutCard;

  /**
   * A ConstraintLayout below the root, found under R.id.layoutParent; its absence aborts bind even
   * though the root is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments must arrive in the order bind passes them. The three AppCompatImageView parameters
   * are interchangeable to the compiler, so swapping them would bind the wrong images without any
   * error.
   */
  private ActivityFitbitResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDismiss, @NonNull AppCompatImageView ivFitbit,
      @NonNull CardView layoutCard, @NonNull ConstraintLayout layoutParent,
      @NonNull ProgressBar pbLoader, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivClose = ivClose;
    this.ivDismiss = ivDismiss;
    this.ivFitbit = ivFitbit;
    this.layoutCard = layoutCard;
    this.layoutParent = layoutParent;
    this.pbLoader = pbLoader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitbitResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitbitResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fitbit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitbitResultBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
      // any child is checked.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDismiss;
      AppCompatImageView ivDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ivFitbit;
      AppCompatImageView ivFitbit = ViewBindings.findChildViewById(rootView, id);
      if (ivFitbit == null) {
        break missingId;
      }

      id = R.id.layoutCard;
      // The lookup result is cast to CardView at assignment, so a view of another class under this
      // id throws ClassCastException instead of being reported missing.
      CardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFitbitResultBinding((ConstraintLayout) rootView, clParent, ivClose,
          ivDismiss, ivFitbit, layoutCard, layoutParent, pbLoader, tvTitle);
    }
    // Only a failed id reaches here. For example, if ivClose exists but ivDismiss does not, id
    // still holds R.id.ivDismiss and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
