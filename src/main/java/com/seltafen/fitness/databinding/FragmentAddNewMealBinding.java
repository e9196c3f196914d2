/*
 * Binds the views of the add-new-meal layout to typed fields. inflate builds the view tree from
 * the layout resource and passes it to bind. bind looks up each required child by id and either
 * returns a binding that holds all of them or throws. Callers use getRoot as the screen's content
 * and reach the content container, header, progress bar and list through the public fields.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentAddNewMealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final ProgressBar pbAddItem;

  @NonNull
  public final RecyclerView rvItems;

  private FragmentAddNewMealBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull FDHeaderView fdHeader,
      @NonNull ProgressBar pbAddItem, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.content = content;
    this.fdHeader = fdHeader;
    this.pbAddItem = pbAddItem;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddNewMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNewMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params and the call
    // returns the layout's own root rather than the parent; attaching is done by hand below, so
    // bind always gets that root.
    View root = inflater.inflate(R.layout.fragment_add_new_meal, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddNewMealBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id still holds the view that was
    // missing. The checks run in a fixed order, and the first absent view ends the search.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.pbAddItem;
      ProgressBar pbAddItem = ViewBindings.findChildViewById(rootView, id);
      if (pbAddItem == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root has another type fails here with
      // ClassCastException, not with the missing-view error.
      return new FragmentAddNewMealBinding((ConstraintLayout) rootView, content, fdHeader,
          pbAddItem, rvItems);
    }
    // getResourceName turns the int id into its package:id/entry name; if rvItems were absent, the
    // message would end in id/rvItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
