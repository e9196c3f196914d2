/*
 * Binds the fragment_order_history layout: an order list, a header, and an empty-state group made
 * of an image, title, subtitle and an explore button inside its own ConstraintLayout. Both inflate
 * overloads end in bind, which searches each id in a fixed order, wraps the header's included root
 * in HeaderViewBinding, and either returns a binding with every field non-null or throws
 * NullPointerException naming the first id it could not find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.HeaderViewBinding;

/**
 * A wrapper for the R.layout.fragment_order_history layout file.
 * This binding also provides direct access to the internal views using IDs like {@link #header}.
 *
 * @see R.layout.fragment_order_history
 */
public final class FragmentOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnExplorePlans;

  /**
   * A nested binding over the included header layout, imported from the ui.databinding package;
   * its views are reached through HeaderViewBinding's fields.
   */
  @NonNull
  public final HeaderViewBinding header;

  @NonNull
  public final AppCompatImageView ivNoDataPlaceholder;

  /**
   * A ConstraintLayout inside the root that holds the empty-state views, distinct from rootView,
   * so hiding or showing it affects only that group.
   */
  @NonNull
  public final ConstraintLayout layoutPlaceholder;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final AppCompatTextView tvNoHistorySubtitle;

  @NonNull
  public final AppCompatTextView tvNoHistoryTitle;

  private FragmentOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnExplorePlans, @NonNull HeaderViewBinding header,
      @NonNull AppCompatImageView ivNoDataPlaceholder,
      @NonNull ConstraintLayout layoutPlaceholder, @NonNull RecyclerView rvOrder,
      @NonNull AppCompatTextView tvNoHistorySubtitle,
      @NonNull AppCompatTextView tvNoHistoryTitle) {
    this.rootView = rootView;
    this.btnExplorePlans = btnExplorePlans;
    this.header = header;
    this.ivNoDataPlaceholder = ivNoDataPlaceholder;
    this.layoutPlaceholder = layoutPlaceholder;
    this.rvOrder = rvOrder;
    this.tvNoHistorySubtitle = tvNoHistorySubtitle;
    this.tvNoHistoryTitle = tvNoHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Several ids here are snake case, such as btn_explore_plans, iv_no_data_placeholder and
      // layout_placeholder, while their fields are camel case; rvOrder and header keep the same
      // spelling in both.
      id = R.id.btn_explore_plans;
      AppCompatButton btnExplorePlans = ViewBindings.findChildViewById(rootView, id);
      if (btnExplorePlans == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built only after the null check, so HeaderViewBinding.bind always gets the included root
      // view.
      HeaderViewBinding binding_header = HeaderViewBinding.bind(header);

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

      id = R.id.rvOrder;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tv_no_history_subtitle;
      AppCompatTextView tvNoHistorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistorySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_no_history_title;
      AppCompatTextView tvNoHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistoryTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast makes a non-ConstraintLayout root
      // fail with ClassCastException.
      return new FragmentOrderHistoryBinding((ConstraintLayout) rootView, btnExplorePlans,
          binding_header, ivNoDataPlaceholder, layoutPlaceholder, rvOrder, tvNoHistorySubtitle,
          tvNoHistoryTitle);
    }
    // Holds the id of whichever lookup failed first; for example, if both rvOrder and
    // tv_no_history_title are absent, only rvOrder's resource name reaches the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
