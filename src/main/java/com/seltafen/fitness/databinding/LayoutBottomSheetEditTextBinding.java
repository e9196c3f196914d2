/*
 * Gives typed access to a bottom sheet layout that holds a done button and a review text field.
 * Either inflate overload builds the view tree and passes its root to bind, which finds each
 * required child and creates the binding. Callers may also call bind directly on a view that is
 * already inflated. Every field is set once in the private constructor and never changes.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

/**
 * A view binder for the view {@link R.layout#layout_bottom_sheet_edit_text}.
 */
public final class LayoutBottomSheetEditTextBinding implements ViewBinding {
  /**
   * The same object bind received, so getRoot hands back the whole tree rather than one of its
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view {@code btn_done}.
   */
  @NonNull
  public final FDButton btnDone;

  /**
   * The view {@code edtReview}.
   */
  @NonNull
  public final AppCompatEditText edtReview;

  private LayoutBottomSheetEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnDone, @NonNull AppCompatEditText edtReview) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtReview = edtReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's own root, with the parent only
    // supplying layout params. Attaching is done by hand below, so a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view in lookup order.
    missingId: {
      id = R.id.btn_done;
      FDButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.edtReview;
      AppCompatEditText edtReview = ViewBindings.findChildViewById(rootView, id);
      if (edtReview == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutBottomSheetEditTextBinding((ConstraintLayout) rootView, btnDone, edtReview);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
