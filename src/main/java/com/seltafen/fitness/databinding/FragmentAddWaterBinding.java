/*
 * Binds the add-water layout's save button, header and list to typed fields. inflate builds the
 * tree without attaching it, optionally adds it to parent, then hands the root to bind. bind
 * resolves each view by id and either returns the binding or throws with the name of the first
 * missing id.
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
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentAddWaterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton buttonSave;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvAddWater;

  private FragmentAddWaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton buttonSave, @NonNull FDHeaderView fdHeader,
      @NonNull RecyclerView rvAddWater) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.fdHeader = fdHeader;
    this.rvAddWater = rvAddWater;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddWaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddWaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout root, which bind
    // expects, instead of parent.
    View root = inflater.inflate(R.layout.fragment_add_water, parent, false);
    if (attachToParent) {
      // parent may only be null when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddWaterBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button_save, fdHeader, rv_add_water. For example, if button_save is found
    // but fdHeader is not, the break leaves id equal to R.id.fdHeader, and that is the name
    // reported.
    missingId: {
      id = R.id.button_save;
      FDButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rv_add_water;
      RecyclerView rvAddWater = ViewBindings.findChildViewById(rootView, id);
      if (rvAddWater == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new FragmentAddWaterBinding((ConstraintLayout) rootView, buttonSave, fdHeader,
          rvAddWater);
    }
    // Reached only through a break. It converts id to its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
