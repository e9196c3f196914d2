/*
 * Binds the cell_drop_in_divider layout, which has a text view between startView and endView. bind
 * requires all three children and a ConstraintLayout root. The inflate methods inflate unattached,
 * add the root to the parent only on request, and then bind it.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.ui.R;

public final class CellDropInDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View endView;

  @NonNull
  public final View startView;

  @NonNull
  public final AppCompatTextView tvDropInDividerText;

  private CellDropInDividerBinding(@NonNull ConstraintLayout rootView, @NonNull View endView,
      @NonNull View startView, @NonNull AppCompatTextView tvDropInDividerText) {
    this.rootView = rootView;
    this.endView = endView;
    this.startView = startView;
    this.tvDropInDividerText = tvDropInDividerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDropInDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDropInDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_drop_in_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDropInDividerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by a break means a lookup returned null, and id then holds the id that
    // failed. For example, it holds R.id.startView when endView exists but startView does not, and
    // the code below throws with that name.
    missingId: {
      id = R.id.endView;
      View endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.startView;
      View startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.tvDropInDividerText;
      AppCompatTextView tvDropInDividerText = ViewBindings.findChildViewById(rootView, id);
      if (tvDropInDividerText == null) {
        break missingId;
      }

      // This is reached only when all three lookups have succeeded.
      return new CellDropInDividerBinding((ConstraintLayout) rootView, endView, startView,
          tvDropInDividerText);
    }
    // The message names the missing view's resource rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
