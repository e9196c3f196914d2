/*
 * Wraps the item_connected_app layout: a root with a bottom separator, a click area, an icon, a
 * selection image and a name text view. The separator is an included layout, so its view is found
 * by id and then bound with its own binding class, and the field holds that nested binding rather
 * than a view. inflate and bind share one path: inflate builds the tree, and bind checks each
 * child in order and throws a NullPointerException naming the first id not found.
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

public final class ItemConnectedAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included separator, built from the view found under R.id.bottomBorder.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  @NonNull
  public final View clickArea;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSelection;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemConnectedAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder, @NonNull View clickArea,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSelection,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.clickArea = clickArea;
    this.ivIcon = ivIcon;
    this.ivSelection = ivSelection;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnectedAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnectedAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_connected_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnectedAppBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The nested layout is bound before the remaining lookups, so an exception from that call
      // propagates first, even if a later child here is also missing, and it does not go through
      // the missing-id message below.
      LineSeparatorWithStartMarginBinding binding_bottomBorder = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelection;
      AppCompatImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The stored bottomBorder is the nested binding object, not the raw separator view.
      return new ItemConnectedAppBinding((ConstraintLayout) rootView, binding_bottomBorder,
          clickArea, ivIcon, ivSelection, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
