/*
 * Binds item_simple_header, giving typed access to its root, which is also exposed as
 * parentLayout, plus a separator and the tvHeaderCTA, tvHeaderSubTitle and tvHeaderTitle text
 * views. Both inflate overloads delegate to bind. It casts the root, then requires each child in
 * turn and fails on the first one that is absent.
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

public final class ItemSimpleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both from the single root view.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView tvHeaderCTA;

  @NonNull
  public final AppCompatTextView tvHeaderSubTitle;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ItemSimpleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLayout, @NonNull View separatorView,
      @NonNull AppCompatTextView tvHeaderCTA, @NonNull AppCompatTextView tvHeaderSubTitle,
      @NonNull AppCompatTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.separatorView = separatorView;
    this.tvHeaderCTA = tvHeaderCTA;
    this.tvHeaderSubTitle = tvHeaderSubTitle;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here; the addView below
    // does that only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_simple_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child is present. id is still unassigned here, which is
      // fine because this line never breaks out of the block.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // If separatorView is found but tvHeaderCTA is not, id keeps this value and the exception
      // names tvHeaderCTA.
      id = R.id.tvHeaderCTA;
      AppCompatTextView tvHeaderCTA = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCTA == null) {
        break missingId;
      }

      id = R.id.tvHeaderSubTitle;
      AppCompatTextView tvHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ItemSimpleHeaderBinding((ConstraintLayout) rootView, parentLayout, separatorView,
          tvHeaderCTA, tvHeaderSubTitle, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
