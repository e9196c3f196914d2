/*
 * Binds the explore search layout: a search field with a close icon and back button, a header
 * label, two progress bars, a result list and an included state panel. inflate builds the tree
 * from fragment_explore_search and passes its root to bind. bind looks up the eleven children in
 * declaration order and wraps the include in a NoMyFoodViewBinding before calling the private
 * constructor. A missing child stops bind with a NullPointerException naming its id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class FragmentExploreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two separate ProgressBars here, each with its own id; bind requires both.
   */
  @NonNull
  public final ProgressBar bottomLoader;

  @NonNull
  public final AppCompatImageView closeSearch;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * The same nested binding type as includeNoFav in FragmentExploreFavoriteListBinding, bound from
   * a different include id.
   */
  @NonNull
  public final NoMyFoodViewBinding includeSearchState;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final ProgressBar loader;

  /**
   * A plain View, so no cast beyond View is applied to it.
   */
  @NonNull
  public final View mockActionBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView tvHeaderText;

  /**
   * Private, so callers must go through inflate or bind, where all arguments have already been
   * found non-null.
   */
  private FragmentExploreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomLoader, @NonNull AppCompatImageView closeSearch,
      @NonNull ConstraintLayout cvHeader, @NonNull AppCompatEditText etSearch,
      @NonNull NoMyFoodViewBinding includeSearchState, @NonNull FDButton ivBack,
      @NonNull ProgressBar loader, @NonNull View mockActionBar, @NonNull RecyclerView rv,
      @NonNull View separator, @NonNull AppCompatTextView tvHeaderText) {
    this.rootView = rootView;
    this.bottomLoader = bottomLoader;
    this.closeSearch = closeSearch;
    this.cvHeader = cvHeader;
    this.etSearch = etSearch;
    this.includeSearchState = includeSearchState;
    this.ivBack = ivBack;
    this.loader = loader;
    this.mockActionBar = mockActionBar;
    this.rv = rv;
    this.separator = separator;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below controls attachment. That call requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_explore_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error path, keeping the id of the failed lookup.
    missingId: {
      id = R.id.bottomLoader;
      ProgressBar bottomLoader = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoader == null) {
        break missingId;
      }

      id = R.id.closeSearch;
      AppCompatImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.cvHeader;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.includeSearchState;
      // The include is first found as a plain View, because its root type is whatever the included
      // layout declares.
      View includeSearchState = ViewBindings.findChildViewById(rootView, id);
      if (includeSearchState == null) {
        break missingId;
      }
      // Wrapped before the remaining lookups, so anything this call throws occurs before ivBack
      // and the later views are checked.
      NoMyFoodViewBinding binding_includeSearchState = NoMyFoodViewBinding.bind(includeSearchState);

      // This layout uses R.id.ivBack, while the progression detail binding uses R.id.iv_back. They
      // are distinct ids, so each layout must declare its own spelling.
      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mockActionBar;
      View mockActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mockActionBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      AppCompatTextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      // Receives the nested binding for the include, not the raw view found above.
      return new FragmentExploreSearchBinding((ConstraintLayout) rootView, bottomLoader, closeSearch,
          cvHeader, etSearch, binding_includeSearchState, ivBack, loader, mockActionBar, rv,
          separator, tvHeaderText);
    }
    // Reached only by a break; getResourceName turns the failed id into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
