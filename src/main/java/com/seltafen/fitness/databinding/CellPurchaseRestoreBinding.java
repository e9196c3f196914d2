/*
 * Holds typed references to the cell_purchase_restore layout: a ConstraintLayout root with a
 * description text and an FDButton. inflate builds the tree and passes it to bind, or bind is used
 * on an existing root. bind either returns a binding with both children set or throws, naming the
 * first id it could not find.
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
import com.seltafen.fitness.views.FDButton;

public final class CellPurchaseRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescRestorePurchase;

  /**
   * Looked up and stored as an FDButton, not as a text view.
   */
  @NonNull
  public final FDButton tvRestorePurchase;

  private CellPurchaseRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvDescRestorePurchase,
      @NonNull FDButton tvRestorePurchase) {
    this.rootView = rootView;
    this.tvDescRestorePurchase = tvDescRestorePurchase;
    this.tvRestorePurchase = tvRestorePurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPurchaseRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPurchaseRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.cell_purchase_restore, parent, false);
    // Attaching is done manually and needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPurchaseRestoreBinding bind(@NonNull View rootView) {
    int id;
    // tvDescRestorePurchase is checked first, so if both views are absent the exception names it.
    missingId: {
      id = R.id.tvDescRestorePurchase;
      AppCompatTextView tvDescRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvDescRestorePurchase == null) {
        break missingId;
      }

      id = R.id.tvRestorePurchase;
      FDButton tvRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchase == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new CellPurchaseRestoreBinding((ConstraintLayout) rootView, tvDescRestorePurchase,
          tvRestorePurchase);
    }
    // id still holds the id of the failed lookup; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
