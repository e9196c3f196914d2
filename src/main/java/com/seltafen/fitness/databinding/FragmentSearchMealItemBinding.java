/*
 * Gives typed access to the children of the fragment_search_meal_item layout: an add button, a
 * back image, a list, a separator view, an androidx SearchView and a Material AppBarLayout. Both
 * inflate overloads feed their inflated root into bind. bind resolves the six children in a fixed
 * order and builds the binding only when each is found. Otherwise it throws a NullPointerException
 * whose message holds the resource name of the first missing id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentSearchMealItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvUserAddedItems;

  @NonNull
  public final View separatorView;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so code that casts
   * or configures it must use the appcompat class.
   */
  @NonNull
  public final SearchView svmeal;

  /**
   * A Material Components AppBarLayout found by id under the root like the other children.
   */
  @NonNull
  public final AppBarLayout topView;

  private FragmentSearchMealItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ivAdd, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView rvUserAddedItems, @NonNull View separatorView, @NonNull SearchView svmeal,
      @NonNull AppBarLayout topView) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.rvUserAddedItems = rvUserAddedItems;
    this.separatorView = separatorView;
    this.svmeal = svmeal;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMealItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added by addView below rather than by the inflater, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_search_meal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMealItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAdd;
      AppCompatImageButton ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvUserAddedItems;
      RecyclerView rvUserAddedItems = ViewBindings.findChildViewById(rootView, id);
      if (rvUserAddedItems == null) {
        break missingId;
      }

      id = R.id.separatorView;
      // Typed as a plain View, so only View methods are available on it without a cast.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.svmeal;
      SearchView svmeal = ViewBindings.findChildViewById(rootView, id);
      if (svmeal == null) {
        break missingId;
      }

      id = R.id.topView;
      AppBarLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // All six references are non-null here; the root must be a ConstraintLayout for this cast to
      // succeed.
      return new FragmentSearchMealItemBinding((ConstraintLayout) rootView, ivAdd, ivBack,
          rvUserAddedItems, separatorView, svmeal, topView);
    }
    // id is the first lookup that failed; if svmeal is missing, topView is never checked and the
    // message names svmeal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
