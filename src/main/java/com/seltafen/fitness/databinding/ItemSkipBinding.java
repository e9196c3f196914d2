/*
 * Binds the item_skip layout, whose ConstraintLayout root holds one required FDButton under id
 * tvSkip. inflate builds the tree and bind checks for that button, throwing NullPointerException
 * with the id's resource name if it is absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

public final class ItemSkipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final FDButton tvSkip;

  private ItemSkipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParent, @NonNull FDButton tvSkip) {
    this.rootView = rootView;
    this.layoutParent = layoutParent;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; with attachToParent true the root is added through
    // addView, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_skip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutParent and rootView end up as the same root object; only the button needs a lookup.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.tvSkip;
      FDButton tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ItemSkipBinding((ConstraintLayout) rootView, layoutParent, tvSkip);
    }
    // Only the tvSkip check can break out, so id always holds R.id.tvSkip when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
