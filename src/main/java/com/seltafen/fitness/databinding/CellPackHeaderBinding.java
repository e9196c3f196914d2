/*
 * Holds typed references to the cell_pack_header layout: a ConstraintLayout root with two text
 * views, tvPackInfo and tvPackName. inflate builds the tree and passes it to bind, or bind is used
 * on an already inflated root. bind returns a binding with every field set or throws, naming the
 * missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellPackHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatTextView tvPackInfo;

  @NonNull
  public final AppCompatTextView tvPackName;

  private CellPackHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatTextView tvPackInfo,
      @NonNull AppCompatTextView tvPackName) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.tvPackInfo = tvPackInfo;
    this.tvPackName = tvPackName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the layout root is returned; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.cell_pack_header, parent, false);
    // Attaching is done manually, and a true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackHeaderBinding bind(@NonNull View rootView) {
    int id;
    // tvPackInfo is checked before tvPackName, so if both are absent the exception names
    // tvPackInfo.
    missingId: {
      // Taken from the root with no lookup, so it never triggers the break; a non-ConstraintLayout
      // root throws ClassCastException here.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.tvPackInfo;
      AppCompatTextView tvPackInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPackInfo == null) {
        break missingId;
      }

      id = R.id.tvPackName;
      AppCompatTextView tvPackName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackName == null) {
        break missingId;
      }

      return new CellPackHeaderBinding((ConstraintLayout) rootView, clHeader, tvPackInfo,
          tvPackName);
    }
    // id was set just before the failing lookup, so its resource name identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
