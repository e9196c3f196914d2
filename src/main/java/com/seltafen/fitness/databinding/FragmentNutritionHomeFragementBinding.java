/*
 * Gives typed access to the views of the nutrition home layout, so a fragment can reach each one
 * without looking it up again. Callers get an instance through inflate, which inflates the layout
 * and then hands the root to bind, or through bind on a root they already inflated. bind looks up
 * each child id in a fixed order and builds the object only once every lookup has succeeded. The
 * private constructor is called only from bind, so bind is the one path that fills the public
 * final fields. getRoot returns the top ConstraintLayout, which the fragment returns as its view.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * Implements ViewBinding, so generic code can get the layout root through getRoot without knowing
 * the concrete fields.
 */
public final class FragmentNutritionHomeFragementBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind, cast to ConstraintLayout; a root of any other
   * class makes that cast throw ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView carbText;

  @NonNull
  public final AppCompatTextView carbsMaxText;

  @NonNull
  public final AppCompatTextView carbsProText;

  @NonNull
  public final ProgressBar carbsProgress;

  @NonNull
  public final AppCompatTextView fatMaxText;

  @NonNull
  public final AppCompatTextView fatProText;

  @NonNull
  public final ProgressBar fatProgress;

  @NonNull
  public final AppCompatTextView fatText;

  @NonNull
  public final AppCompatTextView ivFoodAte;

  @NonNull
  public final AppCompatTextView proteinMaxText;

  @NonNull
  public final AppCompatTextView proteinProText;

  @NonNull
  public final ProgressBar proteinProgress;

  @NonNull
  public final AppCompatTextView proteinText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View toolbarView;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final AppCompatTextView tvCalories;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMaxCalories;

  /**
   * This and the next two fields are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View vWorkoutCarbsProgressBar;

  @NonNull
  public final View vWorkoutFatProgressBar;

  @NonNull
  public final View vWorkoutProteinProgressBar;

  /**
   * Receives views that bind has already checked for null, so no field of a constructed binding is
   * null.
   */
  private FragmentNutritionHomeFragementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView carbText,
      @NonNull AppCompatTextView carbsMaxText, @NonNull AppCompatTextView carbsProText,
      @NonNull ProgressBar carbsProgress, @NonNull AppCompatTextView fatMaxText,
      @NonNull AppCompatTextView fatProText, @NonNull ProgressBar fatProgress,
      @NonNull AppCompatTextView fatText, @NonNull AppCompatTextView ivFoodAte,
      @NonNull AppCompatTextView proteinMaxText, @NonNull AppCompatTextView proteinProText,
      @NonNull ProgressBar proteinProgress, @NonNull AppCompatTextView proteinText,
      @NonNull RecyclerView recyclerView, @NonNull View toolbarView,
      @NonNull ConstraintLayout topView, @NonNull AppCompatTextView tvCalories,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvMaxCalories,
      @NonNull View vWorkoutCarbsProgressBar, @NonNull View vWorkoutFatProgressBar,
      @NonNull View vWorkoutProteinProgressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.carbText = carbText;
    this.carbsMaxText = carbsMaxText;
    this.carbsProText = carbsProText;
    this.carbsProgress = carbsProgress;
    this.fatMaxText = fatMaxText;
    this.fatProText = fatProText;
    this.fatProgress = fatProgress;
    this.fatText = fatText;
    this.ivFoodAte = ivFoodAte;
    this.proteinMaxText = proteinMaxText;
    this.proteinProText = proteinProText;
    this.proteinProgress = proteinProgress;
    this.proteinText = proteinText;
    this.recyclerView = recyclerView;
    this.toolbarView = toolbarView;
    this.topView = topView;
    this.tvCalories = tvCalories;
    this.tvDate = tvDate;
    this.tvMaxCalories = tvMaxCalories;
    this.vWorkoutCarbsProgressBar = vWorkoutCarbsProgressBar;
    this.vWorkoutFatProgressBar = vWorkoutFatProgressBar;
    this.vWorkoutProteinProgressBar = vWorkoutProteinProgressBar;
  }

  /**
   * Returns the stored root, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container: with a null parent, the inflater has no parent to build the
   * root's layout parameters against.
   */
  @NonNull
  public static FragmentNutritionHomeFragementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNutritionHomeFragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout root itself rather than the parent,
    // then attaches by hand below. The parent is still passed so the root's layout parameters are
    // built for it.
    View root = inflater.inflate(R.layout.fragment_nutrition_home_fragement, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same id checks whether or not the root was attached, so an attached root can still
    // lead to an exception here.
    return bind(root);
  }

  @NonNull
  public static FragmentNutritionHomeFragementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup leaves this block with id still set to the view that failed. For example,
    // if carbText is missing, id holds R.id.carbText when control reaches the message below.
    // Checks stop at the first failure, so only one missing view is reported even if several are
    // absent.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views under rootView. Its generic result is cast to the
      // declared type on assignment, so a view that has the id but a different class throws
      // ClassCastException instead of taking the missing-view path.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.carbText;
      AppCompatTextView carbText = ViewBindings.findChildViewById(rootView, id);
      if (carbText == null) {
        break missingId;
      }

      id = R.id.carbsMaxText;
      AppCompatTextView carbsMaxText = ViewBindings.findChildViewById(rootView, id);
      if (carbsMaxText == null) {
        break missingId;
      }

      id = R.id.carbsProText;
      AppCompatTextView carbsProText = ViewBindings.findChildViewById(rootView, id);
      if (carbsProText == null) {
        break missingId;
      }

      id = R.id.carbsProgress;
      ProgressBar carbsProgress = ViewBindings.findChildViewById(rootView, id);
      if (carbsProgress == null) {
        break missingId;
      }

      id = R.id.fatMaxText;
      AppCompatTextView fatMaxText = ViewBindings.findChildViewById(rootView, id);
      if (fatMaxText == null) {
        break missingId;
      }

      id = R.id.fatProText;
      AppCompatTextView fatProText = ViewBindings.findChildViewById(rootView, id);
      if (fatProText == null) {
        break missingId;
      }

      id = R.id.fatProgress;
      ProgressBar fatProgress = ViewBindings.findChildViewById(rootView, id);
      if (fatProgress == null) {
        break missingId;
      }

      id = R.id.fatText;
      AppCompatTextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.ivFoodAte;
      AppCompatTextView ivFoodAte = ViewBindings.findChildViewById(rootView, id);
      if (ivFoodAte == null) {
        break missingId;
      }

      id = R.id.proteinMaxText;
      AppCompatTextView proteinMaxText = ViewBindings.findChildViewById(rootView, id);
      if (proteinMaxText == null) {
        break missingId;
      }

      id = R.id.proteinProText;
      AppCompatTextView proteinProText = ViewBindings.findChildViewById(rootView, id);
      if (proteinProText == null) {
        break missingId;
      }

      id = R.id.proteinProgress;
      ProgressBar proteinProgress = ViewBindings.findChildViewById(rootView, id);
      if (proteinProgress == null) {
        break missingId;
      }

      id = R.id.proteinText;
      AppCompatTextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // A nested ConstraintLayout found by id, separate from the root held in rootView.
      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvCalories;
      AppCompatTextView tvCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvCalories == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMaxCalories;
      AppCompatTextView tvMaxCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxCalories == null) {
        break missingId;
      }

      id = R.id.vWorkoutCarbsProgressBar;
      View vWorkoutCarbsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutCarbsProgressBar == null) {
        break missingId;
      }

      id = R.id.vWorkoutFatProgressBar;
      View vWorkoutFatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutFatProgressBar == null) {
        break missingId;
      }

      id = R.id.vWorkoutProteinProgressBar;
      View vWorkoutProteinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutProteinProgressBar == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned non-null views. The root is cast here, so a
      // wrong root type fails at this point, after every child was found.
      return new FragmentNutritionHomeFragementBinding((ConstraintLayout) rootView, backButton,
          carbText, carbsMaxText, carbsProText, carbsProgress, fatMaxText, fatProText, fatProgress,
          fatText, ivFoodAte, proteinMaxText, proteinProText, proteinProgress, proteinText,
          recyclerView, toolbarView, topView, tvCalories, tvDate, tvMaxCalories,
          vWorkoutCarbsProgressBar, vWorkoutFatProgressBar, vWorkoutProteinProgressBar);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // it into the package:type/entry form, for example com.seltafen.fitness:id/tvDate for
    // R.id.tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout that lacks a required view as an unchecked exception, so a caller that
    // wants to recover must catch NullPointerException around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
