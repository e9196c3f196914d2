/*
 * Binds cell_trainer_header, a ConstraintLayout with trainer name, title and description text
 * views. inflate creates the tree and passes its root to bind. bind takes clHeader from the root
 * itself, then checks the description, name and title in that order, throwing with the first
 * missing id. clHeader and the root are the same object.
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

public final class CellTrainerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, so anything set on it applies to the whole cell.
   */
  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final AppCompatTextView tvTrainerDesc;

  @NonNull
  public final AppCompatTextView tvTrainerName;

  @NonNull
  public final AppCompatTextView tvTrainerTitle;

  private CellTrainerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull AppCompatTextView tvTrainerDesc,
      @NonNull AppCompatTextView tvTrainerName, @NonNull AppCompatTextView tvTrainerTitle) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.tvTrainerDesc = tvTrainerDesc;
    this.tvTrainerName = tvTrainerName;
    this.tvTrainerTitle = tvTrainerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTrainerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTrainerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below, so passing true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.cell_trainer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTrainerHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Taken before any lookup and by cast, so it never triggers the missing-id path; a root of
      // another type fails here with ClassCastException.
      ConstraintLayout clHeader = (ConstraintLayout) rootView;

      id = R.id.tvTrainerDesc;
      // Searches the root's descendants. A view of another type under this id fails with
      // ClassCastException instead of returning null.
      AppCompatTextView tvTrainerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerDesc == null) {
        break missingId;
      }

      id = R.id.tvTrainerName;
      AppCompatTextView tvTrainerName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerName == null) {
        break missingId;
      }

      id = R.id.tvTrainerTitle;
      AppCompatTextView tvTrainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainerTitle == null) {
        break missingId;
      }

      return new CellTrainerHeaderBinding((ConstraintLayout) rootView, clHeader, tvTrainerDesc,
          tvTrainerName, tvTrainerTitle);
    }
    // id holds the first absent view's id. For example, it holds tvTrainerName when the
    // description exists but the name does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
