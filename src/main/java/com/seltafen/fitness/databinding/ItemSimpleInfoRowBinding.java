/*
 * Binds item_simple_info_row, a row made of the tvKeyName text view, the editable tvKeyValue
 * field, a separator and a vertical Guideline. Both inflate overloads pass the new root to bind.
 * It demands all four children in order and reports the first missing one by resource name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemSimpleInfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView tvKeyName;

  /**
   * Typed as AppCompatEditText, unlike the text view tvKeyName.
   */
  @NonNull
  public final AppCompatEditText tvKeyValue;

  /**
   * Guideline is a ConstraintLayout helper view; it is bound like any other child, so removing it
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private ItemSimpleInfoRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separatorView, @NonNull AppCompatTextView tvKeyName,
      @NonNull AppCompatEditText tvKeyValue, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.tvKeyName = tvKeyName;
    this.tvKeyValue = tvKeyValue;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because it would then return the parent instead of the row's
    // root. addView does the attaching on request and fails if parent is null.
    View root = inflater.inflate(R.layout.item_simple_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleInfoRowBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      id = R.id.tvKeyValue;
      AppCompatEditText tvKeyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyValue == null) {
        break missingId;
      }

      // The Guideline is checked last; if only it is absent, the other three lookups pass and the
      // error names verticalGuideline.
      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The root is cast unchecked, and only after all four lookups pass.
      return new ItemSimpleInfoRowBinding((ConstraintLayout) rootView, separatorView, tvKeyName,
          tvKeyValue, verticalGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
