/*
 * Wraps the nutrition-info cell layout so callers reach its views through typed fields instead of
 * repeated id lookups. The path is inflate, then bind, then the private constructor: inflate
 * builds the view tree from the layout, bind finds every required child by id, and the constructor
 * stores those views in final fields. bind throws on the first required id it cannot find, so a
 * binding exists only when all its views are present. The only state is the set of view
 * references; getRoot hands back the top view for adding to a screen or list.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.ui.CircleProgressbar;

/**
 * Instances come only from bind, directly or through inflate, and all fields are final. The view
 * references therefore stay fixed for the life of the binding.
 */
public final class CellNutritionInfoBinding implements ViewBinding {
  /**
   * Same object as layoutParent; getRoot returns it. It is kept private so callers go through the
   * ViewBinding interface to reach the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bulletTv;

  @NonNull
  public final AppCompatTextView caloriesNotationTv;

  @NonNull
  public final AppCompatTextView caloriesTv;

  @NonNull
  public final AppCompatTextView carbsPercentageTv;

  /**
   * Typed as the app's CircleProgressbar, so the view with this id in the layout must be that
   * class or a subclass. Otherwise the typed assignment in bind fails with a ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final CircleProgressbar carbsProgress;

  @NonNull
  public final AppCompatTextView carbsTitleTv;

  @NonNull
  public final LinearLayout carbsWtContainer;

  @NonNull
  public final AppCompatTextView carbsWtNotationTv;

  @NonNull
  public final AppCompatTextView carbsWtTv;

  /**
   * Bound from the id cl_serving; the field name is the camelCase form of that snake_case id.
   */
  @NonNull
  public final ConstraintLayout clServing;

  @NonNull
  public final AppCompatTextView fatPercentageTv;

  @NonNull
  public final CircleProgressbar fatProgress;

  @NonNull
  public final AppCompatTextView fatTitleTv;

  @NonNull
  public final LinearLayout fatWtContainer;

  @NonNull
  public final AppCompatTextView fatWtNotationTv;

  @NonNull
  public final AppCompatTextView fatWtTv;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it and getRoot() refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final AppCompatTextView proteinPercentageTv;

  @NonNull
  public final CircleProgressbar proteinProgress;

  @NonNull
  public final AppCompatTextView proteinTitleTv;

  @NonNull
  public final LinearLayout proteinWtContainer;

  @NonNull
  public final AppCompatTextView proteinWtNotationTv;

  @NonNull
  public final AppCompatTextView proteinWtTv;

  @NonNull
  public final LinearLayout servingContainer;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id. Setting its visibility
   * applies to every view it references.
   */
  @NonNull
  public final Group servingGroup;

  @NonNull
  public final AppCompatTextView servingNotationTv;

  @NonNull
  public final AppCompatTextView servingSizeTv;

  @NonNull
  public final AppCompatTextView servingTv;

