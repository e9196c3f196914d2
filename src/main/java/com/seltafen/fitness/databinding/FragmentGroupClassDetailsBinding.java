/*
 * Binds the views of the group class details layout to typed fields, so callers reach them without
 * repeated lookups. A caller gets an instance from either inflate overload, which inflates
 * R.layout.fragment_group_class_details and hands the root to bind. A caller can also call bind
 * directly on a view already inflated from that layout. bind resolves each child by ID and returns
 * a holder whose fields are all final and non-null, or throws NullPointerException naming the
 * first ID it could not find. The two included layouts are wrapped in their own binding objects,
 * so their children are reached through noDataLayout and noInternetLayout.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.seltafen.fitness.views.FDHeaderView;
import com.seltafen.fitness.views.FDTabBar;
import com.google.android.material.card.MaterialCardView;

public final class FragmentGroupClassDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is held privately and returned by getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final FDButton btBookClass;

  @NonNull
  public final ConstraintLayout clBookingView;

  @NonNull
  public final ConstraintLayout clContentView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clGcDetails;

  @NonNull
  public final ConstraintLayout cvHeader;

  @NonNull
  public final FDHeaderView fdHeader;

  @NonNull
  public final FDButton ivSecondaryCta;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FrameLayout loaderView;

  @NonNull
  public final MaterialCardView mcTabsContainer;

  /**
   * Nested binding for the included no-data layout, built inside this class's bind before the
   * constructor runs. Children of the include are reached through it rather than as direct fields.
   */
  @NonNull
  public final LayoutNoDataBinding noDataLayout;

  @NonNull
  public final LayoutNoInternetConnectionBinding noInternetLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final FDTabBar tabsModeSelection;

  @NonNull
  public final AppCompatTextView tvBookingDateTime;

  @NonNull
  public final AppCompatTextView tvBookingTitle;

  @NonNull
  public final AppCompatTextView tvMode;

  @NonNull
  public final AppCompatTextView tvStatus;

  /**
   * Private, so instances come only from bind, which has resolved every argument before
   * construction.
   */
  private FragmentGroupClassDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ConstraintLayout bottomView, @NonNull FDButton btBookClass,
      @NonNull ConstraintLayout clBookingView, @NonNull ConstraintLayout clContentView,
      @NonNull ConstraintLayout clGcDetails, @NonNull ConstraintLayout cvHeader,
      @NonNull FDHeaderView fdHeader, @NonNull FDButton ivSecondaryCta,
      @NonNull ProgressBar loader, @NonNull FrameLayout loaderView,
      @NonNull MaterialCardView mcTabsContainer, @NonNull LayoutNoDataBinding noDataLayout,
      @NonNull LayoutNoInternetConnectionBinding noInternetLayout, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rv, @NonNull FDTabBar tabsModeSelection,
      @NonNull AppCompatTextView tvBookingDateTime, @NonNull AppCompatTextView tvBookingTitle,
      @NonNull AppCompatTextView tvMode, @NonNull AppCompatTextView tvStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.bottomView = bottomView;
    this.btBookClass = btBookClass;
    this.clBookingView = clBookingView;
    this.clContentView = clContentView;
    this.clGcDetails = clGcDetails;
    this.cvHeader = cvHeader;
    this.fdHeader = fdHeader;
    this.ivSecondaryCta = ivSecondaryCta;
    this.loader = loader;
    this.loaderView = loaderView;
    this.mcTabsContainer = mcTabsContainer;
    this.noDataLayout = noDataLayout;
    this.noInternetLayout = noInternetLayout;
    this.pbLoading = pbLoading;
    this.rv = rv;
    this.tabsModeSelection = tabsModeSelection;
    this.tvBookingDateTime = tvBookingDateTime;
    this.tvBookingTitle = tvBookingTitle;
    this.tvMode = tvMode;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupClassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from the parent's type.
    // Passing false defers attaching, so the binding is created the same way in both branches.
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_group_class_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupClassDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first ID
    // not found and skips the remaining lookups. For example, if bottomLine and bottomView are
    // found but btBookClass is absent, id is R.id.btBookClass at the break.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btBookClass;
      FDButton btBookClass = ViewBindings.findChildViewById(rootView, id);
      if (btBookClass == null) {
        break missingId;
      }

      id = R.id.clBookingView;
      ConstraintLayout clBookingView = ViewBindings.findChildViewById(rootView, id);
      if (clBookingView == null) {
        break missingId;
      }

      id = R.id.clContentView;
      ConstraintLayout clContentView = ViewBindings.findChildViewById(rootView, id);
      if (clContentView == null) {
        break missingId;
      }

      // The root itself serves as clGcDetails. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException rather than the missing-view exception below.
      ConstraintLayout clGcDetails = (ConstraintLayout) rootView;

      // The lookup uses R.id.cv_header, so the field name cvHeader differs from the layout ID.
      id = R.id.cv_header;
      ConstraintLayout cvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cvHeader == null) {
        break missingId;
      }

      id = R.id.fdHeader;
      FDHeaderView fdHeader = ViewBindings.findChildViewById(rootView, id);
      if (fdHeader == null) {
        break missingId;
      }

      id = R.id.ivSecondaryCta;
      FDButton ivSecondaryCta = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondaryCta == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loaderView;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.mcTabsContainer;
      MaterialCardView mcTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mcTabsContainer == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // The include is wrapped at once, so any exception from LayoutNoDataBinding.bind leaves this
      // method before noInternetLayout and the later views are looked up.
      LayoutNoDataBinding binding_noDataLayout = LayoutNoDataBinding.bind(noDataLayout);

      id = R.id.noInternetLayout;
      View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }
      LayoutNoInternetConnectionBinding binding_noInternetLayout = LayoutNoInternetConnectionBinding.bind(noInternetLayout);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tabsModeSelection;
      FDTabBar tabsModeSelection = ViewBindings.findChildViewById(rootView, id);
      if (tabsModeSelection == null) {
        break missingId;
      }

      id = R.id.tvBookingDateTime;
      AppCompatTextView tvBookingDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDateTime == null) {
        break missingId;
      }

      id = R.id.tvBookingTitle;
      AppCompatTextView tvBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingTitle == null) {
        break missingId;
      }

      id = R.id.tvMode;
      AppCompatTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as rootView and
      // once as clGcDetails.
      return new FragmentGroupClassDetailsBinding((ConstraintLayout) rootView, bottomLine,
          bottomView, btBookClass, clBookingView, clContentView, clGcDetails, cvHeader, fdHeader,
          ivSecondaryCta, loader, loaderView, mcTabsContainer, binding_noDataLayout,
          binding_noInternetLayout, pbLoading, rv, tabsModeSelection, tvBookingDateTime,
          tvBookingTitle, tvMode, tvStatus);
    }
    // Turns the numeric ID left by the break into its full resource name, such as
    // com.seltafen.fitness:id/btBookClass, so the message identifies the missing view.
    // getResourceName itself throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
