/*
 * Gives typed access to R.layout.fragment_workout_download, whose includeEmpty child is exposed as
 * a nested NoMyFoodViewBinding rather than as a plain view. Inflating ends in bind, which checks
 * includeEmpty, loader and rvDownload in that order and throws a NullPointerException naming the
 * first missing id.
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

public final class FragmentWorkoutDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding that NoMyFoodViewBinding.bind returned for the included view, not the view
   * itself.
   */
  @NonNull
  public final NoMyFoodViewBinding includeEmpty;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rvDownload;

  private FragmentWorkoutDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoMyFoodViewBinding includeEmpty, @NonNull ProgressBar loader,
      @NonNull RecyclerView rvDownload) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.loader = loader;
    this.rvDownload = rvDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attach is left false so the root comes back for
    // bind, and it is added by hand below.
    View view = inflater.inflate(R.layout.fragment_workout_download, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentWorkoutDownloadBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.includeEmpty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The included view is bound before loader is looked up, so anything
      // NoMyFoodViewBinding.bind throws surfaces ahead of the checks for loader and rvDownload.
      NoMyFoodViewBinding binding_includeEmpty = NoMyFoodViewBinding.bind(includeEmpty);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rvDownload;
      RecyclerView rvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rvDownload == null) {
        break missingId;
      }

      return new FragmentWorkoutDownloadBinding((ConstraintLayout) rootView, binding_includeEmpty,
          loader, rvDownload);
    }
    // id holds whichever of the three ids broke out first, and getResourceName turns it into a
    // readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
