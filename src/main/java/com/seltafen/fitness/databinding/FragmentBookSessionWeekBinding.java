/*
 * Wraps the view tree of the fragment_book_session_week layout and keeps typed references to a
 * loader, a RecyclerView and a placeholder group with an image and a title. inflate builds the
 * tree and passes its root to bind, and bind can also be called directly on an existing root. bind
 * checks each required child in order and throws naming the first absent one, so a returned
 * binding always has every field set.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FragmentBookSessionWeekBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoDataPlaceholder;

  @NonNull
  public final ConstraintLayout layoutPlaceholder;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rvSessions;

  @NonNull
  public final AppCompatTextView tvNoHistoryTitle;

  private FragmentBookSessionWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoDataPlaceholder,
      @NonNull ConstraintLayout layoutPlaceholder, @NonNull ProgressBar loader,
      @NonNull RecyclerView rvSessions, @NonNull AppCompatTextView tvNoHistoryTitle) {
    this.rootView = rootView;
    this.ivNoDataPlaceholder = ivNoDataPlaceholder;
    this.layoutPlaceholder = layoutPlaceholder;
    this.loader = loader;
    this.rvSessions = rvSessions;
    this.tvNoHistoryTitle = tvNoHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookSessionWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookSessionWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below, so the view is added at
    // most once.
    View root = inflater.inflate(R.layout.fragment_book_session_week, parent, false);
    // A true attachToParent needs a non-null parent, as the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSessionWeekBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    // Resource ids here are snake_case while the fields are camelCase, e.g.
    // R.id.iv_no_data_placeholder is stored in ivNoDataPlaceholder, so a renamed id in the layout
    // must be renamed here too.
    missingId: {
      id = R.id.iv_no_data_placeholder;
      AppCompatImageView ivNoDataPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataPlaceholder == null) {
        break missingId;
      }

      id = R.id.layout_placeholder;
      ConstraintLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      // The lookup searches only under this root, so the same id name used in other layouts does
      // not collide.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rvSessions;
      RecyclerView rvSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvSessions == null) {
        break missingId;
      }

      id = R.id.tv_no_history_title;
      AppCompatTextView tvNoHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistoryTitle == null) {
        break missingId;
      }

      // The root is cast here; unlike some other layouts, no public field aliases it, so it is
      // reached only through getRoot.
      return new FragmentBookSessionWeekBinding((ConstraintLayout) rootView, ivNoDataPlaceholder,
          layoutPlaceholder, loader, rvSessions, tvNoHistoryTitle);
    }
    // If tv_no_history_title is the one missing, every earlier check passed, id still holds that
    // id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
