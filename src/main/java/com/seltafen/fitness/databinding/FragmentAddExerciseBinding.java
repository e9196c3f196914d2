/*
 * Binds the fragment_add_exercise layout, a form screen with a toolbar, a header, date, type and
 * exercise sections, dividers, spacers and a save button. That is twenty-five required child views
 * plus the ConstraintLayout root. bind fetches the children one by one in the field order below.
 * It either returns a fully filled instance or throws with the ID of the first view it could not
 * find. The two inflate overloads only create the tree and hand it to bind, so bind is the single
 * place that defines which IDs this layout must contain.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

/**
 * Each public field is final and non-null once built, so code using it can read any of them
 * without a null check.
 */
public final class FragmentAddExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ConstraintLayout clDateType;

  @NonNull
  public final ConstraintLayout clExercise;

  @NonNull
  public final ConstraintLayout clTypeLogValue;

  @NonNull
  public final ConstraintLayout clTypeValue;

  /**
   * cvHeader is declared as a ConstraintLayout. The view under cv_header must therefore be a
   * ConstraintLayout or a subclass of it, or the typed assignment in bind fails.
   */
  @NonNull
  public final ConstraintLayout cvHeader;

  /**
   * Both dividers are plain Views, so their class in the layout is not constrained.
   */
  @NonNull
  public final View dividerDateType;

  @NonNull
  public final View dividerExercise;

  @NonNull
  public final AppCompatEditText etExerciseName;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivEnd;

  /**
   * Space views take part in layout but draw nothing, yet bind still requires both of them to
   * exist.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  /**
   * This is the appcompat Toolbar, so the view under toolbar must be that class or a subclass for
   * the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvDateTitle;

  @NonNull
  public final AppCompatTextView tvDateValue;

  @NonNull
  public final AppCompatTextView tvExerciseTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTypeLog;

  @NonNull
  public final AppCompatTextView tvTypeLogValue;

  /**
   * tvTypeLogValue, tvTypeLogValue2 and tvTypeLogValueDot are three separate text views. They are
   * told apart only by their IDs, and each must be present.
   */
  @NonNull
  public final AppCompatTextView tvTypeLogValue2;

  @NonNull
  public final AppCompatTextView tvTypeLogValueDot;

  @NonNull
  public final AppCompatTextView tvTypeTitle;

  @NonNull
  public final AppCompatTextView tvTypeValue;

  /**
   * The constructor takes all twenty-six views by position, and many of them share a type, such as
   * eleven AppCompatTextViews and five ConstraintLayouts. The order here must match the argument
   * order in bind, or fields will silently hold the wrong views.
   */
  private FragmentAddExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ConstraintLayout clDateType,
      @NonNull ConstraintLayout clExercise, @NonNull ConstraintLayout clTypeLogValue,
      @NonNull ConstraintLayout clTypeValue, @NonNull ConstraintLayout cvHeader,
      @NonNull View dividerDateType, @NonNull View dividerExercise,
      @NonNull AppCompatEditText etExerciseName, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivEnd,
      @NonNull Space space1, @NonNull Space space2, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvDateTitle, @NonNull AppCompatTextView tvDateValue,
      @NonNull AppCompatTextView tvExerciseTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTypeLog, @NonNull AppCompatTextView tvTypeLogValue,
      @NonNull AppCompatTextView tvTypeLogValue2, @NonNull AppCompatTextView tvTypeLogValueDot,
      @NonNull AppCompatTextView tvTypeTitle, @NonNull AppCompatTextView tvTypeValue) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clDateType = clDateType;
    this.clExercise = clExercise;
    this.clTypeLogValue = clTypeLogValue;
    this.clTypeValue = clTypeValue;
    this.cvHeader = cvHeader;
    this.dividerDateType = dividerDateType;
    this.dividerExercise = dividerExercise;
    this.etExerciseName = etExerciseName;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivEnd = ivEnd;
    this.space1 = space1;
    this.space2 = space2;
    this.toolbar = toolbar;
    this.tvDateTitle = tvDateTitle;
    this.tvDateValue = tvDateValue;
    this.tvExerciseTitle = tvExerciseTitle;
    this.tvTitle = tvTitle;
    this.tvTypeLog = tvTypeLog;
    this.tvTypeLogValue = tvTypeLogValue;
    this.tvTypeLogValue2 = tvTypeLogValue2;
    this.tvTypeLogValueDot = tvTypeLogValueDot;
    this.tvTypeTitle = tvTypeTitle;
    this.tvTypeValue = tvTypeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container-derived layout params and is not attached. The
    // caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the new root, not parent.
    // attachToParent then attaches it separately, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The field btnSave maps to R.id.btn_save. Several other fields likewise drop the
      // underscores of their IDs, such as cvHeader to cv_header and ivBack to iv_back.
      id = R.id.btn_save;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view of a different class under this ID causes a ClassCastException rather than a null.
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.clDateType;
      ConstraintLayout clDateType = ViewBindings.findChildViewById(rootView, id);
      if (clDateType == null) {
        break missingId;
      }

      id = R.id.clExercise;
      ConstraintLayout clExercise = ViewBindings.findChildViewById(rootView, id);
      if (clExercise == null) {
        break missingId;
      }

      id = R.id.clTypeLogValue;
      ConstraintLayout clTypeLogValue = ViewBindings.findChildViewById(rootView, id);
      if (clTypeLogValue == null) {
        break missingId;
      }

      id = R.id.clTypeValue;
      ConstraintLayout clTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (clTypeValue == null) {
        break missingId;
      }

      // The lookups are sequential, so the first missing ID hides any later ones. For example,
      // with cv_header and iv_end both absent, only cv_header is reported.
      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.divider_date_type;
      View dividerDateType = ViewBindings.findChildViewById(rootView, id);
      if (dividerDateType == null) {
        break missingId;
      }

      id = R.id.divider_exercise;
      View dividerExercise = ViewBindings.findChildViewById(rootView, id);
      if (dividerExercise == null) {
        break missingId;
      }

      id = R.id.etExerciseName;
      AppCompatEditText etExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (etExerciseName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_end;
      AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      // A view under toolbar that exists but is not the appcompat Toolbar fails with
      // ClassCastException, not with the missing-view message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      AppCompatTextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDateValue;
      AppCompatTextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      id = R.id.tvExerciseTitle;
      AppCompatTextView tvExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExerciseTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeLog;
      AppCompatTextView tvTypeLog = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLog == null) {
        break missingId;
      }

      id = R.id.tvTypeLogValue;
      AppCompatTextView tvTypeLogValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLogValue == null) {
        break missingId;
      }

      id = R.id.tvTypeLogValue2;
      AppCompatTextView tvTypeLogValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLogValue2 == null) {
        break missingId;
      }

      id = R.id.tvTypeLogValueDot;
      AppCompatTextView tvTypeLogValueDot = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLogValueDot == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      AppCompatTextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // tvTypeValue is the last of the twenty-five lookups. If only it is missing, all twenty-four
      // earlier lookups succeed, id ends as R.id.tvTypeValue, and the exception names that entry.
      id = R.id.tvTypeValue;
      AppCompatTextView tvTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValue == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root. The argument list repeats the field order
      // exactly; keep both in step when adding or removing a view.
      return new FragmentAddExerciseBinding((ConstraintLayout) rootView, btnSave, clDateType,
          clExercise, clTypeLogValue, clTypeValue, cvHeader, dividerDateType, dividerExercise,
          etExerciseName, ivBack, ivDelete, ivEnd, space1, space2, toolbar, tvDateTitle, tvDateValue,
          tvExerciseTitle, tvTitle, tvTypeLog, tvTypeLogValue, tvTypeLogValue2, tvTypeLogValueDot,
          tvTypeTitle, tvTypeValue);
    }
    // id holds the ID of the lookup that broke out of the block. getResourceName expands it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
