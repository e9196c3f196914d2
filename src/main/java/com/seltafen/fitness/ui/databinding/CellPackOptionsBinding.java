/*
 * Binds the cell_pack_options layout, a LinearLayout root holding a pack-type text view and a
 * price-info text view, to typed fields. inflate creates the views and defers to bind, which looks
 * up both text views in order and throws, naming the first one that is absent.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellPackOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvPackPriceInfo;

  @NonNull
  public final AppCompatTextView tvPackType;

  private CellPackOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvPackPriceInfo, @NonNull AppCompatTextView tvPackType) {
    this.rootView = rootView;
    this.tvPackPriceInfo = tvPackPriceInfo;
    this.tvPackType = tvPackType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPackOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPackOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below rather than the inflater; a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.cell_pack_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPackOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvPackPriceInfo;
      // The lookup's generic type comes from this assignment, so a view with this id that is not
      // an AppCompatTextView fails here with ClassCastException rather than returning null.
      AppCompatTextView tvPackPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPackPriceInfo == null) {
        break missingId;
      }

      id = R.id.tvPackType;
      AppCompatTextView tvPackType = ViewBindings.findChildViewById(rootView, id);
      if (tvPackType == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a LinearLayout fails here even
      // though both children were found.
      return new CellPackOptionsBinding((LinearLayout) rootView, tvPackPriceInfo, tvPackType);
    }
    // If both views are absent, only tvPackPriceInfo is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
