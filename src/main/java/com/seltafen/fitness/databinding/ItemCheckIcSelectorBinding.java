/*
 * Binds the item_check_ic_selector layout: a ConstraintLayout root with an image view and a text
 * view inside it. inflate builds the tree and hands it to bind, which resolves the two children by
 * id in a fixed order. The order decides which id is reported if both are absent. clOverlay is not
 * looked up, because it is the root itself.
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

public final class ItemCheckIcSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOverlay;

  @NonNull
  public final AppCompatImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvMetric;

  private ItemCheckIcSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOverlay, @NonNull AppCompatImageView ivSelection,
      @NonNull AppCompatTextView tvMetric) {
    this.rootView = rootView;
    this.clOverlay = clOverlay;
    this.ivSelection = ivSelection;
    this.tvMetric = tvMetric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckIcSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckIcSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView so that bind always receives the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_check_ic_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckIcSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // clOverlay and rootView are the same object, so this line needs no id and cannot trigger
      // the break.
      ConstraintLayout clOverlay = (ConstraintLayout) rootView;

      // If both children are missing, only R.id.ivSelection is reported, because the first null
      // breaks out before tv_metric is tried.
      id = R.id.ivSelection;
      AppCompatImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_metric;
      AppCompatTextView tvMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvMetric == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so getRoot and clOverlay return the
      // same ConstraintLayout.
      return new ItemCheckIcSelectorBinding((ConstraintLayout) rootView, clOverlay, ivSelection,
          tvMetric);
    }
    // id is always assigned before any break, since the only breaks follow the two id assignments
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
