/*
 * Binds group_class_slots_bottom_sheet, a ConstraintLayout root holding an FDButton, an image
 * view, a MaterialCardView, a RecyclerView, an FDTabBar, a text view and a plain View. The inflate
 * overloads create the view tree and pass it to bind. bind resolves every child in a fixed order
 * and builds one object with final public fields that the owner reads directly. The root is
 * exposed twice, through getRoot and through container, and both refer to the same instance.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDTabBar;
import com.google.android.material.card.MaterialCardView;

public final class GroupClassSlotsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btBook;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView idClose;

  @NonNull
  public final MaterialCardView mcTabsContainer;

  @NonNull
  public final RecyclerView rvSlots;

  @NonNull
  public final FDTabBar tabsModeSelection;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewTopLine;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned non-null.
   */
  private GroupClassSlotsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btBook, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView idClose, @NonNull MaterialCardView mcTabsContainer,
      @NonNull RecyclerView rvSlots, @NonNull FDTabBar tabsModeSelection,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewTopLine) {
    this.rootView = rootView;
    this.btBook = btBook;
    this.container = container;
    this.idClose = idClose;
    this.mcTabsContainer = mcTabsContainer;
    this.rvSlots = rvSlots;
    this.tabsModeSelection = tabsModeSelection;
    this.tvTitle = tvTitle;
    this.viewTopLine = viewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupClassSlotsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout parameters from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupClassSlotsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; adding to it is done
    // separately below, and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_class_slots_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupClassSlotsBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Lookups run in the written order and the first null breaks out with id left at that view's
    // ID. For example, if btBook and idClose resolve but mcTabsContainer does not, the thrown
    // message names mcTabsContainer.
    missingId: {
      id = R.id.btBook;
      FDButton btBook = ViewBindings.findChildViewById(rootView, id);
      if (btBook == null) {
        break missingId;
      }

      // container is not looked up: it is the root itself, cast, because the child search only
      // looks below the root. A root of another type throws ClassCastException here, before
      // idClose or any later child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.idClose;
      AppCompatImageView idClose = ViewBindings.findChildViewById(rootView, id);
      if (idClose == null) {
        break missingId;
      }

      id = R.id.mcTabsContainer;
      MaterialCardView mcTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcTabsContainer == null) {
        break missingId;
      }

      id = R.id.rvSlots;
      RecyclerView rvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rvSlots == null) {
        break missingId;
      }

      id = R.id.tabsModeSelection;
      FDTabBar tabsModeSelection = ViewBindings.findChildViewById(rootView, id);
      if (tabsModeSelection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTopLine;
      View viewTopLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLine == null) {
        break missingId;
      }

      return new GroupClassSlotsBottomSheetBinding((ConstraintLayout) rootView, btBook, container,
          idClose, mcTabsContainer, rvSlots, tabsModeSelection, tvTitle, viewTopLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, and it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
