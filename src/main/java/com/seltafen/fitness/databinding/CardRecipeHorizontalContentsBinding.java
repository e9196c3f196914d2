/*
 * Holds the ConstraintLayout root of a card layout and fourteen views inside it: eleven
 * AppCompatTextView fields and three plain View fields named view1 to view3. Callers build it with
 * inflate, which always ends in bind, or call bind on a view inflated elsewhere. bind searches the
 * root for each id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. Only a complete set of views reaches the private constructor, which stores
 * each one in a final field.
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

public final class CardRecipeHorizontalContentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCal;

  @NonNull
  public final AppCompatTextView tvCalTitle;

  @NonNull
  public final AppCompatTextView tvCarbs;

  @NonNull
  public final AppCompatTextView tvCarbsTitle;

  @NonNull
  public final AppCompatTextView tvCarbsUnit;

  @NonNull
  public final AppCompatTextView tvFat;

  @NonNull
  public final AppCompatTextView tvFatTitle;

  @NonNull
  public final AppCompatTextView tvFatUnit;

  @NonNull
  public final AppCompatTextView tvProtein;

  @NonNull
  public final AppCompatTextView tvProteinTitle;

  @NonNull
  public final AppCompatTextView tvProteinUnit;

  /**
   * Typed as plain View, so any view class with this id is accepted, unlike the text fields whose
   * lookups must return an AppCompatTextView.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private, so every instance is built by bind after all fourteen lookups have returned non-null
   * views.
   */
  private CardRecipeHorizontalContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCal, @NonNull AppCompatTextView tvCalTitle,
      @NonNull AppCompatTextView tvCarbs, @NonNull AppCompatTextView tvCarbsTitle,
      @NonNull AppCompatTextView tvCarbsUnit, @NonNull AppCompatTextView tvFat,
      @NonNull AppCompatTextView tvFatTitle, @NonNull AppCompatTextView tvFatUnit,
      @NonNull AppCompatTextView tvProtein, @NonNull AppCompatTextView tvProteinTitle,
      @NonNull AppCompatTextView tvProteinUnit, @NonNull View view1, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.tvCal = tvCal;
    this.tvCalTitle = tvCalTitle;
    this.tvCarbs = tvCarbs;
    this.tvCarbsTitle = tvCarbsTitle;
    this.tvCarbsUnit = tvCarbsUnit;
    this.tvFat = tvFat;
    this.tvFatTitle = tvFatTitle;
    this.tvFatUnit = tvFatUnit;
    this.tvProtein = tvProtein;
    this.tvProteinTitle = tvProteinTitle;
    this.tvProteinUnit = tvProteinUnit;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind was given, already cast to ConstraintLayout, rather than a new or
    // copied view.
    return rootView;
  }

  @NonNull
  public static CardRecipeHorizontalContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRecipeHorizontalContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater build layout params for parent while the attach
    // happens below; with attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_recipe_horizontal_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecipeHorizontalContentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the error path with id holding the id that failed, so
    // the fourteen checks double as validation of the layout.
    missingId: {
      id = R.id.tvCal;
      // The generic lookup result is checked against the declared type on assignment, so a view of
      // another class under this id throws ClassCastException rather than breaking out.
      AppCompatTextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tvCalTitle;
      AppCompatTextView tvCalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalTitle == null) {
        break missingId;
      }

      id = R.id.tvCarbs;
      AppCompatTextView tvCarbs = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbs == null) {
        break missingId;
      }

      id = R.id.tvCarbsTitle;
      AppCompatTextView tvCarbsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbsTitle == null) {
        break missingId;
      }

      id = R.id.tvCarbsUnit;
      AppCompatTextView tvCarbsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCarbsUnit == null) {
        break missingId;
      }

      id = R.id.tvFat;
      AppCompatTextView tvFat = ViewBindings.findChildViewById(rootView, id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tvFatTitle;
      AppCompatTextView tvFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFatTitle == null) {
        break missingId;
      }

      // Example: if tvFatUnit were the only missing view, the seven lookups before it succeed,
      // this eighth one returns null, the block exits with id equal to R.id.tvFatUnit, and the six
      // later ids are never checked.
      id = R.id.tvFatUnit;
      AppCompatTextView tvFatUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFatUnit == null) {
        break missingId;
      }

      id = R.id.tvProtein;
      AppCompatTextView tvProtein = ViewBindings.findChildViewById(rootView, id);
      if (tvProtein == null) {
        break missingId;
      }

      id = R.id.tvProteinTitle;
      AppCompatTextView tvProteinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProteinTitle == null) {
        break missingId;
      }

      id = R.id.tvProteinUnit;
      AppCompatTextView tvProteinUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvProteinUnit == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new CardRecipeHorizontalContentsBinding((ConstraintLayout) rootView, tvCal, tvCalTitle,
          tvCarbs, tvCarbsTitle, tvCarbsUnit, tvFat, tvFatTitle, tvFatUnit, tvProtein,
          tvProteinTitle, tvProteinUnit, view1, view2, view3);
    }
    // getResourceName gives the qualified name of the failing id, so the exception says which view
    // is missing rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
