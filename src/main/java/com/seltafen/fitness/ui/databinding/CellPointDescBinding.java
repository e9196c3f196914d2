/*
 * Binds cell_point_desc, a ConstraintLayout with a numbered card, the number text, a description
 * text and a bottom line view, to typed fields. inflate creates the tree and passes its root to
 * bind. bind checks the four children in the order bottomLine, cvPointNo, tvDesc, tvPointNo and
 * throws, naming the first absent one. No binding is built unless all four are present.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellPointDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget under this id; the fields below require the
   * exact widget types given.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CardView cvPointNo;

  /**
   * Declared as TextView, so an AppCompatTextView or any other TextView subclass under this id
   * also binds.
   */
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvPointNo;

  private CellPointDescBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull CardView cvPointNo, @NonNull TextView tvDesc, @NonNull AppCompatTextView tvPointNo) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cvPointNo = cvPointNo;
    this.tvDesc = tvDesc;
    this.tvPointNo = tvPointNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPointDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPointDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added below only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_point_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPointDescBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing: a
      // layout lacking both bottomLine and tvDesc reports bottomLine.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cvPointNo;
      CardView cvPointNo = ViewBindings.findChildViewById(rootView, id);
      if (cvPointNo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPointNo;
      AppCompatTextView tvPointNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPointNo == null) {
        break missingId;
      }

      // All four lookups passed; only the root cast can still fail, with ClassCastException for a
      // non-ConstraintLayout root.
      return new CellPointDescBinding((ConstraintLayout) rootView, bottomLine, cvPointNo, tvDesc,
          tvPointNo);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
