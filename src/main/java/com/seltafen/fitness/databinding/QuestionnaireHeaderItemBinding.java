/*
 * Binds the questionnaire_header_item layout: a ConstraintLayout root plus fourteen required child
 * views. These are a profile button, a BMI card, group and labels, a user-info container, and text
 * views for name, age, gender, height and weight. Both inflate overloads call bind, which looks up
 * each child by id in a fixed sequence. bind either builds the binding or throws with the name of
 * the first id it could not find. All references are final, so a binding keeps pointing at the
 * views it was built from.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class QuestionnaireHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FDButton btnCompleteProfile;

  @NonNull
  public final MaterialCardView cardBmiIndicator;

  @NonNull
  public final Group groupBmi;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final AppCompatTextView tvAge;

  @NonNull
  public final AppCompatTextView tvBmiIndicator;

  @NonNull
  public final AppCompatTextView tvBmiLabel;

  @NonNull
  public final AppCompatTextView tvBmiValue;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvHeight;

  @NonNull
  public final AppCompatTextView tvHeightNotation;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvWeight;

  @NonNull
  public final AppCompatTextView tvWeightNotation;

  /**
   * Private so that only bind creates instances, and only after every child lookup has returned
   * non-null.
   */
  private QuestionnaireHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FDButton btnCompleteProfile, @NonNull MaterialCardView cardBmiIndicator,
      @NonNull Group groupBmi, @NonNull ConstraintLayout layoutUserInfo,
      @NonNull AppCompatTextView tvAge, @NonNull AppCompatTextView tvBmiIndicator,
      @NonNull AppCompatTextView tvBmiLabel, @NonNull AppCompatTextView tvBmiValue,
      @NonNull AppCompatTextView tvGender, @NonNull AppCompatTextView tvHeight,
      @NonNull AppCompatTextView tvHeightNotation, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvWeight, @NonNull AppCompatTextView tvWeightNotation) {
    this.rootView = rootView;
    this.btnCompleteProfile = btnCompleteProfile;
    this.cardBmiIndicator = cardBmiIndicator;
    this.groupBmi = groupBmi;
    this.layoutUserInfo = layoutUserInfo;
    this.tvAge = tvAge;
    this.tvBmiIndicator = tvBmiIndicator;
    this.tvBmiLabel = tvBmiLabel;
    this.tvBmiValue = tvBmiValue;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvHeightNotation = tvHeightNotation;
    this.tvName = tvName;
    this.tvWeight = tvWeight;
    this.tvWeightNotation = tvWeightNotation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it. The addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.questionnaire_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireHeaderItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The labeled block lets each failed lookup jump to the error path with break, while the
    // success path returns from inside the block. The code after the block runs only on a miss.
    missingId: {
      // Each id is stored before its lookup so that after a break it still holds the one just
      // tried. Example: if btnCompleteProfile is found but cardBmiIndicator is not, the second
      // check breaks with id equal to R.id.cardBmiIndicator, and the exception names that view.
      id = R.id.btnCompleteProfile;
      // findChildViewById searches the children of rootView and returns null when nothing matches.
      // Its generic return type lets the result be assigned to FDButton without an explicit cast.
      FDButton btnCompleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteProfile == null) {
        break missingId;
      }

      id = R.id.cardBmiIndicator;
      MaterialCardView cardBmiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardBmiIndicator == null) {
        break missingId;
      }

      id = R.id.group_bmi;
      Group groupBmi = ViewBindings.findChildViewById(rootView, id);
      if (groupBmi == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      ConstraintLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several views are missing;
      // only the first one in this sequence is named.
      id = R.id.tvAge;
      AppCompatTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_bmi_indicator;
      AppCompatTextView tvBmiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiIndicator == null) {
        break missingId;
      }

      id = R.id.tv_bmi_label;
      AppCompatTextView tvBmiLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiLabel == null) {
        break missingId;
      }

      id = R.id.tv_bmi_value;
      AppCompatTextView tvBmiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiValue == null) {
        break missingId;
      }

      id = R.id.tvGender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      AppCompatTextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvHeightNotation;
      AppCompatTextView tvHeightNotation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightNotation == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      AppCompatTextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvWeightNotation;
      AppCompatTextView tvWeightNotation = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightNotation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen lookups succeed. A root of
      // another type therefore fails here with a ClassCastException rather than a missing-view
      // message.
      return new QuestionnaireHeaderItemBinding((ConstraintLayout) rootView, btnCompleteProfile,
          cardBmiIndicator, groupBmi, layoutUserInfo, tvAge, tvBmiIndicator, tvBmiLabel,
          tvBmiValue, tvGender, tvHeight, tvHeightNotation, tvName, tvWeight, tvWeightNotation);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException signals a layout without a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
