/*
 * Binds the water detail layout, including a nested header with its own binding. inflate creates
 * the tree and hands the root to bind. bind finds eight children by ID and turns the last one into
 * a WaterHeaderContentBinding. It constructs this binding only after all of these steps succeed,
 * and otherwise throws, naming the first ID not found.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class FragmentWaterDetailHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final FDButton ivEdit;

  /**
   * Typed as a plain View, as is topView, so the lookup accepts any view class under these IDs.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvNoLogs;

  @NonNull
  public final RecyclerView waterDetailRecyclerview;

  /**
   * This field is a nested binding rather than a view. The header's children are reached through
   * it, and its root is the view found under R.id.waterHeaderLayout.
   */
  @NonNull
  public final WaterHeaderContentBinding waterHeaderLayout;

  private FragmentWaterDetailHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dateText, @NonNull FDButton ivBack, @NonNull FDButton ivEdit,
      @NonNull View seperator, @NonNull View topView, @NonNull TextView tvNoLogs,
      @NonNull RecyclerView waterDetailRecyclerview,
      @NonNull WaterHeaderContentBinding waterHeaderLayout) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.seperator = seperator;
    this.topView = topView;
    this.tvNoLogs = tvNoLogs;
    this.waterDetailRecyclerview = waterDetailRecyclerview;
    this.waterHeaderLayout = waterHeaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterDetailHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterDetailHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the root is what bind gets. The parent only supplies layout
    // params, and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_water_detail_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterDetailHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out and is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, whose ID is left in id for the error
      // message.
      id = R.id.dateText;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      FDButton ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvNoLogs;
      TextView tvNoLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogs == null) {
        break missingId;
      }

      id = R.id.water_detail_recyclerview;
      RecyclerView waterDetailRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (waterDetailRecyclerview == null) {
        break missingId;
      }

      id = R.id.waterHeaderLayout;
      // Fetched as a plain View and handed on whole. A miss here is reported like any other.
      View waterHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterHeaderLayout == null) {
        break missingId;
      }
      // Runs only after every direct lookup has succeeded. Any exception from the nested bind
      // propagates out of this method unchanged.
      WaterHeaderContentBinding binding_waterHeaderLayout = WaterHeaderContentBinding.bind(waterHeaderLayout);

      return new FragmentWaterDetailHomeBinding((ConstraintLayout) rootView, dateText, ivBack, ivEdit,
          seperator, topView, tvNoLogs, waterDetailRecyclerview, binding_waterHeaderLayout);
    }
    // Example: with tvNoLogs missing, id is R.id.tvNoLogs, so the message names tvNoLogs and the
    // last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
