/*
 * Holds typed references to the cell_pack_bullet_info layout: a ConstraintLayout root with a
 * title, a spacer and a LinearLayout for points. inflate builds the tree and passes it to bind, or
 * bind is called on an existing root. bind either returns a binding with every field set or
 * throws, naming the first id it could not find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellPackBulletInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not to a child, so this field and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final Space extraSpace;

  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellPackBulletInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull Space extraSpace,
      @NonNull LinearLayout pointsContainer, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.extraSpace = extraSpace;
    this.pointsContainer = pointsContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackBulletInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackBulletInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and, when the flag is true,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pack_bullet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackBulletInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run extraSpace, pointsContainer, tvTitle; a break jumps past the return to the
    // exception, and the first absent view is the one reported.
    missingId: {
      // Taken from the root with no lookup, so it can never trigger the break; a root that is not
      // a ConstraintLayout throws ClassCastException here, before any child check.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.extraSpace;
      Space extraSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.pointsContainer;
      LinearLayout pointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellPackBulletInfoBinding((ConstraintLayout) rootView, clHeader, extraSpace,
          pointsContainer, tvTitle);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
