/*
 * Binds the explore purchase bar: a title, two FDButtons and a top separator inside a
 * ConstraintLayout root. bind looks up each child by id, except layoutPurchase, which is the root
 * itself, and throws a NullPointerException naming the first missing id. The inflate overloads
 * build the tree from layout_explore_purchase and delegate to bind.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class LayoutExplorePurchaseBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FDButton btnPurchase;

  /**
   * Holds the same ConstraintLayout object that getRoot returns, not a separate child.
   */
  public final ConstraintLayout layoutPurchase;

  /**
   * Declared as a plain View, so any view class with id topSeparator satisfies the lookup.
   */
  public final View topSeparator;

  /**
   * Bound as an FDButton, so the element with id tvAction must be an FDButton or a subclass.
   */
  public final FDButton tvAction;

  public final AppCompatTextView tvTitle;

  private LayoutExplorePurchaseBinding(ConstraintLayout rootView, FDButton btnPurchase,
      ConstraintLayout layoutPurchase, View topSeparator, FDButton tvAction,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.layoutPurchase = layoutPurchase;
    this.topSeparator = topSeparator;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutExplorePurchaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExplorePurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_explore_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExplorePurchaseBinding bind(View rootView) {
    // Each lookup sets id first so the error names the missing view.
    int id;
    missingId: {
      id = R.id.btnPurchase;
      FDButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so this step cannot break out and
      // leaves id unchanged.
      ConstraintLayout layoutPurchase = (ConstraintLayout) rootView;

      id = R.id.topSeparator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      id = R.id.tvAction;
      FDButton tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutExplorePurchaseBinding((ConstraintLayout) rootView, btnPurchase,
          layoutPurchase, topSeparator, tvAction, tvTitle);
    }
    // id here is the lookup that failed; for example it is topSeparator if btnPurchase was found
    // but the separator was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