  @NonNull
  public final AppCompatTextView sizeNotationTv;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that no caller can build a binding with null views; bind passes in only views it
   * has already checked.
   */
  private CellNutritionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bulletTv, @NonNull AppCompatTextView caloriesNotationTv,
      @NonNull AppCompatTextView caloriesTv, @NonNull AppCompatTextView carbsPercentageTv,
      @NonNull CircleProgressbar carbsProgress, @NonNull AppCompatTextView carbsTitleTv,
      @NonNull LinearLayout carbsWtContainer, @NonNull AppCompatTextView carbsWtNotationTv,
      @NonNull AppCompatTextView carbsWtTv, @NonNull ConstraintLayout clServing,
      @NonNull AppCompatTextView fatPercentageTv, @NonNull CircleProgressbar fatProgress,
      @NonNull AppCompatTextView fatTitleTv, @NonNull LinearLayout fatWtContainer,
      @NonNull AppCompatTextView fatWtNotationTv, @NonNull AppCompatTextView fatWtTv,
      @NonNull ConstraintLayout layoutParent, @NonNull AppCompatTextView proteinPercentageTv,
      @NonNull CircleProgressbar proteinProgress, @NonNull AppCompatTextView proteinTitleTv,
      @NonNull LinearLayout proteinWtContainer, @NonNull AppCompatTextView proteinWtNotationTv,
      @NonNull AppCompatTextView proteinWtTv, @NonNull LinearLayout servingContainer,
      @NonNull Group servingGroup, @NonNull AppCompatTextView servingNotationTv,
      @NonNull AppCompatTextView servingSizeTv, @NonNull AppCompatTextView servingTv,
      @NonNull AppCompatTextView sizeNotationTv, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bulletTv = bulletTv;
    this.caloriesNotationTv = caloriesNotationTv;
    this.caloriesTv = caloriesTv;
    this.carbsPercentageTv = carbsPercentageTv;
    this.carbsProgress = carbsProgress;
    this.carbsTitleTv = carbsTitleTv;
    this.carbsWtContainer = carbsWtContainer;
    this.carbsWtNotationTv = carbsWtNotationTv;
    this.carbsWtTv = carbsWtTv;
    this.clServing = clServing;
    this.fatPercentageTv = fatPercentageTv;
    this.fatProgress = fatProgress;
    this.fatTitleTv = fatTitleTv;
    this.fatWtContainer = fatWtContainer;
    this.fatWtNotationTv = fatWtNotationTv;
    this.fatWtTv = fatWtTv;
    this.layoutParent = layoutParent;
    this.proteinPercentageTv = proteinPercentageTv;
    this.proteinProgress = proteinProgress;
    this.proteinTitleTv = proteinTitleTv;
    this.proteinWtContainer = proteinWtContainer;
    this.proteinWtNotationTv = proteinWtNotationTv;
    this.proteinWtTv = proteinWtTv;
    this.servingContainer = servingContainer;
    this.servingGroup = servingGroup;
    this.servingNotationTv = servingNotationTv;
    this.servingSizeTv = servingSizeTv;
    this.servingTv = servingTv;
    this.sizeNotationTv = sizeNotationTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, with no further lookup.
    return rootView;
  }

  @NonNull
  public static CellNutritionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; the caller
    // attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellNutritionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching, so the parent supplies layout params during
    // inflation and the view is added below only on request.
    View root = inflater.inflate(R.layout.cell_nutrition_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static CellNutritionInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it. The block ends in
    // a return, so the throw runs only on failure.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found;
      // the throw below reads it.
      id = R.id.bulletTv;
      AppCompatTextView bulletTv = ViewBindings.findChildViewById(rootView, id);
      if (bulletTv == null) {
        break missingId;
      }

      id = R.id.caloriesNotationTv;
      AppCompatTextView caloriesNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (caloriesNotationTv == null) {
        break missingId;
      }

      id = R.id.caloriesTv;
      AppCompatTextView caloriesTv = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTv == null) {
        break missingId;
      }

      id = R.id.carbsPercentageTv;
      AppCompatTextView carbsPercentageTv = ViewBindings.findChildViewById(rootView, id);
      if (carbsPercentageTv == null) {
        break missingId;
      }

      id = R.id.carbsProgress;
      CircleProgressbar carbsProgress = ViewBindings.findChildViewById(rootView, id);
      if (carbsProgress == null) {
        break missingId;
      }

      id = R.id.carbsTitleTv;
      AppCompatTextView carbsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (carbsTitleTv == null) {
        break missingId;
      }

      id = R.id.carbsWtContainer;
      LinearLayout carbsWtContainer = ViewBindings.findChildViewById(rootView, id);
      if (carbsWtContainer == null) {
        break missingId;
      }

      id = R.id.carbsWtNotationTv;
      AppCompatTextView carbsWtNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (carbsWtNotationTv == null) {
        break missingId;
      }

      id = R.id.carbsWtTv;
      AppCompatTextView carbsWtTv = ViewBindings.findChildViewById(rootView, id);
      if (carbsWtTv == null) {
        break missingId;
      }

      id = R.id.cl_serving;
      ConstraintLayout clServing = ViewBindings.findChildViewById(rootView, id);
      if (clServing == null) {
        break missingId;
      }

      id = R.id.fatPercentageTv;
      AppCompatTextView fatPercentageTv = ViewBindings.findChildViewById(rootView, id);
      if (fatPercentageTv == null) {
        break missingId;
      }

      id = R.id.fatProgress;
      CircleProgressbar fatProgress = ViewBindings.findChildViewById(rootView, id);
      if (fatProgress == null) {
        break missingId;
      }

      id = R.id.fatTitleTv;
      AppCompatTextView fatTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fatTitleTv == null) {
        break missingId;
      }

      id = R.id.fatWtContainer;
      LinearLayout fatWtContainer = ViewBindings.findChildViewById(rootView, id);
      if (fatWtContainer == null) {
        break missingId;
      }

      id = R.id.fatWtNotationTv;
      AppCompatTextView fatWtNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (fatWtNotationTv == null) {
        break missingId;
      }

      id = R.id.fatWtTv;
      AppCompatTextView fatWtTv = ViewBindings.findChildViewById(rootView, id);
      if (fatWtTv == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, so the root is taken by cast. A root that is not a ConstraintLayout throws a
      // ClassCastException here.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

      id = R.id.proteinPercentageTv;
      AppCompatTextView proteinPercentageTv = ViewBindings.findChildViewById(rootView, id);
      if (proteinPercentageTv == null) {
        break missingId;
      }

      id = R.id.proteinProgress;
      CircleProgressbar proteinProgress = ViewBindings.findChildViewById(rootView, id);
      if (proteinProgress == null) {
        break missingId;
      }

      id = R.id.proteinTitleTv;
      AppCompatTextView proteinTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (proteinTitleTv == null) {
        break missingId;
      }

      id = R.id.proteinWtContainer;
      LinearLayout proteinWtContainer = ViewBindings.findChildViewById(rootView, id);
      if (proteinWtContainer == null) {
        break missingId;
      }

      id = R.id.proteinWtNotationTv;
      AppCompatTextView proteinWtNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (proteinWtNotationTv == null) {
        break missingId;
      }

      id = R.id.proteinWtTv;
      AppCompatTextView proteinWtTv = ViewBindings.findChildViewById(rootView, id);
      if (proteinWtTv == null) {
        break missingId;
      }

      id = R.id.servingContainer;
      LinearLayout servingContainer = ViewBindings.findChildViewById(rootView, id);
      if (servingContainer == null) {
        break missingId;
      }

      id = R.id.servingGroup;
      Group servingGroup = ViewBindings.findChildViewById(rootView, id);
      if (servingGroup == null) {
        break missingId;
      }

      id = R.id.servingNotationTv;
      AppCompatTextView servingNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (servingNotationTv == null) {
        break missingId;
      }

      id = R.id.servingSizeTv;
      AppCompatTextView servingSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (servingSizeTv == null) {
        break missingId;
      }

      id = R.id.servingTv;
      AppCompatTextView servingTv = ViewBindings.findChildViewById(rootView, id);
      if (servingTv == null) {
        break missingId;
      }

      id = R.id.sizeNotationTv;
      AppCompatTextView sizeNotationTv = ViewBindings.findChildViewById(rootView, id);
      if (sizeNotationTv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root appears twice, once as
      // rootView and once as layoutParent.
      return new CellNutritionInfoBinding((ConstraintLayout) rootView, bulletTv,
          caloriesNotationTv, caloriesTv, carbsPercentageTv, carbsProgress, carbsTitleTv,
          carbsWtContainer, carbsWtNotationTv, carbsWtTv, clServing, fatPercentageTv, fatProgress,
          fatTitleTv, fatWtContainer, fatWtNotationTv, fatWtTv, layoutParent, proteinPercentageTv,
          proteinProgress, proteinTitleTv, proteinWtContainer, proteinWtNotationTv, proteinWtTv,
          servingContainer, servingGroup, servingNotationTv, servingSizeTv, servingTv,
          sizeNotationTv, tvTitle);
    }
    // getResourceName gives the full name, such as "com.seltafen.fitness:id/tvTitle" for a missing
    // tvTitle. Lookups run in a fixed order, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent required view ends binding with this exception, so no half-filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
