/*
 * Binds the cell_empty layout, whose only required child is bottomBorder. bind throws a
 * NullPointerException naming that view when it is absent, and it casts the root to
 * ConstraintLayout.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.ui.R;

public final class CellEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  private CellEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBorder) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added to the parent only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellEmptyBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always means bottomBorder is missing, and id still
    // holds R.id.bottomBorder for the message.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      return new CellEmptyBinding((ConstraintLayout) rootView, bottomBorder);
    }
    // getResourceName gives the id's package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
