/*
 * Binds the item_food_type_tag layout: a ConstraintLayout root holding a card view and a text
 * view. inflate produces the view tree. bind resolves cardFoodTypeTag and then foodTypeTag by id,
 * returning a holder with both or throwing a NullPointerException that names the first one
 * missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemFoodTypeTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFoodTypeTag;

  @NonNull
  public final AppCompatTextView foodTypeTag;

  private ItemFoodTypeTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardFoodTypeTag, @NonNull AppCompatTextView foodTypeTag) {
    this.rootView = rootView;
    this.cardFoodTypeTag = cardFoodTypeTag;
    this.foodTypeTag = foodTypeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodTypeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodTypeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the tag root rather than the parent.
    View root = inflater.inflate(R.layout.item_food_type_tag, parent, false);
    if (attachToParent) {
      // Adding after inflation attaches the view exactly once, and bind still gets the tag root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodTypeTagBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cardFoodTypeTag;
      CardView cardFoodTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (cardFoodTypeTag == null) {
        break missingId;
      }

      // Checked only after the card was found, so if both are missing the error names
      // cardFoodTypeTag.
      id = R.id.foodTypeTag;
      AppCompatTextView foodTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (foodTypeTag == null) {
        break missingId;
      }

      // getRoot returns this cast root, so the layout's top view must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ItemFoodTypeTagBinding((ConstraintLayout) rootView, cardFoodTypeTag, foodTypeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
