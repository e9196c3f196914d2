/*
 * Binds the fragment_add_check_in layout. It holds plain views, three RecyclerViews and three
 * nested ItemShareHeaderBinding objects for sub-layouts that reuse one header layout. bind
 * resolves nine children in a fixed order. Each header container is first found as a plain View
 * and then handed to ItemShareHeaderBinding.bind before the next lookup runs. Any missing ID stops
 * the process and throws, naming that ID, so no partly built binding is ever returned. The inflate
 * overloads only create the view tree and defer all lookups to bind.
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

public final class FragmentAddCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnSave;

  /**
   * Typed as plain View, so the view under this ID may be of any class.
   */
  @NonNull
  public final View clSeperator;

  @NonNull
  public final FDHeaderView fdHeader;

  /**
   * These three fields hold bindings rather than views; the header's own children are reached
   * through each of them.
   */
  @NonNull
  public final ItemShareHeaderBinding layoutPhotos;

  @NonNull
  public final ItemShareHeaderBinding measurementTitle;

  @NonNull
  public final ItemShareHeaderBinding questionsTitle;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvMeasurements;

  @NonNull
  public final RecyclerView rvQuestionnaire;

  private FragmentAddCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull FDButton btnSave,
      @NonNull View clSeperator, @NonNull FDHeaderView fdHeader,
      @NonNull ItemShareHeaderBinding layoutPhotos,
      @NonNull ItemShareHeaderBinding measurementTitle,
      @NonNull ItemShareHeaderBinding questionsTitle, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvMeasurements, @NonNull RecyclerView rvQuestionnaire) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clSeperator = clSeperator;
    this.fdHeader = fdHeader;
    this.layoutPhotos = layoutPhotos;
    this.measurementTitle = measurementTitle;
    this.questionsTitle = questionsTitle;
    this.rvImages = rvImages;
    this.rvMeasurements = rvMeasurements;
    this.rvQuestionnaire = rvQuestionnaire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to size the layout params, never to attach; otherwise bind
    // would receive parent. Attaching is then a separate step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCheckInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnSave;
      FDButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clSeperator;
      View clSeperator = ViewBindings.findChildViewById(rootView, id);
      if (clSeperator == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      // The container for an included header is looked up as a View, because only its existence is
      // checked here; its children are resolved by the nested binding.
      id = R.id.layout_photos;
      View layoutPhotos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotos == null) {
        break missingId;
      }
      // The nested bind is called with nothing around it, so any exception it throws passes
      // straight out of this method. That exception can carry a message about the header's own
      // children rather than this layout.
      ItemShareHeaderBinding binding_layoutPhotos = ItemShareHeaderBinding.bind(layoutPhotos);

      id = R.id.measurementTitle;
      View measurementTitle = ViewBindings.findChildViewById(rootView, id);
      if (measurementTitle == null) {
        break missingId;
      }
      // The same header binding class is used three times, once for each container, so each of the
      // three fields refers to a different subtree.
      ItemShareHeaderBinding binding_measurementTitle = ItemShareHeaderBinding.bind(measurementTitle);

      id = R.id.questionsTitle;
      View questionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionsTitle == null) {
        break missingId;
      }
      ItemShareHeaderBinding binding_questionsTitle = ItemShareHeaderBinding.bind(questionsTitle);

      // R.id names here mix snake_case and camelCase, while the field names are all camelCase. The
      // lookup depends only on the ID name in the layout, not on the field name.
      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rv_measurements;
      RecyclerView rvMeasurements = ViewBindings.findChildViewById(rootView, id);
      if (rvMeasurements == null) {
        break missingId;
      }

      id = R.id.rvQuestionnaire;
      RecyclerView rvQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionnaire == null) {
        break missingId;
      }

      // The arguments are positional, and three of them are ItemShareHeaderBinding and three are
      // RecyclerView. Swapping two of the same type would still compile but would bind the wrong
      // subtree.
      return new FragmentAddCheckInBinding((ConstraintLayout) rootView, btnSave, clSeperator,
          fdHeader, binding_layoutPhotos, binding_measurementTitle, binding_questionsTitle, rvImages,
          rvMeasurements, rvQuestionnaire);
    }
    // After a break, id is the last ID assigned. For example, if rv_images is missing, id equals
    // R.id.rv_images and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
