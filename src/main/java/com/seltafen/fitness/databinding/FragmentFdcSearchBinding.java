/*
 * Binds the fragment_fdc_search layout: a button, an included empty-state view, a progress bar and
 * a RecyclerView under a ConstraintLayout root. inflate creates the view tree and passes its root
 * to bind, which finds each child by id in order and builds the binding only if every one exists.
 * The included view is found as a plain View and then wrapped in its own NoMealViewBinding, so
 * callers reach its children through that nested binding.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

@SuppressWarnings("all")
public final class FragmentFdcSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addMealBtn;

  /**
   * This is a nested binding for the included layout, not a View; use its getRoot() to get the
   * view itself.
   */
  @NonNull
  public final NoMealViewBinding noMealAddedView;

  @NonNull
  public final ProgressBar progressFdcInitial;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFdcSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addMealBtn, @NonNull NoMealViewBinding noMealAddedView,
      @NonNull ProgressBar progressFdcInitial, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addMealBtn = addMealBtn;
    this.noMealAddedView = noMealAddedView;
    this.progressFdcInitial = progressFdcInitial;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFdcSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFdcSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fdc_search, parent, false);
    // The inflater was told not to attach, so attaching happens only here; attachToParent true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFdcSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addMealBtn;
      AppCompatButton addMealBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMealBtn == null) {
        break missingId;
      }

      id = R.id.noMealAddedView;
      View noMealAddedView = ViewBindings.findChildViewById(rootView, id);
      if (noMealAddedView == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so it runs even if a later view turns out
      // to be missing and the method throws.
      NoMealViewBinding binding_noMealAddedView = NoMealViewBinding.bind(noMealAddedView);

      id = R.id.progressFdcInitial;
      ProgressBar progressFdcInitial = ViewBindings.findChildViewById(rootView, id);
      if (progressFdcInitial == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentFdcSearchBinding((ConstraintLayout) rootView, addMealBtn,
          binding_noMealAddedView, progressFdcInitial, recyclerView);
    }
    // id holds the id of the failed lookup; getResourceName turns it into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
