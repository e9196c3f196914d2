/*
 * Wraps the view tree of the fragment_browse_recipe layout and keeps typed references to its
 * header, search field, close icon, separator and a FrameLayout content area. inflate builds the
 * tree and passes the root to bind; bind can also be called on a root obtained elsewhere. bind
 * looks up each child in a fixed order and throws with the resource name of the first absent one,
 * so a returned binding never holds a null view. The fields are final and set only by the private
 * constructor.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentBrowseRecipeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeSearch;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Stored from the lookup of R.id.main_content, so the field name differs from the snake_case id.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final View tabSeparator;

  private FragmentBrowseRecipeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeSearch, @NonNull ConstraintLayout cvHeader,
      @NonNull AppCompatEditText etSearch, @NonNull FDHeaderView fdHeader,
      @NonNull FrameLayout mainContent, @NonNull ConstraintLayout searchLayout,
      @NonNull View tabSeparator) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.cvHeader = cvHeader;
    this.etSearch = etSearch;
    this.fdHeader = fdHeader;
    this.mainContent = mainContent;
    this.searchLayout = searchLayout;
    this.tabSeparator = tabSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so the view is never
    // added twice.
    View root = inflater.inflate(R.layout.fragment_browse_recipe, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseRecipeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    // id keeps the last id looked up, so a break leaves it naming the missing view; with
    // closeSearch and etSearch both absent, closeSearch is reported because it is checked first.
    missingId: {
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
      // The generic lookup takes its type from this assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-view error.
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.tabSeparator;
      View tabSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tabSeparator == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view; the root is cast to ConstraintLayout
      // here.
      return new FragmentBrowseRecipeBinding((ConstraintLayout) rootView, closeSearch, cvHeader,
          etSearch, fdHeader, mainContent, searchLayout, tabSeparator);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
