/*
 * Binds the water settings layout. inflate builds the tree from R.layout.fragment_water_settings
 * and passes its root to bind. bind looks up the FDButton, FDHeaderView and RecyclerView children
 * by ID and constructs the binding only when all three are found.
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

public final class FragmentWaterSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnSave;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvWaterSetting;

  /**
   * Only bind calls this, with non-null views, so each public field is set once from one tree.
   */
  private FragmentWaterSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnSave, @NonNull FDHeaderView fdHeader,
      @NonNull RecyclerView rvWaterSetting) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.fdHeader = fdHeader;
    this.rvWaterSetting = rvWaterSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. Attaching happens through addView, which
    // throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_water_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // First lookup: if btnSave is absent, id stays R.id.btnSave and the other two views are
      // never searched.
      id = R.id.btnSave;
      FDButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rvWaterSetting;
      RecyclerView rvWaterSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvWaterSetting == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException after the lookups succeed.
      return new FragmentWaterSettingsBinding((ConstraintLayout) rootView, btnSave, fdHeader,
          rvWaterSetting);
    }
    // getResourceName gives the package:type/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
