/*
 * Wraps the view tree of the fragment_book_session layout and keeps typed references to its child
 * views, so callers need not look them up by id. Callers either use inflate, which builds the tree
 * and hands its root to bind, or call bind on a root they already have. bind looks up each
 * required child in turn, stops at the first one that is absent and throws with that id's resource
 * name. Every field is final and set once in the private constructor, so a returned binding always
 * has all of its views. The included no-internet layout is exposed through its own nested binding
 * instead of as a plain view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentBookSessionBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final FDButton btConfirm;

  /**
   * Same object as the root, because bind assigns the cast root view here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final ProgressBar loader;

  /**
   * Nested binding built from the included layout's root, so that layout's own child views are
   * reached through it.
   */
  @NonNull
  public final LayoutNoInternetConnectionBinding noInternetLayout;

  @NonNull
  public final RecyclerView rvSlots;

  @NonNull
  public final AppCompatTextView tvNoDataTitle;

  @NonNull
  public final View viewHorizontalBottom;

  private FragmentBookSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomView, @NonNull FDButton btConfirm,
      @NonNull ConstraintLayout container, @NonNull FDHeaderView fdHeader,
      @NonNull ConstraintLayout innerContainer, @NonNull ProgressBar loader,
      @NonNull LayoutNoInternetConnectionBinding noInternetLayout,
      @NonNull RecyclerView rvSlots, @NonNull AppCompatTextView tvNoDataTitle,
      @NonNull View viewHorizontalBottom) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btConfirm = btConfirm;
    this.container = container;
    this.fdHeader = fdHeader;
    this.innerContainer = innerContainer;
    this.loader = loader;
    this.noInternetLayout = noInternetLayout;
    this.rvSlots = rvSlots;
    this.tvNoDataTitle = tvNoDataTitle;
    this.viewHorizontalBottom = viewHorizontalBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be taken from it; attachToRoot is
    // false and attaching happens below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_book_session, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSessionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    // id always holds the id of the last view looked up, so a break leaves it naming the view that
    // was absent. The lookup order decides which id is reported when several views are missing,
    // e.g. if both bottomView and rvSlots are absent, only bottomView is named.
    missingId: {
      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      FDButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a layout whose root is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }
      // Binding the included layout runs that binding's own checks, so a child missing inside it
      // fails there, after noInternetLayout itself was found.
      LayoutNoInternetConnectionBinding binding_noInternetLayout = LayoutNoInternetConnectionBinding.bind(noInternetLayout);

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.tvNoDataTitle;
      AppCompatTextView tvNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTitle == null) {
        break missingId;
      }

      id = R.id.viewHorizontalBottom;
      View viewHorizontalBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalBottom == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again for the
      // private rootView field.
      return new FragmentBookSessionBinding((ConstraintLayout) rootView, bottomView, btConfirm,
          container, fdHeader, innerContainer, loader, binding_noInternetLayout, rvSlots,
          tvNoDataTitle, viewHorizontalBottom);
    }
    // getResourceName turns the numeric id into its resource name, so a missing btConfirm is
    // reported by name and not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
