/*
 * Binds the cell_bullet_text layout: a ConstraintLayout root that doubles as ingrContainer, plus
 * an image view and a text view. Both inflate overloads pass the inflated root to bind. bind casts
 * the root and then looks up the two children, throwing with the first missing ID.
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

public final class CellBulletTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, so changes made through it apply to the view getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout ingrContainer;

  @NonNull
  public final AppCompatImageView ivBullet;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellBulletTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ingrContainer, @NonNull AppCompatImageView ivBullet,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ingrContainer = ingrContainer;
    this.ivBullet = ivBullet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBulletTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBulletTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with layout parameters taken from parent; the addView below attaches
    // only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cell_bullet_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBulletTextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup and sets no id, so a wrong root type fails with
      // ClassCastException, never with the missing-view error.
      ConstraintLayout ingrContainer = (ConstraintLayout) rootView;

      id = R.id.ivBullet;
      AppCompatImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellBulletTextBinding((ConstraintLayout) rootView, ingrContainer, ivBullet, tvTitle);
    }
    // With ivBullet present and tvTitle absent, id is R.id.tvTitle here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
