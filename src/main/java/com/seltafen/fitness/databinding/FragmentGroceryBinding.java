/*
 * Binds the fragment_grocery layout to thirteen typed fields. One of them, includeError, is itself
 * a nested LayoutGroceryErrorBinding built from an included sub-layout. inflate builds the tree
 * and calls bind, which looks up each id in declaration order and binds the include as soon as its
 * root view is found. bind either returns a complete binding or throws naming the first missing
 * id. The root returned by getRoot must be a ConstraintLayout.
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
import com.seltafen.fitness.views.FDButton;

public final class FragmentGroceryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final FDButton btnExport;

  @NonNull
  public final FDButton btnHeaderWeek;

  @NonNull
  public final FDButton btnNext;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final View headerBorder;

  /**
   * Holds a binding for the included sub-layout rather than a raw View, so its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutGroceryErrorBinding includeError;

  @NonNull
  public final ConstraintLayout layoutAlternatives;

  @NonNull
  public final ConstraintLayout layoutData;

  @NonNull
  public final ConstraintLayout layoutError;

  @NonNull
  public final RecyclerView rvGrocery;

  @NonNull
  public final AppCompatTextView tvBottomText;

  @NonNull
  public final AppCompatTextView tvHeaderDate;

  /**
   * Private, with bind as its only caller, so each argument, including the nested binding, is
   * non-null when stored.
   */
  private FragmentGroceryBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBorder,
      @NonNull FDButton btnExport, @NonNull FDButton btnHeaderWeek, @NonNull FDButton btnNext,
      @NonNull ConstraintLayout cvHeader, @NonNull View headerBorder,
      @NonNull LayoutGroceryErrorBinding includeError,
      @NonNull ConstraintLayout layoutAlternatives, @NonNull ConstraintLayout layoutData,
      @NonNull ConstraintLayout layoutError, @NonNull RecyclerView rvGrocery,
      @NonNull AppCompatTextView tvBottomText, @NonNull AppCompatTextView tvHeaderDate) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.btnExport = btnExport;
    this.btnHeaderWeek = btnHeaderWeek;
    this.btnNext = btnNext;
    this.cvHeader = cvHeader;
    this.headerBorder = headerBorder;
    this.includeError = includeError;
    this.layoutAlternatives = layoutAlternatives;
    this.layoutData = layoutData;
    this.layoutError = layoutError;
    this.rvGrocery = rvGrocery;
    this.tvBottomText = tvBottomText;
    this.tvHeaderDate = tvHeaderDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroceryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroceryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout params. The addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_grocery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroceryBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the failure path can report the exact view that was absent.
    int id;
    // Every failed check leaves this labeled block early; only a full pass reaches the constructor
    // call.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.btnExport;
      FDButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnHeaderWeek;
      FDButton btnHeaderWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderWeek == null) {
        break missingId;
      }

      id = R.id.btnNext;
      FDButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.headerBorder;
      View headerBorder = ViewBindings.findChildViewById(rootView, id);
      if (headerBorder == null) {
        break missingId;
      }

      id = R.id.includeError;
      // Looked up as a plain View, because only its id in this layout is checked here; its own
      // children are resolved by the nested bind.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // If this nested bind throws, the exception comes out from here, and the remaining lookups
      // from layoutAlternatives onward never run.
      LayoutGroceryErrorBinding binding_includeError = LayoutGroceryErrorBinding.bind(includeError);

      id = R.id.layoutAlternatives;
      ConstraintLayout layoutAlternatives = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlternatives == null) {
        break missingId;
      }

      id = R.id.layoutData;
      ConstraintLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layoutError;
      ConstraintLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.rvGrocery;
      RecyclerView rvGrocery = ViewBindings.findChildViewById(rootView, id);
      if (rvGrocery == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      AppCompatTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvHeaderDate;
      AppCompatTextView tvHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDate == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is another type, and only after all thirteen lookups succeed.
      return new FragmentGroceryBinding((ConstraintLayout) rootView, bottomBorder, btnExport,
          btnHeaderWeek, btnNext, cvHeader, headerBorder, binding_includeError, layoutAlternatives,
          layoutData, layoutError, rvGrocery, tvBottomText, tvHeaderDate);
    }
    // When several views are absent, only the first in lookup order is named: missing btnNext and
    // tvBottomText gives a message for btnNext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
