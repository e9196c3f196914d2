/*
 * Binds the item_intro_programs_list layout: a ConstraintLayout root with two FDButton views and a
 * RecyclerView. inflate builds the view tree and calls bind, which finds the three children by id
 * in a fixed order. If one is missing, bind throws naming the first absent id instead of returning
 * a partial binding.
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
import com.seltafen.fitness.views.FDButton;

public final class ItemIntroProgramsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton exploreFreeBtn;

  @NonNull
  public final FDButton purchaseBtn;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemIntroProgramsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton exploreFreeBtn, @NonNull FDButton purchaseBtn,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.exploreFreeBtn = exploreFreeBtn;
    this.purchaseBtn = purchaseBtn;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroProgramsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroProgramsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intro_programs_list, parent, false);
    // Needs a non-null parent when attachToParent is true, since the inflater did not attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroProgramsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both buttons are missing, the error names exploreFreeBtn.
      id = R.id.exploreFreeBtn;
      FDButton exploreFreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (exploreFreeBtn == null) {
        break missingId;
      }

      id = R.id.purchaseBtn;
      FDButton purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      // The same id name is used in ItemIntroPacksBinding, but each bind searches only under its
      // own root view, so the two do not clash.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemIntroProgramsListBinding((ConstraintLayout) rootView, exploreFreeBtn,
          purchaseBtn, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
