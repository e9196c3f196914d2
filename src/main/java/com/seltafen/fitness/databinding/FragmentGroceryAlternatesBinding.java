/*
 * Binds the fragment_grocery_alternates layout to six typed fields; two of them are nested
 * ConstraintLayout containers and one is a RecyclerView. inflate builds the tree and passes its
 * root to bind. bind checks every id in a fixed order and throws naming the first one absent.
 * Otherwise it returns a binding whose root, from getRoot, is the layout's ConstraintLayout.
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

public final class FragmentGroceryAlternatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnSave;

  /**
   * A ConstraintLayout inside the root, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final View headerBorder;

  @NonNull
  public final ConstraintLayout layoutNavigation;

  @NonNull
  public final RecyclerView rvGrocery;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  private FragmentGroceryAlternatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnSave, @NonNull ConstraintLayout cvHeader, @NonNull View headerBorder,
      @NonNull ConstraintLayout layoutNavigation, @NonNull RecyclerView rvGrocery,
      @NonNull AppCompatTextView tvHeaderTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cvHeader = cvHeader;
    this.headerBorder = headerBorder;
    this.layoutNavigation = layoutNavigation;
    this.rvGrocery = rvGrocery;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroceryAlternatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroceryAlternatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in the addView below, so attachToParent true needs a non-null parent even
    // though the parameter is nullable.
    View root = inflater.inflate(R.layout.fragment_grocery_alternates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroceryAlternatesBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so on failure it holds the id that came back null.
    int id;
    // Breaking out of this block skips the constructor and lands on the exception path.
    missingId: {
      id = R.id.btnSave;
      FDButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.layoutNavigation;
      ConstraintLayout layoutNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavigation == null) {
        break missingId;
      }

      id = R.id.rvGrocery;
      RecyclerView rvGrocery = ViewBindings.findChildViewById(rootView, id);
      if (rvGrocery == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a ConstraintLayout; any other
      // root type throws ClassCastException here.
      return new FragmentGroceryAlternatesBinding((ConstraintLayout) rootView, btnSave, cvHeader,
          headerBorder, layoutNavigation, rvGrocery, tvHeaderTitle);
    }
    // Only the first missing view is reported: with rvGrocery and tvHeaderTitle both absent, the
    // message names rvGrocery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
