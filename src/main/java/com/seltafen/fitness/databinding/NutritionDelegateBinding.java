/*
 * Keeps typed references to the views of the nutrition_delegate layout, whose root is a CardView,
 * so callers can use each child without doing their own id lookups. inflate builds that view tree
 * from the layout and passes its root to bind, and bind can also take a tree that already exists.
 * bind looks up every required child by id in one fixed order and creates an instance only when
 * all of them are found. The first id that finds nothing ends the search with a
 * NullPointerException naming that resource. Once built, the fields never change, and getRoot
 * hands back the root card.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private; that is what lets every field be marked non-null.
 */
public final class NutritionDelegateBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; after bind it is the same object as nutritionLayout.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView availableCalories;

  @NonNull
  public final ProgressBar calsProgress;

  @NonNull
  public final TextView carbsAssigned;

  @NonNull
  public final TextView carbsConsumed;

  @NonNull
  public final TextView carbsNotation;

  @NonNull
  public final ProgressBar carbsProgress;

  @NonNull
  public final TextView carbsText;

  @NonNull
  public final ConstraintLayout clMeal;

  @NonNull
  public final ConstraintLayout clTargetCalories;

  /**
   * Declared as FDButton, so the view found under ctaNutrition must be of that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final FDButton ctaNutrition;

  @NonNull
  public final TextView fatAssigned;

  @NonNull
  public final TextView fatConsumed;

  @NonNull
  public final TextView fatNotation;

  @NonNull
  public final ProgressBar fatProgress;

  @NonNull
  public final TextView fatText;

  @NonNull
  public final View gradientBefore;

  @NonNull
  public final AppCompatTextView inCompleteOnBoardingText;

  @NonNull
  public final AppCompatImageView ivGroceryBag;

  @NonNull
  public final AppCompatImageView ivOverlayGloss;

  @NonNull
  public final AppCompatImageView ivOverlayIcon;

  @NonNull
  public final TextView maxCalories;

  /**
   * Not a child view: bind stores the root card itself here, so this field and getRoot return one
   * object.
   */
  @NonNull
  public final CardView nutritionLayout;

  @NonNull
  public final AppCompatTextView nutritionText;

  @NonNull
  public final TextView proteinAssigned;

  @NonNull
  public final TextView proteinConsumed;

  @NonNull
  public final TextView proteinNotation;

  @NonNull
  public final ProgressBar proteinProgress;

  @NonNull
  public final TextView proteinText;

  /**
   * These four are typed only as View, so whatever class the layout gives them, callers need a
   * cast to use anything beyond View methods.
   */
  @NonNull
  public final View vWorkoutCalsProgressBar;

  @NonNull
  public final View vWorkoutCarbProgressBar;

  @NonNull
  public final View vWorkoutFatProgressBar;

  @NonNull
  public final View vWorkoutProteinProgressBar;

  @NonNull
  public final View viewGroceryBag;

  @NonNull
  public final View viewLine;

  /**
   * Parameter order must match the argument order in bind's call. Many neighbouring parameters
   * share a type, so a swap would still compile but would wire views to the wrong fields.
   */
  private NutritionDelegateBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView availableCalories, @NonNull ProgressBar calsProgress,
      @NonNull TextView carbsAssigned, @NonNull TextView carbsConsumed,
      @NonNull TextView carbsNotation, @NonNull ProgressBar carbsProgress,
      @NonNull TextView carbsText, @NonNull ConstraintLayout clMeal,
      @NonNull ConstraintLayout clTargetCalories, @NonNull FDButton ctaNutrition,
      @NonNull TextView fatAssigned, @NonNull TextView fatConsumed, @NonNull TextView fatNotation,
      @NonNull ProgressBar fatProgress, @NonNull TextView fatText, @NonNull View gradientBefore,
      @NonNull AppCompatTextView inCompleteOnBoardingText, @NonNull AppCompatImageView ivGroceryBag,
      @NonNull AppCompatImageView ivOverlayGloss, @NonNull AppCompatImageView ivOverlayIcon,
      @NonNull TextView maxCalories, @NonNull CardView nutritionLayout,
      @NonNull AppCompatTextView nutritionText, @NonNull TextView proteinAssigned,
      @NonNull TextView proteinConsumed, @NonNull TextView proteinNotation,
      @NonNull ProgressBar proteinProgress, @NonNull TextView proteinText,
      @NonNull View vWorkoutCalsProgressBar, @NonNull View vWorkoutCarbProgressBar,
      @NonNull View vWorkoutFatProgressBar, @NonNull View vWorkoutProteinProgressBar,
      @NonNull View viewGroceryBag, @NonNull View viewLine) {
    this.rootView = rootView;
    this.availableCalories = availableCalories;
    this.calsProgress = calsProgress;
    this.carbsAssigned = carbsAssigned;
    this.carbsConsumed = carbsConsumed;
    this.carbsNotation = carbsNotation;
    this.carbsProgress = carbsProgress;
    this.carbsText = carbsText;
    this.clMeal = clMeal;
    this.clTargetCalories = clTargetCalories;
    this.ctaNutrition = ctaNutrition;
    this.fatAssigned = fatAssigned;
    this.fatConsumed = fatConsumed;
    this.fatNotation = fatNotation;
    this.fatProgress = fatProgress;
    this.fatText = fatText;
    this.gradientBefore = gradientBefore;
    this.inCompleteOnBoardingText = inCompleteOnBoardingText;
    this.ivGroceryBag = ivGroceryBag;
    this.ivOverlayGloss = ivOverlayGloss;
    this.ivOverlayIcon = ivOverlayIcon;
    this.maxCalories = maxCalories;
    this.nutritionLayout = nutritionLayout;
    this.nutritionText = nutritionText;
    this.proteinAssigned = proteinAssigned;
    this.proteinConsumed = proteinConsumed;
    this.proteinNotation = proteinNotation;
    this.proteinProgress = proteinProgress;
    this.proteinText = proteinText;
    this.vWorkoutCalsProgressBar = vWorkoutCalsProgressBar;
    this.vWorkoutCarbProgressBar = vWorkoutCarbProgressBar;
    this.vWorkoutFatProgressBar = vWorkoutFatProgressBar;
    this.vWorkoutProteinProgressBar = vWorkoutProteinProgressBar;
    this.viewGroceryBag = viewGroceryBag;
    this.viewLine = viewLine;
  }

  /**
   * Narrows ViewBinding's View return type to CardView, so callers can use card methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached. With no parent ViewGroup, the inflater
   * builds no LayoutParams from the root's layout_ attributes, so the root carries none until a
   * container adds it.
   */
  @NonNull
  public static NutritionDelegateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NutritionDelegateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. parent is used only to build LayoutParams for the
    // root, and the inflater then returns the new root rather than the parent, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.nutrition_delegate, parent, false);
    // Attaching here instead keeps bind working on the new root. parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CardView root of this layout or an equal tree. A missing child ends in a
   * NullPointerException, and a root of another class fails the CardView cast with a
   * ClassCastException.
   */
  @NonNull
  public static NutritionDelegateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Every failed check breaks out of this labeled block, which skips the return at its end and
    // falls through to the throw below; only a run with no break reaches the constructor.
    missingId: {
      // id is set before each lookup so that, at a break, it still holds the id that found
      // nothing.
      id = R.id.availableCalories;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id. Its generic result is cast to the declared local type here, so a view of the wrong
      // class throws ClassCastException rather than breaking out.
      AppCompatTextView availableCalories = ViewBindings.findChildViewById(rootView, id);
      if (availableCalories == null) {
        break missingId;
      }

      id = R.id.calsProgress;
      ProgressBar calsProgress = ViewBindings.findChildViewById(rootView, id);
      if (calsProgress == null) {
        break missingId;
      }

      id = R.id.carbsAssigned;
      TextView carbsAssigned = ViewBindings.findChildViewById(rootView, id);
      if (carbsAssigned == null) {
        break missingId;
      }

      id = R.id.carbsConsumed;
      TextView carbsConsumed = ViewBindings.findChildViewById(rootView, id);
      if (carbsConsumed == null) {
        break missingId;
      }

      id = R.id.carbsNotation;
      TextView carbsNotation = ViewBindings.findChildViewById(rootView, id);
      if (carbsNotation == null) {
        break missingId;
      }

      id = R.id.carbsProgress;
      ProgressBar carbsProgress = ViewBindings.findChildViewById(rootView, id);
      if (carbsProgress == null) {
        break missingId;
      }

      id = R.id.carbsText;
      TextView carbsText = ViewBindings.findChildViewById(rootView, id);
      if (carbsText == null) {
        break missingId;
      }

      id = R.id.cl_meal;
      ConstraintLayout clMeal = ViewBindings.findChildViewById(rootView, id);
      if (clMeal == null) {
        break missingId;
      }

      id = R.id.cl_target_calories;
      ConstraintLayout clTargetCalories = ViewBindings.findChildViewById(rootView, id);
      if (clTargetCalories == null) {
        break missingId;
      }

      id = R.id.ctaNutrition;
      FDButton ctaNutrition = ViewBindings.findChildViewById(rootView, id);
      if (ctaNutrition == null) {
        break missingId;
      }

      id = R.id.fatAssigned;
      TextView fatAssigned = ViewBindings.findChildViewById(rootView, id);
      if (fatAssigned == null) {
        break missingId;
      }

      id = R.id.fatConsumed;
      TextView fatConsumed = ViewBindings.findChildViewById(rootView, id);
      if (fatConsumed == null) {
        break missingId;
      }

      id = R.id.fatNotation;
      TextView fatNotation = ViewBindings.findChildViewById(rootView, id);
      if (fatNotation == null) {
        break missingId;
      }

      id = R.id.fatProgress;
      ProgressBar fatProgress = ViewBindings.findChildViewById(rootView, id);
      if (fatProgress == null) {
        break missingId;
      }

      id = R.id.fatText;
      TextView fatText = ViewBindings.findChildViewById(rootView, id);
      if (fatText == null) {
        break missingId;
      }

      id = R.id.gradient_before;
      View gradientBefore = ViewBindings.findChildViewById(rootView, id);
      if (gradientBefore == null) {
        break missingId;
      }

      id = R.id.inCompleteOnBoardingText;
      AppCompatTextView inCompleteOnBoardingText = ViewBindings.findChildViewById(rootView, id);
      if (inCompleteOnBoardingText == null) {
        break missingId;
      }

      id = R.id.ivGroceryBag;
      AppCompatImageView ivGroceryBag = ViewBindings.findChildViewById(rootView, id);
      if (ivGroceryBag == null) {
        break missingId;
      }

      id = R.id.iv_overlay_gloss;
      AppCompatImageView ivOverlayGloss = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayGloss == null) {
        break missingId;
      }

      id = R.id.iv_overlay_icon;
      AppCompatImageView ivOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlayIcon == null) {
        break missingId;
      }

      id = R.id.maxCalories;
      TextView maxCalories = ViewBindings.findChildViewById(rootView, id);
      if (maxCalories == null) {
        break missingId;
      }

      // The root card itself becomes nutritionLayout, with no lookup or null check. The cast comes
      // after twenty-one lookups, so a root of another class surfaces as a ClassCastException only
      // if all of those children were found; otherwise the missing id is reported first.
      CardView nutritionLayout = (CardView) rootView;

      id = R.id.nutritionText;
      AppCompatTextView nutritionText = ViewBindings.findChildViewById(rootView, id);
      if (nutritionText == null) {
        break missingId;
      }

      id = R.id.proteinAssigned;
      TextView proteinAssigned = ViewBindings.findChildViewById(rootView, id);
      if (proteinAssigned == null) {
        break missingId;
      }

      id = R.id.proteinConsumed;
      TextView proteinConsumed = ViewBindings.findChildViewById(rootView, id);
      if (proteinConsumed == null) {
        break missingId;
      }

      id = R.id.proteinNotation;
      TextView proteinNotation = ViewBindings.findChildViewById(rootView, id);
      if (proteinNotation == null) {
        break missingId;
      }

      id = R.id.proteinProgress;
      ProgressBar proteinProgress = ViewBindings.findChildViewById(rootView, id);
      if (proteinProgress == null) {
        break missingId;
      }

      id = R.id.proteinText;
      TextView proteinText = ViewBindings.findChildViewById(rootView, id);
      if (proteinText == null) {
        break missingId;
      }

      id = R.id.vWorkoutCalsProgressBar;
      View vWorkoutCalsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutCalsProgressBar == null) {
        break missingId;
      }

      id = R.id.vWorkoutCarbProgressBar;
      View vWorkoutCarbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (vWorkoutCarbProgressBar == null) {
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

      id = R.id.viewGroceryBag;
      View viewGroceryBag = ViewBindings.findChildViewById(rootView, id);
      if (viewGroceryBag == null) {
        break missingId;
      }

      // Last check in the order; reaching the return below means all thirty-three lookups
      // succeeded.
      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. It is the same object already held as
      // nutritionLayout, so both fields end up pointing at it.
      return new NutritionDelegateBinding((CardView) rootView, availableCalories, calsProgress,
          carbsAssigned, carbsConsumed, carbsNotation, carbsProgress, carbsText, clMeal,
          clTargetCalories, ctaNutrition, fatAssigned, fatConsumed, fatNotation, fatProgress,
          fatText, gradientBefore, inCompleteOnBoardingText, ivGroceryBag, ivOverlayGloss,
          ivOverlayIcon, maxCalories, nutritionLayout, nutritionText, proteinAssigned,
          proteinConsumed, proteinNotation, proteinProgress, proteinText, vWorkoutCalsProgressBar,
          vWorkoutCarbProgressBar, vWorkoutFatProgressBar, vWorkoutProteinProgressBar,
          viewGroceryBag, viewLine);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. For
    // example, if carbsText and viewLine are both absent, the search stops at carbsText, so the
    // message ends in id/carbsText and viewLine is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive an
    // instance with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
