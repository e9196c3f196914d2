/*
 * Binds the check-in share layout, with typed access to its share button, header and options list,
 * plus a nested binding for the included photo layout. The inflate overloads inflate the layout
 * and then defer to bind. bind looks up each view in a fixed order and throws on the first one
 * that is absent.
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

public final class FragmentCheckinShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnShare;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * Holds a binding object, not a view: bind wraps the included layout's root with
   * LayoutCheckInSharePhotosBinding.bind.
   */
  @NonNull
  public final LayoutCheckInSharePhotosBinding layoutComparePhotos;

  @NonNull
  public final RecyclerView rvOptions;

  private FragmentCheckinShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnShare, @NonNull FDHeaderView fdHeader,
      @NonNull LayoutCheckInSharePhotosBinding layoutComparePhotos,
      @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.fdHeader = fdHeader;
    this.layoutComparePhotos = layoutComparePhotos;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckinShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckinShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, when asked for, happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkin_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckinShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_share;
      FDButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      // The include is fetched as a plain View first, so a missing include is reported under
      // layout_compare_photos before any nested binding is built.
      id = R.id.layout_compare_photos;
      View layoutComparePhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutComparePhotos == null) {
        break missingId;
      }
      // This runs before rv_options is looked up, so the nested layout is bound even in a call
      // that then fails on rv_options.
      LayoutCheckInSharePhotosBinding binding_layoutComparePhotos = LayoutCheckInSharePhotosBinding.bind(layoutComparePhotos);

      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, or it throws ClassCastException after
      // all lookups have passed.
      return new FragmentCheckinShareBinding((ConstraintLayout) rootView, btnShare, fdHeader,
          binding_layoutComparePhotos, rvOptions);
    }
    // If btn_share is missing, id still holds R.id.btn_share when the block is left, so that name
    // is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
