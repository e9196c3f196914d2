/*
 * Binds the workout log row. Inflate creates the row, and bind resolves ivArrowIcon,
 * ivWorkoutIcon, separatorView and tvKeyName by ID. The root ConstraintLayout is exposed twice,
 * through getRoot and as topLayout, because bind assigns the root to that field instead of looking
 * it up. Lookups stop at the first missing view and throw a NullPointerException naming it.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class CellLogWorkoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton ivArrowIcon;

  @NonNull
  public final AppCompatImageView ivWorkoutIcon;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView tvKeyName;

  private CellLogWorkoutBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton ivArrowIcon,
      @NonNull AppCompatImageView ivWorkoutIcon, @NonNull View separatorView,
      @NonNull ConstraintLayout topLayout, @NonNull AppCompatTextView tvKeyName) {
    this.rootView = rootView;
    this.ivArrowIcon = ivArrowIcon;
    this.ivWorkoutIcon = ivWorkoutIcon;
    this.separatorView = separatorView;
    this.topLayout = topLayout;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellLogWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellLogWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate returns the row itself because attach is false; the parent, if any, only sets layout
    // params before the optional addView.
    View root = inflater.inflate(R.layout.cell_log_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellLogWorkoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Despite its prefix, ivArrowIcon is cast to FDButton, so the layout element with this ID
      // must be that class or a subclass.
      id = R.id.ivArrowIcon;
      FDButton ivArrowIcon = (FDButton) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkoutIcon;
      AppCompatImageView ivWorkoutIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutIcon == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // topLayout is the root itself, so it can never be missing. id is not updated here and still
      // names separatorView, but no break can happen before tvKeyName overwrites it.
      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      id = R.id.tvKeyName;
      AppCompatTextView tvKeyName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      return new CellLogWorkoutBinding((ConstraintLayout) rootView, ivArrowIcon, ivWorkoutIcon,
          separatorView, topLayout, tvKeyName);
    }
    // For example, with every view present except tvKeyName, id holds tvKeyName here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
