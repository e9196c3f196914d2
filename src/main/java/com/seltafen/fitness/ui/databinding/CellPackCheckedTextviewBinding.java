/*
 * Binds cell_pack_checked_textview. It has the same shape as CellPackBulletTextviewBinding, an
 * image view iv_bullet and a text view tvSubTitle under a ConstraintLayout root, but it inflates a
 * different layout resource. inflate builds that layout and passes its root to bind. bind returns
 * a binding only when both children are found, and otherwise throws naming the first missing id.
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

public final class CellPackCheckedTextviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBullet;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  private CellPackCheckedTextviewBinding(@NonNull ConstraintLayout rootView,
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
  public static CellPackCheckedTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackCheckedTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is returned. Attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cell_pack_checked_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackCheckedTextviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // iv_bullet is looked up first, so when both views are absent the exception names iv_bullet,
    // not tvSubTitle.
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

      // A root of any type other than ConstraintLayout throws ClassCastException at this cast.
      return new CellPackCheckedTextviewBinding((ConstraintLayout) rootView, ivBullet, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
