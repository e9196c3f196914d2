/*
 * Binds the item_trainer_name layout, whose root must be a ConstraintLayout with a text view of id
 * tvTrainerName below it. inflate builds the tree and passes it to bind. bind finds that one view
 * or throws a NullPointerException naming its id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemTrainerNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTrainerName;

  private ItemTrainerNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTrainerName) {
    this.rootView = rootView;
    this.tvTrainerName = tvTrainerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; with attachToParent true it is added
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_trainer_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainerNameBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain check is enough; id is kept in a variable so the error
    // can turn it into a resource name.
    int id = R.id.tvTrainerName;

    AppCompatTextView tvTrainerName = ViewBindings.findChildViewById(rootView, id);
    if (tvTrainerName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new ItemTrainerNameBinding((ConstraintLayout) rootView, tvTrainerName);
  }
}
