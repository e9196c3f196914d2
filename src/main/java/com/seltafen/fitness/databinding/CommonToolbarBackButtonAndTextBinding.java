/*
 * Binds a toolbar layout whose Toolbar root holds a back button image and a title text. inflate
 * creates the layout and passes its root to bind. bind looks up the back button, casts the root,
 * then looks up the title. The root is exposed both through getRoot and through
 * tbWithBackButtonAndText.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CommonToolbarBackButtonAndTextBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivToolbarBackButton;

  /**
   * The root itself, not a child: it is the same object getRoot returns.
   */
  @NonNull
  public final Toolbar tbWithBackButtonAndText;

  @NonNull
  public final AppCompatTextView tvTitleText;

  private CommonToolbarBackButtonAndTextBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView ivToolbarBackButton, @NonNull Toolbar tbWithBackButtonAndText,
      @NonNull AppCompatTextView tvTitleText) {
    this.rootView = rootView;
    this.ivToolbarBackButton = ivToolbarBackButton;
    this.tbWithBackButtonAndText = tbWithBackButtonAndText;
    this.tvTitleText = tvTitleText;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBackButtonAndTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBackButtonAndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, and attaching is done by addView below. That needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_toolbar_back_button_and_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBackButtonAndTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivToolbarBackButton;
      AppCompatImageView ivToolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBackButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a Toolbar throws
      // ClassCastException after the back button was found, but before the title is checked.
      Toolbar tbWithBackButtonAndText = (Toolbar) rootView;

      id = R.id.tvTitleText;
      AppCompatTextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      return new CommonToolbarBackButtonAndTextBinding((Toolbar) rootView, ivToolbarBackButton,
          tbWithBackButtonAndText, tvTitleText);
    }
    // If either child is absent, its full resource name is put into a NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
