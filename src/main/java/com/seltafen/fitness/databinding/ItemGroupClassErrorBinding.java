/*
 * Binds item_group_class_error, a ConstraintLayout root whose only looked-up child is an included
 * layout. bind casts the root, finds that child by ID and wraps it in a LayoutNoDataBinding, so
 * callers reach the included layout's views through noDataLayout. Both inflate methods end in
 * bind.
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

public final class ItemGroupClassErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A nested binding, not a view; its root is the child view found by R.id.noDataLayout.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  private ItemGroupClassErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LayoutNoDataBinding noDataLayout) {
    this.rootView = rootView;
    this.container = container;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupClassErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupClassErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is returned; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.item_group_class_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupClassErrorBinding bind(@NonNull View rootView) {
    // container is the root itself, cast before any lookup, so a wrong root type fails with
    // ClassCastException first.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so LayoutNoDataBinding.bind always receives a non-null
      // view.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      return new ItemGroupClassErrorBinding((ConstraintLayout) rootView, container,
          binding_noDataLayout);
    }
    // Reached only when noDataLayout is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
