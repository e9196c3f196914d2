/*
 * Binds the fragment_about_trainer_dynamic layout to three typed fields: a rate button, a header
 * view and a RecyclerView. The root ConstraintLayout is reached through getRoot. Inflation always
 * goes through bind, which succeeds only if every one of the three IDs resolves.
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
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;

public final class FragmentAboutTrainerDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnRate;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAboutTrainerDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnRate, @NonNull FDHeaderView fdHeader,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.fdHeader = fdHeader;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutTrainerDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutTrainerDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that fit parent, and
    // it keeps bind working on the new root rather than on parent. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_trainer_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutTrainerDynamicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run as btnRate, fdHeader, then recyclerView. If btnRate is missing, the later
      // two are never searched, and the error names only btnRate.
      id = R.id.btnRate;
      // The generic result is cast to FDButton on assignment, so the view with this ID must be an
      // FDButton or a subclass of it.
      FDButton btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed; it is kept as the private
      // root.
      return new FragmentAboutTrainerDynamicBinding((ConstraintLayout) rootView, btnRate, fdHeader,
          recyclerView);
    }
    // id still holds whichever lookup came back null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
