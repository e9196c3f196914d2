/*
 * Wraps the item_social_links layout, which holds six required image views, a separator view and a
 * text view, in a binding whose fields expose each one. Both inflate overloads build the tree and
 * pass its root to bind. bind looks up the eight children one by one and stops at the first absent
 * id, turning it into a NullPointerException message. After every lookup succeeds, bind casts the
 * root to ConstraintLayout for getRoot.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemSocialLinksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView fiveIv;

  @NonNull
  public final AppCompatImageView fourIv;

  @NonNull
  public final AppCompatImageView oneIv;

  /**
   * Typed as plain View, so callers get only View methods on it without an explicit cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatImageView sixIv;

  @NonNull
  public final AppCompatImageView threeIv;

  @NonNull
  public final AppCompatTextView tvStayConnected;

  @NonNull
  public final AppCompatImageView twoIv;

  private ItemSocialLinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView fiveIv, @NonNull AppCompatImageView fourIv,
      @NonNull AppCompatImageView oneIv, @NonNull View separator, @NonNull AppCompatImageView sixIv,
      @NonNull AppCompatImageView threeIv, @NonNull AppCompatTextView tvStayConnected,
      @NonNull AppCompatImageView twoIv) {
    this.rootView = rootView;
    this.fiveIv = fiveIv;
    this.fourIv = fourIv;
    this.oneIv = oneIv;
    this.separator = separator;
    this.sixIv = sixIv;
    this.threeIv = threeIv;
    this.tvStayConnected = tvStayConnected;
    this.twoIv = twoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens through addView, so attachToParent
    // true with a null parent cannot work.
    View root = inflater.inflate(R.layout.item_social_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialLinksBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block when a view is missing.
    int id;
    missingId: {
      // Lookups go in alphabetical field order (fiveIv, fourIv, oneIv, separator, sixIv, threeIv,
      // tvStayConnected, twoIv), and only the first missing view is reported; if both oneIv and
      // twoIv are absent, the message names oneIv.
      id = R.id.fiveIv;
      AppCompatImageView fiveIv = ViewBindings.findChildViewById(rootView, id);
      if (fiveIv == null) {
        break missingId;
      }

      id = R.id.fourIv;
      AppCompatImageView fourIv = ViewBindings.findChildViewById(rootView, id);
      if (fourIv == null) {
        break missingId;
      }

      id = R.id.oneIv;
      AppCompatImageView oneIv = ViewBindings.findChildViewById(rootView, id);
      if (oneIv == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.sixIv;
      AppCompatImageView sixIv = ViewBindings.findChildViewById(rootView, id);
      if (sixIv == null) {
        break missingId;
      }

      id = R.id.threeIv;
      AppCompatImageView threeIv = ViewBindings.findChildViewById(rootView, id);
      if (threeIv == null) {
        break missingId;
      }

      id = R.id.tvStayConnected;
      AppCompatTextView tvStayConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvStayConnected == null) {
        break missingId;
      }

      id = R.id.twoIv;
      AppCompatImageView twoIv = ViewBindings.findChildViewById(rootView, id);
      if (twoIv == null) {
        break missingId;
      }

      // Reached only after all eight children are found; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ItemSocialLinksBinding((ConstraintLayout) rootView, fiveIv, fourIv, oneIv,
          separator, sixIv, threeIv, tvStayConnected, twoIv);
    }
    // getResourceName gives the package:id/name form of the id that broke out, e.g. ending in
    // :id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
