/*
 * Binds the views of the layout_update_app_icon layout to typed fields, so callers reach its card,
 * button, two text views and image without doing their own lookups. inflate builds the view tree
 * from the layout resource and hands it to bind, and bind can also be called on a tree built
 * elsewhere. bind looks up each child by id in a fixed order and throws on the first one that is
 * absent, so every field of a built instance is non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class LayoutUpdateAppIconBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the root view, because bind casts rootView instead of looking this view up by
   * id.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FDButton cta1;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView titleText;

  private LayoutUpdateAppIconBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull FDButton cta1,
      @NonNull AppCompatTextView descTv, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cta1 = cta1;
    this.descTv = descTv;
    this.ivIcon = ivIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; addView below does that instead, so a caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.layout_update_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateAppIconBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.cta1;
      FDButton cta1 = ViewBindings.findChildViewById(rootView, id);
      if (cta1 == null) {
        break missingId;
      }

      id = R.id.descTv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutUpdateAppIconBinding((MaterialCardView) rootView, cardView, cta1, descTv,
          ivIcon, titleText);
    }
    // Reached only through a break, with id still set to the lookup that returned null. For
    // example, with cta1 present and descTv absent, id is R.id.descTv and getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
