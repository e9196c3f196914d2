/*
 * Gives typed access to the active-plan card: its MaterialCardView root and four text views,
 * tvActivePlan, tvPlanExpiry, tvPlanName and tvPlanType. inflate builds
 * R.layout.layout_active_plan and defers to bind, which also accepts a card inflated elsewhere.
 * bind resolves the four children in a fixed order and constructs the binding only once every
 * lookup succeeds, so a binding never holds a null view.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutActivePlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; both are set from the one cast of the root in bind.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final AppCompatTextView tvActivePlan;

  @NonNull
  public final AppCompatTextView tvPlanExpiry;

  @NonNull
  public final AppCompatTextView tvPlanName;

  @NonNull
  public final AppCompatTextView tvPlanType;

  private LayoutActivePlanBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull AppCompatTextView tvActivePlan,
      @NonNull AppCompatTextView tvPlanExpiry, @NonNull AppCompatTextView tvPlanName,
      @NonNull AppCompatTextView tvPlanType) {
    this.rootView = rootView;
    this.container = container;
    this.tvActivePlan = tvActivePlan;
    this.tvPlanExpiry = tvPlanExpiry;
    this.tvPlanName = tvPlanName;
    this.tvPlanType = tvPlanType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters here; attaching is a separate step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_active_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivePlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException instead of the missing-view error.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.tvActivePlan;
      AppCompatTextView tvActivePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePlan == null) {
        break missingId;
      }

      id = R.id.tvPlanExpiry;
      AppCompatTextView tvPlanExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanExpiry == null) {
        break missingId;
      }

      id = R.id.tvPlanName;
      AppCompatTextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tvPlanType;
      AppCompatTextView tvPlanType = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanType == null) {
        break missingId;
      }

      return new LayoutActivePlanBinding((MaterialCardView) rootView, container, tvActivePlan,
          tvPlanExpiry, tvPlanName, tvPlanType);
    }
    // Reached only through a break; id names the first child not found, e.g. R.id.tvPlanName when
    // the expiry view exists but the name view does not, and tvPlanType is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
