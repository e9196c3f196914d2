/*
 * Binds the upcoming live-session list layout. The inflate overloads inflate it and pass the root
 * to bind, which finds each required child by ID. bind then either builds a holder with final
 * fields or throws, naming the first missing ID. The no-data area is exposed as its own nested
 * binding rather than a bare view, and container is the root itself.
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
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentLiveSessionUpcomingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStickyDate;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Holds a binding for the no-data subtree, so its inner views are reached through this object
   * rather than through a plain View field.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final RecyclerView rvLiveSession;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final View viewHorizontalLine;

  private FragmentLiveSessionUpcomingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStickyDate, @NonNull ConstraintLayout container,
      @NonNull FDHeaderView fdHeader, @NonNull LayoutNoDataBinding noDataLayout,
      @NonNull RecyclerView rvLiveSession, @NonNull AppCompatTextView tvDate,
      @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.clStickyDate = clStickyDate;
    this.container = container;
    this.fdHeader = fdHeader;
    this.noDataLayout = noDataLayout;
    this.rvLiveSession = rvLiveSession;
    this.tvDate = tvDate;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSessionUpcomingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveSessionUpcomingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. Attaching, when asked
    // for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_session_upcoming_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSessionUpcomingListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null; the ID left in id is the one
    // reported after the block.
    missingId: {
      id = R.id.clStickyDate;
      ConstraintLayout clStickyDate = ViewBindings.findChildViewById(rootView, id);
      if (clStickyDate == null) {
        break missingId;
      }

      // Taken from the root directly rather than looked up, so container and getRoot return the
      // same view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // The found view becomes the root of a nested LayoutNoDataBinding, and that object, not the
      // view, is what gets stored and passed to the constructor.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      id = R.id.rvLiveSession;
      RecyclerView rvLiveSession = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveSession == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      return new FragmentLiveSessionUpcomingListBinding((ConstraintLayout) rootView, clStickyDate,
          container, fdHeader, binding_noDataLayout, rvLiveSession, tvDate, viewHorizontalLine);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
