/*
 * Binds the dialog_weekday_sheet layout, a ConstraintLayout root that holds a button, a text view
 * and seven check boxes, each exposed as a public final field. Both inflate overloads build the
 * layout and pass its root to bind, which can also be called on a view tree inflated elsewhere.
 * bind resolves the nine ids one at a time and throws on the first one that is absent, so callers
 * never receive a partly filled instance.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class DialogWeekdaySheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatTextView selectWeekdayTitle;

  @NonNull
  public final AppCompatCheckBox weekDayFri;

  @NonNull
  public final AppCompatCheckBox weekDayMon;

  @NonNull
  public final AppCompatCheckBox weekDaySat;

  @NonNull
  public final AppCompatCheckBox weekDaySun;

  @NonNull
  public final AppCompatCheckBox weekDayThu;

  @NonNull
  public final AppCompatCheckBox weekDayTue;

  @NonNull
  public final AppCompatCheckBox weekDayWed;

  /**
   * The seven check boxes share one type and are taken in alphabetical order of their names, not
   * weekday order. A reordered argument list would still compile but would wire the wrong box to a
   * field, so bind must pass them in exactly this order.
   */
  private DialogWeekdaySheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatTextView selectWeekdayTitle,
      @NonNull AppCompatCheckBox weekDayFri, @NonNull AppCompatCheckBox weekDayMon,
      @NonNull AppCompatCheckBox weekDaySat, @NonNull AppCompatCheckBox weekDaySun,
      @NonNull AppCompatCheckBox weekDayThu, @NonNull AppCompatCheckBox weekDayTue,
      @NonNull AppCompatCheckBox weekDayWed) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.selectWeekdayTitle = selectWeekdayTitle;
    this.weekDayFri = weekDayFri;
    this.weekDayMon = weekDayMon;
    this.weekDaySat = weekDaySat;
    this.weekDaySun = weekDaySun;
    this.weekDayThu = weekDayThu;
    this.weekDayTue = weekDayTue;
    this.weekDayWed = weekDayWed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekdaySheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root has no container layout params until something adds it
    // to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekdaySheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the layout root is returned; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.dialog_weekday_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeekdaySheetBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // Lookups run from btnSave to weekDayWed in the order below; if several views are absent, only
    // the first one reached is reported.
    missingId: {
      id = R.id.btnSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.selectWeekdayTitle;
      AppCompatTextView selectWeekdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectWeekdayTitle == null) {
        break missingId;
      }

      id = R.id.weekDayFri;
      // A null result means no descendant of rootView has this id. A view with the id but of a
      // different class throws ClassCastException at this assignment instead.
      AppCompatCheckBox weekDayFri = ViewBindings.findChildViewById(rootView, id);
      if (weekDayFri == null) {
        break missingId;
      }

      id = R.id.weekDayMon;
      AppCompatCheckBox weekDayMon = ViewBindings.findChildViewById(rootView, id);
      if (weekDayMon == null) {
        break missingId;
      }

      id = R.id.weekDaySat;
      AppCompatCheckBox weekDaySat = ViewBindings.findChildViewById(rootView, id);
      if (weekDaySat == null) {
        break missingId;
      }

      id = R.id.weekDaySun;
      AppCompatCheckBox weekDaySun = ViewBindings.findChildViewById(rootView, id);
      if (weekDaySun == null) {
        break missingId;
      }

      id = R.id.weekDayThu;
      AppCompatCheckBox weekDayThu = ViewBindings.findChildViewById(rootView, id);
      if (weekDayThu == null) {
        break missingId;
      }

      id = R.id.weekDayTue;
      AppCompatCheckBox weekDayTue = ViewBindings.findChildViewById(rootView, id);
      if (weekDayTue == null) {
        break missingId;
      }

      id = R.id.weekDayWed;
      AppCompatCheckBox weekDayWed = ViewBindings.findChildViewById(rootView, id);
      if (weekDayWed == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast of rootView throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new DialogWeekdaySheetBinding((ConstraintLayout) rootView, btnSave, selectWeekdayTitle,
          weekDayFri, weekDayMon, weekDaySat, weekDaySun, weekDayThu, weekDayTue, weekDayWed);
    }
    // Example: a layout that lacks weekDaySun but has the five ids looked up before it leaves id
    // equal to R.id.weekDaySun, and that resource name ends up in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
