/*
 * Holds typed references to the views of the upcoming group classes layout: a sticky date row, a
 * list, two progress bars, and the no-data and no-internet included layouts. Either inflate
 * overload inflates R.layout.fragment_group_class_upcoming and passes the root to bind. bind can
 * also be called on a view already inflated from that layout. bind resolves each child in a fixed
 * order and either returns the populated holder or throws NullPointerException naming the first ID
 * not found.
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
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentGroupClassUpcomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar bottomLoader;

  @NonNull
  public final ConstraintLayout clStickyDate;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final LayoutNoInternetConnectionBinding noInternetLayout;

  @NonNull
  public final RecyclerView rvUpcomingClass;

  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * Only bind calls this constructor, after each view has been resolved.
   */
  private FragmentGroupClassUpcomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar bottomLoader, @NonNull ConstraintLayout clStickyDate,
      @NonNull ConstraintLayout container, @NonNull FDHeaderView fdHeader,
      @NonNull ProgressBar loader, @NonNull LayoutNoDataBinding noDataLayout,
      @NonNull LayoutNoInternetConnectionBinding noInternetLayout,
      @NonNull RecyclerView rvUpcomingClass, @NonNull AppCompatTextView tvDate) {
    this.rootView = rootView;
    this.bottomLoader = bottomLoader;
    this.clStickyDate = clStickyDate;
    this.container = container;
    this.fdHeader = fdHeader;
    this.loader = loader;
    this.noDataLayout = noDataLayout;
    this.noInternetLayout = noInternetLayout;
    this.rvUpcomingClass = rvUpcomingClass;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupClassUpcomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupClassUpcomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_group_class_upcoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupClassUpcomingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just searched, so the
    // exception below reports the first missing view. If loader is absent, for instance, id is
    // R.id.loader and the later lookups never run.
    missingId: {
      id = R.id.bottomLoader;
      ProgressBar bottomLoader = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoader == null) {
        break missingId;
      }

      id = R.id.clStickyDate;
      ConstraintLayout clStickyDate = ViewBindings.findChildViewById(rootView, id);
      if (clStickyDate == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast fails with ClassCastException rather than
      // the missing-view exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // The include is wrapped at once, so an exception from LayoutNoDataBinding.bind leaves this
      // method before noInternetLayout is looked up.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      id = R.id.noInternetLayout;
      View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }
      LayoutNoInternetConnectionBinding binding_noInternetLayout = LayoutNoInternetConnectionBinding.bind(noInternetLayout);

      id = R.id.rvUpcomingClass;
      RecyclerView rvUpcomingClass = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcomingClass == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new FragmentGroupClassUpcomingBinding((ConstraintLayout) rootView, bottomLoader,
          clStickyDate, container, fdHeader, loader, binding_noDataLayout, binding_noInternetLayout,
          rvUpcomingClass, tvDate);
    }
    // getResourceName yields a package:type/entry string, for example
    // com.seltafen.fitness:id/tvDate when tvDate was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
