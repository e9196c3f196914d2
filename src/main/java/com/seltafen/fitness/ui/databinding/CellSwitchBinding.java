/*
 * Binds cell_switch, a ConstraintLayout row with a key label, a switch, a vertical guideline and
 * an included separator, to typed fields. inflate creates the row and passes it to bind. bind
 * checks the border, switch, label and guideline in that order and throws, naming the first
 * missing id. The separator is wrapped in its own binding object, held in bottomBorder.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class CellSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding for the included start-margin separator, not a View; its views are reached through
   * that binding.
   */
  @NonNull
  public final LineSeparatorWithStartMarginBinding bottomBorder;

  @NonNull
  public final SwitchCompat swSwitch;

  @NonNull
  public final AppCompatTextView tvKey;

  /**
   * A Guideline is a View, so it is looked up like the other children, and its absence aborts the
   * bind just as a missing widget would.
   */
  @NonNull
  public final Guideline verticalGuideline;

  private CellSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineSeparatorWithStartMarginBinding bottomBorder, @NonNull SwitchCompat swSwitch,
      @NonNull AppCompatTextView tvKey, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.swSwitch = swSwitch;
    this.tvKey = tvKey;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; attaching happens below, when
    // attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }
      // The included root is bound by its own class; any exception from that call propagates
      // directly rather than through the missing-id message.
      LineSeparatorWithStartMarginBinding binding_bottomBorder = LineSeparatorWithStartMarginBinding.bind(bottomBorder);

      id = R.id.swSwitch;
      // The lookup is typed by this assignment, so a view under this id that is not a SwitchCompat
      // fails with ClassCastException.
      SwitchCompat swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.tvKey;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      // Checked last, so a layout missing both the label and the guideline reports tvKey.
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new CellSwitchBinding((ConstraintLayout) rootView, binding_bottomBorder, swSwitch,
          tvKey, verticalGuideline);
    }
    // Converts the recorded id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
