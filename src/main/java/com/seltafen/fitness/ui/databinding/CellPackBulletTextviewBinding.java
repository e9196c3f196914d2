/*
 * Binds cell_pack_bullet_textview, which holds an image view and a text view under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which looks up
 * iv_bullet and then tvSubTitle and throws naming the first one missing.
 * CellPackCheckedTextviewBinding uses the same two ids and field types for another layout, but the
 * two classes share no type besides ViewBinding.
 */
package com.seltafen.fitness.ui.databinding;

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

import com.seltafen.fitness.ui.R;

public final class CellPackBulletTextviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBullet;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  private CellPackBulletTextviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBullet, @NonNull AppCompatTextView tvSubTitle) {
    this.rootView = rootView;
    this.ivBullet = ivBullet;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackBulletTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackBulletTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row root is returned. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.cell_pack_bullet_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackBulletTextviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // iv_bullet is checked before tvSubTitle, so with both absent the message names iv_bullet. The
    // id mixes snake_case and camelCase across the two lookups.
    missingId: {
      id = R.id.iv_bullet;
      AppCompatImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even when both
      // children exist.
      return new CellPackBulletTextviewBinding((ConstraintLayout) rootView, ivBullet, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
