/*
 * Holds typed references to the cell_pack_group_class layout: a ConstraintLayout root with a title
 * and a LinearLayout container. inflate builds the tree and passes it to bind; bind can also be
 * called on an existing root. It either returns a binding with all fields set or throws, naming
 * the missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellPackGroupClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, so changes made through clHeader and through getRoot affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final LinearLayout gcContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellPackGroupClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull LinearLayout gcContainer,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.gcContainer = gcContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackGroupClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.cell_pack_group_class, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackGroupClassBinding bind(@NonNull View rootView) {
    int id;
    // Only gcContainer and then tvTitle are looked up; the first one absent ends the block and is
    // named in the exception.
    missingId: {
      // Cast without a lookup, so this step cannot reach the break; a root of another type throws
      // ClassCastException instead.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.gcContainer;
      LinearLayout gcContainer = ViewBindings.findChildViewById(rootView, id);
      if (gcContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellPackGroupClassBinding((ConstraintLayout) rootView, clHeader, gcContainer,
          tvTitle);
    }
    // id holds the id of the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
