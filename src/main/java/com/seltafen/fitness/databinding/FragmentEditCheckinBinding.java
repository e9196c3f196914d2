/*
 * Holds typed references to the views of the fragment_edit_checkin layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated tree to bind, and both routes end in bind. bind looks up
 * each required child by id, then hands them all to the private constructor. The three section
 * headers are kept as ItemShareHeaderBinding objects rather than raw views. Any missing view stops
 * binding with an exception that names its resource id.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;
import com.seltafen.fitness.views.MeasurementsLayout;

public final class FragmentEditCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnSave;

  /**
   * Built by ItemShareHeaderBinding.bind on the view with id edit_layout_measurements; the photo
   * and question headers below are built the same way from their own ids.
   */
  @NonNull
  public final ItemShareHeaderBinding editLayoutMeasurements;

  @NonNull
  public final ItemShareHeaderBinding editLayoutPhotos;

  @NonNull
  public final ItemShareHeaderBinding editLayoutQuestions;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final MeasurementsLayout measurementLayout;

  @NonNull
  public final RecyclerView photosRv;

  @NonNull
  public final RecyclerView rvQuestionnaire;

  private FragmentEditCheckinBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnSave,
      @NonNull ItemShareHeaderBinding editLayoutMeasurements,
      @NonNull ItemShareHeaderBinding editLayoutPhotos,
      @NonNull ItemShareHeaderBinding editLayoutQuestions, @NonNull FDHeaderView fdHeader,
      @NonNull MeasurementsLayout measurementLayout, @NonNull RecyclerView photosRv,
      @NonNull RecyclerView rvQuestionnaire) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.editLayoutMeasurements = editLayoutMeasurements;
    this.editLayoutPhotos = editLayoutPhotos;
    this.editLayoutQuestions = editLayoutQuestions;
    this.fdHeader = fdHeader;
    this.measurementLayout = measurementLayout;
    this.photosRv = photosRv;
    this.rvQuestionnaire = rvQuestionnaire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the inflated root as the returned view,
    // while the parent still supplies layout parameters; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCheckinBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block and falls through to the throw below,
    // and only a complete set of views reaches the return. For example, if photosRv is absent, id
    // is still R.id.photosRv when control leaves the block, and rvQuestionnaire is never looked
    // up.
    missingId: {
      id = R.id.btnSave;
      FDButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_layout_measurements;
      View editLayoutMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutMeasurements == null) {
        break missingId;
      }
      ItemShareHeaderBinding binding_editLayoutMeasurements = ItemShareHeaderBinding.bind(editLayoutMeasurements);

      id = R.id.edit_layout_photos;
      View editLayoutPhotos = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutPhotos == null) {
        break missingId;
      }
      ItemShareHeaderBinding binding_editLayoutPhotos = ItemShareHeaderBinding.bind(editLayoutPhotos);

      id = R.id.editLayoutQuestions;
      View editLayoutQuestions = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutQuestions == null) {
        break missingId;
      }
      ItemShareHeaderBinding binding_editLayoutQuestions = ItemShareHeaderBinding.bind(editLayoutQuestions);

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.measurementLayout;
      MeasurementsLayout measurementLayout = ViewBindings.findChildViewById(rootView, id);
      if (measurementLayout == null) {
        break missingId;
      }

      id = R.id.photosRv;
      RecyclerView photosRv = ViewBindings.findChildViewById(rootView, id);
      if (photosRv == null) {
        break missingId;
      }

      id = R.id.rvQuestionnaire;
      RecyclerView rvQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionnaire == null) {
        break missingId;
      }

      return new FragmentEditCheckinBinding((ConstraintLayout) rootView, btnSave,
          binding_editLayoutMeasurements, binding_editLayoutPhotos, binding_editLayoutQuestions,
          fdHeader, measurementLayout, photosRv, rvQuestionnaire);
    }
    // Turns the numeric id into its resource name, so the message shows the layout id rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
