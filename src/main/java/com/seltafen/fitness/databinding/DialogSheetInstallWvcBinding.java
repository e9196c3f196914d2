/*
 * Inflates or wraps the dialog_sheet_install_wvc layout and exposes its install button, app icon
 * card and image, header container, divider and six text views as final fields. Both inflate
 * overloads pass the root to bind, which checks the eleven ids in declaration order and throws at
 * the first missing one, naming it. The two pairs of step title and description views are separate
 * fields, so each pair is set by the caller on its own.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so only bind creates instances, and only after every lookup has
 * passed.
 */
public final class DialogSheetInstallWvcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnInstall;

  @NonNull
  public final MaterialCardView containerAppIcon;

  @NonNull
  public final View divider;

  /**
   * A CoordinatorLayout nested under the ConstraintLayout root; findChildViewById searches below
   * the root, so nested views like this one are found as well.
   */
  @NonNull
  public final CoordinatorLayout headerContainer;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvInstallWvcStep1Desc;

  @NonNull
  public final AppCompatTextView tvInstallWvcStep1Title;

  @NonNull
  public final AppCompatTextView tvInstallWvcStep2Desc;

  @NonNull
  public final AppCompatTextView tvInstallWvcStep2Title;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSheetInstallWvcBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnInstall, @NonNull MaterialCardView containerAppIcon,
      @NonNull View divider, @NonNull CoordinatorLayout headerContainer,
      @NonNull AppCompatImageView ivAppIcon, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvInstallWvcStep1Desc,
      @NonNull AppCompatTextView tvInstallWvcStep1Title,
      @NonNull AppCompatTextView tvInstallWvcStep2Desc,
      @NonNull AppCompatTextView tvInstallWvcStep2Title, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.containerAppIcon = containerAppIcon;
    this.divider = divider;
    this.headerContainer = headerContainer;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
    this.tvInstallWvcStep1Desc = tvInstallWvcStep1Desc;
    this.tvInstallWvcStep1Title = tvInstallWvcStep1Title;
    this.tvInstallWvcStep2Desc = tvInstallWvcStep2Desc;
    this.tvInstallWvcStep2Title = tvInstallWvcStep2Title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSheetInstallWvcBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSheetInstallWvcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done separately below so
    // the returned view is always the layout root.
    View root = inflater.inflate(R.layout.dialog_sheet_install_wvc, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSheetInstallWvcBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is recorded before each lookup, so a break leaves the missing view's id in place
      // for the message.
      id = R.id.btnInstall;
      AppCompatButton btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.containerAppIcon;
      MaterialCardView containerAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerAppIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The lookup assigns to CoordinatorLayout, so a view of another type under this id throws
      // ClassCastException rather than reaching the missing-id path.
      id = R.id.headerContainer;
      CoordinatorLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvInstallWvcStep1Desc;
      AppCompatTextView tvInstallWvcStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallWvcStep1Desc == null) {
        break missingId;
      }

      id = R.id.tvInstallWvcStep1Title;
      AppCompatTextView tvInstallWvcStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallWvcStep1Title == null) {
        break missingId;
      }

      id = R.id.tvInstallWvcStep2Desc;
      AppCompatTextView tvInstallWvcStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallWvcStep2Desc == null) {
        break missingId;
      }

      id = R.id.tvInstallWvcStep2Title;
      AppCompatTextView tvInstallWvcStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallWvcStep2Title == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new DialogSheetInstallWvcBinding((ConstraintLayout) rootView, btnInstall,
          containerAppIcon, divider, headerContainer, ivAppIcon, tvAppName, tvInstallWvcStep1Desc,
          tvInstallWvcStep1Title, tvInstallWvcStep2Desc, tvInstallWvcStep2Title, tvTitle);
    }
    // For example, if only tvInstallWvcStep2Desc is absent, id still holds that id here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
