/*
 * Binds an option dialog whose root is a MaterialCardView holding an options list and a cancel row
 * with its text. The inflate overloads create the tree and always end in bind. bind takes the root
 * itself as the card, then looks up three children in order. If any child is missing, bind throws
 * a NullPointerException naming its ID.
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
import com.google.android.material.card.MaterialCardView;

/**
 * A view binder for the view {@link R.layout#layout_common_option_dialog}.
 */
public final class LayoutCommonOptionDialogBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a MaterialCardView rather than a ConstraintLayout, so
   * getRoot returns that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The root view, as a {@link MaterialCardView}.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * The view {@code layoutCancel}.
   */
  @NonNull
  public final ConstraintLayout layoutCancel;

  /**
   * The view {@code rvOptions}.
   */
  @NonNull
  public final RecyclerView rvOptions;

  /**
   * The view {@code tvCancel}.
   */
  @NonNull
  public final AppCompatTextView tvCancel;

  private LayoutCommonOptionDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout layoutCancel,
      @NonNull RecyclerView rvOptions, @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    // cardView and rootView refer to the same object, since bind passes the cast root for both.
    this.cardView = cardView;
    this.layoutCancel = layoutCancel;
    this.rvOptions = rvOptions;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is always the card root itself. A true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_common_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonOptionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is assigned. A root of the wrong type therefore throws
      // ClassCastException here rather than reaching the missing-ID path.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // From here, each lookup sets id first, so a break reports exactly the first child found
      // absent.
      id = R.id.layoutCancel;
      ConstraintLayout layoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as the private root and once as the public
      // cardView field.
      return new LayoutCommonOptionDialogBinding((MaterialCardView) rootView, cardView, layoutCancel,
          rvOptions, tvCancel);
    }
    // Builds the error text from the resource name of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
