/*
 * Holds a card layout's ConstraintLayout root together with three text views and a Guideline found
 * inside it. inflate always delegates to bind, and bind checks the children by id in a fixed
 * order, throwing with the resource name of the first one missing. The field mainContent is the
 * root itself, so the binding exposes the same view under two names.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardRecipeVerticalContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; only rootView is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvQty;

  @NonNull
  public final AppCompatTextView tvQtySuffix;

  @NonNull
  public final Guideline verticalGuideline;

  private CardRecipeVerticalContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvQty, @NonNull AppCompatTextView tvQtySuffix,
      @NonNull Guideline verticalGuideline) {
    // rootView and mainContent are both assigned the view that bind received.
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tvContent = tvContent;
    this.tvQty = tvQty;
    this.tvQtySuffix = tvQtySuffix;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecipeVerticalContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecipeVerticalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; if attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.card_recipe_vertical_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecipeVerticalContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root view itself is mainContent, so it is cast instead of looked up and can never be
      // the reported missing view; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      // From here a failed lookup breaks out with id still set, so the error names the first
      // missing view among the four.
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvQty;
      AppCompatTextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvQtySuffix;
      AppCompatTextView tvQtySuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvQtySuffix == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      // The lookup result must be a Guideline, since the assignment casts it; a view of another
      // class here throws ClassCastException.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CardRecipeVerticalContentBinding((ConstraintLayout) rootView, mainContent,
          tvContent, tvQty, tvQtySuffix, verticalGuideline);
    }
    // Resolves the failing id to its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
