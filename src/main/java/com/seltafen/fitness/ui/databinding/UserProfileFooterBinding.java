/*
 * Binds a footer layout made of two item boxes of the same kind and a top separator, each exposed
 * as a nested binding rather than a view. bind finds each container by id, then passes the left
 * and right boxes to UserProfileFooterItemBinding.bind and the separator to
 * LineSeparatorWithoutMarginBinding.bind. A failure can therefore come from this method or from
 * the nested ones.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;

public final class UserProfileFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by UserProfileFooterItemBinding.bind, so the view under R.id.leftBox must itself be a
   * ConstraintLayout holding ivNext and tvItemText.
   */
  @NonNull
  public final UserProfileFooterItemBinding leftBox;

  @NonNull
  public final UserProfileFooterItemBinding rightBox;

  @NonNull
  public final LineSeparatorWithoutMarginBinding topBorder;

  private UserProfileFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserProfileFooterItemBinding leftBox,
      @NonNull UserProfileFooterItemBinding rightBox,
      @NonNull LineSeparatorWithoutMarginBinding topBorder) {
    this.rootView = rootView;
    this.leftBox = leftBox;
    this.rightBox = rightBox;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the nested bindings are resolved on a detached
    // tree, and attaching is done afterwards only on request.
    View root = inflater.inflate(R.layout.user_profile_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileFooterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.leftBox;
      View leftBox = ViewBindings.findChildViewById(rootView, id);
      if (leftBox == null) {
        break missingId;
      }
      // A box lacking ivNext or tvItemText throws from the nested bind with that child's name, not
      // leftBox's, and rightBox is then never looked up.
      UserProfileFooterItemBinding bindingLeftBox = UserProfileFooterItemBinding.bind(leftBox);

      id = R.id.rightBox;
      View rightBox = ViewBindings.findChildViewById(rootView, id);
      if (rightBox == null) {
        break missingId;
      }
      // Both boxes use one binding class, so their children share ids, and each nested bind
      // searches only within the box view it is given.
      UserProfileFooterItemBinding bindingRightBox = UserProfileFooterItemBinding.bind(rightBox);

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }
      LineSeparatorWithoutMarginBinding bindingTopBorder = LineSeparatorWithoutMarginBinding.bind(topBorder);

      // The root cast comes last, so with a wrong root type any missing box or separator is
      // reported before the ClassCastException.
      return new UserProfileFooterBinding((ConstraintLayout) rootView, bindingLeftBox,
          bindingRightBox, bindingTopBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
