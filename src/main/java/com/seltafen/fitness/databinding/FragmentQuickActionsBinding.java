/*
 * Gives typed access to the quick actions layout: a title, a RecyclerView of actions and an
 * included top separator. inflate creates the layout and defers to bind. bind checks the three
 * required children in order and builds the binding only when all are present, otherwise it throws
 * with the missing id's name.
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
import com.seltafen.fitness.ui.databinding.LineSeparatorWithoutMarginBinding;

public final class FragmentQuickActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The included separator is held as its own binding object, created from the included layout's
   * root view.
   */
  @NonNull
  public final LineSeparatorWithoutMarginBinding includeTopSeparator;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentQuickActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithoutMarginBinding includeTopSeparator,
      @NonNull RecyclerView rvActions, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.includeTopSeparator = includeTopSeparator;
    this.rvActions = rvActions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added manually afterwards, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_quick_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickActionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the missing view. If rvActions is
    // absent, the separator lookup passes and the break leaves id as R.id.rvActions.
    missingId: {
      id = R.id.includeTopSeparator;
      View includeTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeTopSeparator == null) {
        break missingId;
      }
      LineSeparatorWithoutMarginBinding binding_includeTopSeparator = LineSeparatorWithoutMarginBinding.bind(includeTopSeparator);

      id = R.id.rvActions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentQuickActionsBinding((ConstraintLayout) rootView,
          binding_includeTopSeparator, rvActions, tvTitle);
    }
    // Only reached via a break; the resource name of id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
