/*
 * Binds the live-session welcome layout: a book button, two dividers, back, background and session
 * images, and three text views. inflate inflates the layout without attaching and passes the root
 * to bind. bind looks up each of the nine children by ID in a fixed order. It either passes them
 * to the private constructor or throws a NullPointerException naming the first ID that was not
 * found. No field here aliases the root; it is reachable only through getRoot.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FragmentLiveSessionWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnBook;

  /**
   * Typed as plain View, so the layout may use any view class under this ID, but only View methods
   * are available through this field.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * A plain ImageView rather than an AppCompat one; the element under this ID must be an ImageView
   * or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivLiveSession;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments are stored in the order bind passes them. dividerBottom and dividerTop share a type,
   * so swapping them would compile and quietly bind each field to the other divider.
   */
  private FragmentLiveSessionWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnBook, @NonNull View dividerBottom, @NonNull View dividerTop,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivBackground,
      @NonNull AppCompatImageView ivLiveSession, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivLiveSession = ivLiveSession;
    this.tvDescription = tvDescription;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSessionWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static FragmentLiveSessionWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_session_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSessionWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id on the missing view. For example, if only
    // tvSubTitle is absent, seven lookups succeed and the message names tvSubTitle's resource.
    missingId: {
      id = R.id.btnBook;
      AppCompatButton btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The resource ID is iv_back while the field is ivBack; renaming the ID in the layout
      // requires changing this constant.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLiveSession;
      AppCompatImageView ivLiveSession = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveSession == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a layout whose root is another class
      // fails with ClassCastException after all lookups succeed.
      return new FragmentLiveSessionWelcomeBinding((ConstraintLayout) rootView, btnBook,
          dividerBottom, dividerTop, ivBack, ivBackground, ivLiveSession, tvDescription, tvSubTitle,
          tvTitle);
    }
    // Reached only through a break; getResourceName gives the full resource name for the message
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
