/*
 * Holds a card layout's ConstraintLayout root with two children: a TextView in tvDesc and an
 * AppCompatImageView in tvPointNo. inflate hands the new view to bind, which checks tvDesc then
 * tvPointNo and throws naming the first one missing before calling the private constructor.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CardUnorderedPointDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  /**
   * Held as an AppCompatImageView, so the view with this id must be one or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvPointNo;

  private CardUnorderedPointDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDesc, @NonNull AppCompatImageView tvPointNo) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvPointNo = tvPointNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUnorderedPointDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUnorderedPointDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.card_unordered_point_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUnorderedPointDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tvDesc is missing the block exits at the first check, so tvPointNo is not looked up and
    // the message names tvDesc.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPointNo;
      AppCompatImageView tvPointNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPointNo == null) {
        break missingId;
      }

      // Cast requires the root to be a ConstraintLayout, or ClassCastException is thrown.
      return new CardUnorderedPointDetailsBinding((ConstraintLayout) rootView, tvDesc, tvPointNo);
    }
    // Resolves the failing id to its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
