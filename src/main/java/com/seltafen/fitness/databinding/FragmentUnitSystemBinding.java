/*
 * Binds the unit-system layout to typed fields. inflate builds the view tree and hands its root to
 * bind, which looks up the FDHeaderView and RecyclerView by ID and passes them, with the root, to
 * the private constructor. A binding can only come from bind, so each field is set once and holds
 * a view from the same tree.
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
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentUnitSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView rvUnitSystem;

  private FragmentUnitSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FDHeaderView fdHeader,
      @NonNull RecyclerView rvUnitSystem) {
    this.rootView = rootView;
    this.container = container;
    this.fdHeader = fdHeader;
    this.rvUnitSystem = rvUnitSystem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated for it. Attaching is done
    // by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unit_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitSystemBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with a missing-ID error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.rvUnitSystem;
      RecyclerView rvUnitSystem = ViewBindings.findChildViewById(rootView, id);
      if (rvUnitSystem == null) {
        break missingId;
      }

      return new FragmentUnitSystemBinding((ConstraintLayout) rootView, container, fdHeader,
          rvUnitSystem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
