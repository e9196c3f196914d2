/*
 * Binds the item_detail_chip_title layout, exposing its FlexboxLayout child and the
 * ConstraintLayout root. Both inflate overloads end in bind. bind requires the flex child and
 * reuses the root for layoutParent, so no separate lookup is made for it.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemDetailChipTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flex;

  /**
   * Same instance as the private rootView, giving callers public access to the root under this
   * name.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  private ItemDetailChipTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flex, @NonNull ConstraintLayout layoutParent) {
    this.rootView = rootView;
    this.flex = flex;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailChipTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChipTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_chip_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChipTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flex is the only lookup; if it is absent, the block breaks and the error message names
      // R.id.flex.
      id = R.id.flex;
      FlexboxLayout flex = ViewBindings.findChildViewById(rootView, id);
      if (flex == null) {
        break missingId;
      }

      // The cast happens after flex is found, so a missing flex is reported before a wrong root
      // type would be.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      return new ItemDetailChipTitleBinding((ConstraintLayout) rootView, flex, layoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
