/*
 * Binds the item_gc_details_desc layout, exposing its description text view and its
 * ConstraintLayout root. The root is also exposed under the field layoutParent. Either inflate
 * overload hands the fresh root to bind, which finds tvDescription by id or throws a
 * NullPointerException carrying that id's name.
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

public final class ItemGcDetailsDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child view: bind fills it with the root itself, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView tvDescription;

  private ItemGcDetailsDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGcDetailsDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGcDetailsDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment, if asked for, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.item_gc_details_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast up front, so a wrong root type throws ClassCastException before tvDescription
   * is even looked up.
   */
  @NonNull
  public static ItemGcDetailsDescBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    ConstraintLayout layoutParent = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvDescription;
      // A null result means the layout has no view with this id beneath the root, and control
      // jumps to the message below.
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutParent, so both fields hold
      // one object.
      return new ItemGcDetailsDescBinding((ConstraintLayout) rootView, layoutParent, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
