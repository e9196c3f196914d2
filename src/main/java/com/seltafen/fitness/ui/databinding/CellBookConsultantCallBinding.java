/*
 * Binds the views of the cell_book_consultant_call layout. bind looks up each required child by id
 * and builds the binding only when all six are found. The inflate methods inflate the layout and
 * hand its root to bind. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.seltafen.fitness.ui.R;

public final class CellBookConsultantCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatImageView ivBookCall;

  @NonNull
  public final AppCompatTextView tvBookCall;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellBookConsultantCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView container, @NonNull View dividerLine,
      @NonNull AppCompatImageView ivBookCall, @NonNull AppCompatTextView tvBookCall,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.dividerLine = dividerLine;
    this.ivBookCall = ivBookCall;
    this.tvBookCall = tvBookCall;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBookConsultantCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBookConsultantCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent by hand below. A null parent
    // therefore works when attachToParent is false, but attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cell_book_consultant_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBookConsultantCallBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // The labeled block is left at the first missing view, which skips construction and reaches
    // the exception below. Lookups run in the order container, dividerLine, ivBookCall,
    // tvBookCall, tvSubTitle, tvTitle. For example, if both ivBookCall and tvTitle are absent, the
    // message names ivBookCall.
    missingId: {
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivBookCall;
      AppCompatImageView ivBookCall = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCall == null) {
        break missingId;
      }

      id = R.id.tvBookCall;
      AppCompatTextView tvBookCall = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCall == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellBookConsultantCallBinding((ConstraintLayout) rootView, container, dividerLine,
          ivBookCall, tvBookCall, tvSubTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
