/*
 * Binds the fragment_profile_settings layout, which has an included header and one settings
 * RecyclerView. inflate creates the view tree. bind finds the header's root and wraps it in
 * LayoutHeaderBinding, then finds the RecyclerView before building the immutable binding. A
 * missing id makes bind throw a NullPointerException carrying that id's resource name.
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

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers reach the header's inner views through this nested binding, not through a view field.
   */
  @NonNull
  public final LayoutHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView rvProfileSetting;

  private FragmentProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding headerLayout, @NonNull RecyclerView rvProfileSetting) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.rvProfileSetting = rvProfileSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, and the root is added as its last
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs before rvProfileSetting is looked up, so anything thrown here ends binding first.
      LayoutHeaderBinding binding_headerLayout = LayoutHeaderBinding.bind(headerLayout);

      id = R.id.rvProfileSetting;
      RecyclerView rvProfileSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileSetting == null) {
        break missingId;
      }

      return new FragmentProfileSettingsBinding((ConstraintLayout) rootView, binding_headerLayout,
          rvProfileSetting);
    }
    // Example: with no view under R.id.header_layout, id is still that id and rvProfileSetting is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
