/*
 * Inflates or wraps the dialog_rpe_bottom_sheet layout and exposes its list, separator and two
 * text views as final fields. Inflation always goes through bind, which checks the four child ids
 * in declaration order and throws on the first one that is absent, so a returned binding never
 * holds a null view. The RecyclerView is handed out bare; no adapter or layout manager is set on
 * it here.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class DialogRpeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView tvRpeDescription;

  @NonNull
  public final AppCompatTextView tvRpeTitle;

  private DialogRpeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View separatorView,
      @NonNull AppCompatTextView tvRpeDescription, @NonNull AppCompatTextView tvRpeTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.tvRpeDescription = tvRpeDescription;
    this.tvRpeTitle = tvRpeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRpeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRpeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only provides layout params; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.dialog_rpe_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRpeBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This id is checked first, so if several views are missing the message names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tvRpeDescription;
      AppCompatTextView tvRpeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeDescription == null) {
        break missingId;
      }

      id = R.id.tvRpeTitle;
      AppCompatTextView tvRpeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRpeTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogRpeBottomSheetBinding((ConstraintLayout) rootView, recyclerView,
          separatorView, tvRpeDescription, tvRpeTitle);
    }
    // The resource name, rather than the raw integer, goes into the message so the missing view
    // can be told apart in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
