/*
 * Binds a popup layout that holds a device list in a RecyclerView. The root also serves as
 * audioSheet, so bind only searches for rv_devices. Inflating or binding fails with a
 * NullPointerException when that list is absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class LayoutPopupRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is never looked up by id, so it cannot trigger the missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout audioSheet;

  @NonNull
  public final RecyclerView rvDevices;

  private LayoutPopupRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioSheet, @NonNull RecyclerView rvDevices) {
    this.rootView = rootView;
    this.audioSheet = audioSheet;
    this.rvDevices = rvDevices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given; the caller places getRoot(), for example in a popup window or dialog,
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; attaching is done below
    // only on request.
    View root = inflater.inflate(R.layout.layout_popup_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the list is searched for.
      ConstraintLayout audioSheet = (ConstraintLayout) rootView;

      id = R.id.rv_devices;
      // findChildViewById searches the root's children, not the root itself, so rv_devices must be
      // a descendant.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      return new LayoutPopupRecyclerViewBinding((ConstraintLayout) rootView, audioSheet, rvDevices);
    }
    // rv_devices is the only lookup, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
