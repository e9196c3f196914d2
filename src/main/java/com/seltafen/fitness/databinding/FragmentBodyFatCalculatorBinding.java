/*
 * Binds the body-fat calculator layout: a header, an included top separator wrapped in its own
 * LineSeparatorWithoutMarginBinding, and a list. inflate builds the tree without attaching it,
 * optionally adds it to parent, and calls bind. bind resolves the three children in order and
 * either returns the binding or throws with the first missing id's name.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.databinding.LineSeparatorWithoutMarginBinding;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentBodyFatCalculatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final LineSeparatorWithoutMarginBinding includeTopSeparator;

  @NonNull
  public final RecyclerView rvBodyFat;

  private FragmentBodyFatCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDHeaderView fdHeader,
      @NonNull LineSeparatorWithoutMarginBinding includeTopSeparator,
      @NonNull RecyclerView rvBodyFat) {
    this.rootView = rootView;
    this.fdHeader = fdHeader;
    this.includeTopSeparator = includeTopSeparator;
    this.rvBodyFat = rvBodyFat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodyFatCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBodyFatCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the call returns the layout root, which bind casts;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_body_fat_calculator, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBodyFatCalculatorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, if
    // fdHeader is found but include_top_separator is not, the message names include_top_separator.
    missingId: {
      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.include_top_separator;
      // The include is located as a plain View so its presence is checked before its own binding
      // is built.
      View includeTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (includeTopSeparator == null) {
        break missingId;
      }
      // The nested bind resolves the separator's internals. A failure there throws from
      // LineSeparatorWithoutMarginBinding, not from the message below.
      LineSeparatorWithoutMarginBinding binding_includeTopSeparator = LineSeparatorWithoutMarginBinding.bind(includeTopSeparator);

      id = R.id.rv_body_fat;
      RecyclerView rvBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (rvBodyFat == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException at this
      // cast.
      return new FragmentBodyFatCalculatorBinding((ConstraintLayout) rootView, fdHeader,
          binding_includeTopSeparator, rvBodyFat);
    }
    // getResourceName converts the leftover id into package:id/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
