/*
 * Gives typed access to the explore list layout's header container, header view, loader and list.
 * Either inflate overload inflates R.layout.fragment_home_explore_list and passes the root to
 * bind. bind finds the four children in order and throws NullPointerException naming the first
 * missing ID, so all four fields are non-null once an instance exists.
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

public final class FragmentHomeExploreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cvHeader, whereas the group class details binding uses R.id.cv_header for
   * its field of the same name.
   */
  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rv;

  private FragmentHomeExploreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvHeader, @NonNull FDHeaderView fdHeader,
      @NonNull ProgressBar loader, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.loader = loader;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeExploreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeExploreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home_explore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeExploreListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left at the first failed lookup, with id naming that view. If only fdHeader is
    // missing, cvHeader has already been found and the message names fdHeader.
    missingId: {
      id = R.id.cvHeader;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentHomeExploreListBinding((ConstraintLayout) rootView, cvHeader, fdHeader,
          loader, rv);
    }
    // Converts id into a name such as com.seltafen.fitness:id/loader for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
