/*
 * Binds cell_title, whose root is itself the title text view, so bind does no child lookup and
 * tvTitle and the root are the same object.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.seltafen.fitness.ui.R;

public final class CellTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; it is added to parent below only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTitleBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root from being stored in the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle is the root itself. A root that is not an AppCompatTextView fails here with
    // ClassCastException.
    AppCompatTextView tvTitle = (AppCompatTextView) rootView;

    return new CellTitleBinding((AppCompatTextView) rootView, tvTitle);
  }
}
