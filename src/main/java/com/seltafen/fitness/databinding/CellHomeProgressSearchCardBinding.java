/*
 * Binds the search card layout to typed fields. Inflate builds the view tree and passes it to
 * bind, which takes the card root as cvLayout and looks up the single tv_title text view. With
 * only one required child, bind checks it inline instead of using a labeled block, and throws a
 * NullPointerException naming the ID when it is absent.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class CellHomeProgressSearchCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellHomeProgressSearchCardBinding(@NonNull CardView rootView,
      @NonNull CardView cvLayout, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvLayout = cvLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHomeProgressSearchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHomeProgressSearchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent stays false so that the card root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.cell_home_progress_search_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHomeProgressSearchCardBinding bind(@NonNull View rootView) {
    CardView cvLayout = (CardView) rootView;

    int id = R.id.tv_title;
    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CellHomeProgressSearchCardBinding((CardView) rootView, cvLayout, tvTitle);
  }
}
