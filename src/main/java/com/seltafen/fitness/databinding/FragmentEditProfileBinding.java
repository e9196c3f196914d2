/*
 * Binds the fragment_edit_profile layout, whose root is a ScrollView holding a save button, a
 * header view and a RecyclerView. Both inflate overloads end in bind, which resolves the three
 * children by id. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FDButton btnSave;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvEditProfile;

  private FragmentEditProfileBinding(@NonNull ScrollView rootView, @NonNull FDButton btnSave,
      @NonNull FDHeaderView fdHeader, @NonNull RecyclerView rvEditProfile) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.fdHeader = fdHeader;
    this.rvEditProfile = rvEditProfile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand so that bind works on the layout root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btnSave, fdHeader, rvEditProfile; breaking out skips construction and goes
    // straight to the exception below.
    missingId: {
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

      id = R.id.rvEditProfile;
      RecyclerView rvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvEditProfile == null) {
        break missingId;
      }

      return new FragmentEditProfileBinding((ScrollView) rootView, btnSave, fdHeader, rvEditProfile);
    }
    // id still holds the failed lookup, so the message names the missing view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
