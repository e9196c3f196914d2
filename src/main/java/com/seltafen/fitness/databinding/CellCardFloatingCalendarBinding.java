/*
 * Gives typed access to the container, calendar view and title of the cell_card_floating_calendar
 * layout, whose root must be a MaterialCardView. The inflate methods create the tree, optionally
 * attach it to a parent, and call bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first one that is absent, so every field of a returned binding
 * is non-null.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDCalendarView;
import com.google.android.material.card.MaterialCardView;

public final class CellCardFloatingCalendarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final FDCalendarView fdCalendarView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CellCardFloatingCalendarBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull FDCalendarView fdCalendarView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.fdCalendarView = fdCalendarView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCardFloatingCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCardFloatingCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the card itself, which bind casts; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.cell_card_floating_calendar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCardFloatingCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardContainer;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.fdCalendarView;
      // Assigning the generic result to FDCalendarView adds a cast, so a view of another class
      // with this id throws a ClassCastException rather than the missing-view exception.
      FDCalendarView fdCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (fdCalendarView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CellCardFloatingCalendarBinding((MaterialCardView) rootView, cardContainer,
          fdCalendarView, tvTitle);
    }
    // For example, if fdCalendarView is absent, tvTitle is never looked up and the message names
    // fdCalendarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
