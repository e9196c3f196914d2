/*
 * Binds the item_check_in_detail layout, a ConstraintLayout root holding a barrier, an edit
 * button, two nested constraint layouts, a card, an image, two recycler views, five text views and
 * four plain views. inflate creates the tree and passes it to bind. bind resolves all seventeen
 * children by id in a fixed sequence and builds the binding only if every one is found. The first
 * missing id stops the sequence and is reported by name. The private constructor means bind is the
 * only place a binding is created.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemCheckInDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FDButton btnEditCheckin;

  @NonNull
  public final ConstraintLayout clCheckDetails;

  @NonNull
  public final ConstraintLayout clCheckInHeader;

  @NonNull
  public final MaterialCardView cvCheck;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvValues;

  @NonNull
  public final AppCompatTextView tvCheckIn;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvDueIn;

  @NonNull
  public final AppCompatTextView tvOverdue;

  @NonNull
  public final AppCompatTextView tvWeek;

  @NonNull
  public final View viewEditCheckin;

  @NonNull
  public final View viewProgress;

  @NonNull
  public final View viewProgressBottom;

  @NonNull
  public final View viewProgressTop;

  /**
   * Parameters follow the order of the bind lookups. Two adjacent parameters of the same type,
   * such as the four View arguments, would compile if swapped, so keep the call in bind in step
   * with this list.
   */
  private ItemCheckInDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FDButton btnEditCheckin, @NonNull ConstraintLayout clCheckDetails,
      @NonNull ConstraintLayout clCheckInHeader, @NonNull MaterialCardView cvCheck,
      @NonNull AppCompatImageView ivDot, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvValues, @NonNull AppCompatTextView tvCheckIn,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvDueIn,
      @NonNull AppCompatTextView tvOverdue, @NonNull AppCompatTextView tvWeek,
      @NonNull View viewEditCheckin, @NonNull View viewProgress,
      @NonNull View viewProgressBottom, @NonNull View viewProgressTop) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnEditCheckin = btnEditCheckin;
    this.clCheckDetails = clCheckDetails;
    this.clCheckInHeader = clCheckInHeader;
    this.cvCheck = cvCheck;
    this.ivDot = ivDot;
    this.rvImages = rvImages;
    this.rvValues = rvValues;
    this.tvCheckIn = tvCheckIn;
    this.tvDate = tvDate;
    this.tvDueIn = tvDueIn;
    this.tvOverdue = tvOverdue;
    this.tvWeek = tvWeek;
    this.viewEditCheckin = viewEditCheckin;
    this.viewProgress = viewProgress;
    this.viewProgressBottom = viewProgressBottom;
    this.viewProgressTop = viewProgressTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size layout params. The view is attached by the addView
    // below, not by the inflater.
    View root = inflater.inflate(R.layout.item_check_in_detail, parent, false);
    // A true attachToParent with a null parent fails at addView, after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run in this order, and each null breaks out at once. The reported id is
    // therefore the earliest absent one in this sequence, not every absent one.
    missingId: {
      // The Barrier is fetched like any other child, so a layout without it fails here even though
      // a barrier only positions other views.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnEditCheckin;
      FDButton btnEditCheckin = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCheckin == null) {
        break missingId;
      }

      // cl_check_details and cl_check_in_header are both ConstraintLayouts found as descendants.
      // findChildViewById is given rootView, not these containers, so views inside them are still
      // found from the root.
      id = R.id.cl_check_details;
      ConstraintLayout clCheckDetails = ViewBindings.findChildViewById(rootView, id);
      if (clCheckDetails == null) {
        break missingId;
      }

      id = R.id.cl_check_in_header;
      ConstraintLayout clCheckInHeader = ViewBindings.findChildViewById(rootView, id);
      if (clCheckInHeader == null) {
        break missingId;
      }

      id = R.id.cvCheck;
      MaterialCardView cvCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvCheck == null) {
        break missingId;
      }

      id = R.id.ivDot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.rvImages;
      // bind only finds rvImages and rvValues. It sets no adapter or layout manager on either, so
      // callers must do that before they show items.
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rv_values;
      RecyclerView rvValues = ViewBindings.findChildViewById(rootView, id);
      if (rvValues == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      AppCompatTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_due_in;
      AppCompatTextView tvDueIn = ViewBindings.findChildViewById(rootView, id);
      if (tvDueIn == null) {
        break missingId;
      }

      id = R.id.tv_overdue;
      AppCompatTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.viewEditCheckin;
      View viewEditCheckin = ViewBindings.findChildViewById(rootView, id);
      if (viewEditCheckin == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      View viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewProgressBottom;
      // Unlike the connector binding, where viewProgressBottom is the root, here it must be a
      // separate child with this id.
      View viewProgressBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBottom == null) {
        break missingId;
      }

      id = R.id.viewProgressTop;
      View viewProgressTop = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressTop == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, and a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new ItemCheckInDetailBinding((ConstraintLayout) rootView, barrier, btnEditCheckin,
          clCheckDetails, clCheckInHeader, cvCheck, ivDot, rvImages, rvValues, tvCheckIn, tvDate,
          tvDueIn, tvOverdue, tvWeek, viewEditCheckin, viewProgress, viewProgressBottom,
          viewProgressTop);
    }
    // id keeps the value from the last assignment before the break. For example, if only tv_due_in
    // is absent, every earlier lookup succeeds and the message names tv_due_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
