/*
 * Binds the fragment_group_class layout to six typed fields, including a RecyclerView, a Toolbar
 * and a nested LayoutNoDataBinding built from an included sub-layout. inflate creates the tree and
 * calls bind. bind resolves the ids in declaration order and wraps the include in its own binding.
 * It either returns the finished binding or throws naming the first id that was absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class FragmentGroupClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton ivUpcomingBooking;

  /**
   * A nested binding for the included layout, not the included view itself.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final RecyclerView rvGc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  @NonNull
  public final View view;

  private FragmentGroupClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton ivUpcomingBooking, @NonNull LayoutNoDataBinding noDataLayout,
      @NonNull RecyclerView rvGc, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvHeaderTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.ivUpcomingBooking = ivUpcomingBooking;
    this.noDataLayout = noDataLayout;
    this.rvGc = rvGc;
    this.toolbar = toolbar;
    this.tvHeaderTitle = tvHeaderTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no attachment during inflation; the optional parent only supplies layout params.
    // The addView below attaches, so a non-null parent is required if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupClassBinding bind(@NonNull View rootView) {
    // Always the id of the most recent lookup, which the failure path turns into a name.
    int id;
    missingId: {
      id = R.id.ivUpcomingBooking;
      FDButton ivUpcomingBooking = ViewBindings.findChildViewById(rootView, id);
      if (ivUpcomingBooking == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      // The include is first checked as a plain View, so a missing include reports noDataLayout
      // through the normal error path.
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // An exception from this nested bind comes out directly, before rv_gc and the later ids are
      // checked.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      id = R.id.rv_gc;
      RecyclerView rvGc = ViewBindings.findChildViewById(rootView, id);
      if (rvGc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      AppCompatTextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentGroupClassBinding((ConstraintLayout) rootView, ivUpcomingBooking,
          binding_noDataLayout, rvGc, toolbar, tvHeaderTitle, view);
    }
    // With toolbar and view both missing, only toolbar is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
