/*
 * Holds typed references to the views of the fragment_intro layout: a header with a logo and a
 * welcome text, a profile card, a frame for content, and a list. inflate inflates the layout and
 * forwards its root to bind. bind checks nine ids in a fixed order and throws a
 * NullPointerException naming the first one missing. Once built, the instance only exposes the
 * views it found, through final fields and getRoot.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  /**
   * A FrameLayout with no children bound here. Its contents, if any, are placed by code outside
   * this class.
   */
  @NonNull
  public final FrameLayout introContent;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final MaterialCardView mcProfile;

  /**
   * Only the list widget is bound here. Its adapter and layout manager are set elsewhere.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvProfile;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvWelcome;

  /**
   * Private, so the only way to build this is through bind, which guarantees every argument is
   * non-null.
   */
  private FragmentIntroBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout header,
      @NonNull FrameLayout introContent, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivProfile, @NonNull MaterialCardView mcProfile,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvProfile,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.header = header;
    this.introContent = introContent;
    this.ivLogo = ivLogo;
    this.ivProfile = ivProfile;
    this.mcProfile = mcProfile;
    this.recyclerView = recyclerView;
    this.tvProfile = tvProfile;
    this.tvUserName = tvUserName;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, and the root is added below instead. The
    // parent is still used to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. For example, if tvUserName is absent, the
    // search stops there with id equal to R.id.tvUserName, and tvWelcome is never looked up.
    missingId: {
      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.intro_content;
      FrameLayout introContent = ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.mcProfile;
      // mcProfile is a MaterialCardView. It is found independently of ivProfile and tvProfile, so
      // each of the three must carry its own id in the layout.
      MaterialCardView mcProfile = ViewBindings.findChildViewById(rootView, id);
      if (mcProfile == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      AppCompatTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      AppCompatTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // All nine lookups succeeded to reach this line. The root is cast to ConstraintLayout here,
      // which throws ClassCastException if the layout root is of another type.
      return new FragmentIntroBinding((ConstraintLayout) rootView, header, introContent, ivLogo,
          ivProfile, mcProfile, recyclerView, tvProfile, tvUserName, tvWelcome);
    }
    // Converts the recorded id into its full resource name for the message, or throws
    // Resources.NotFoundException if the id is not defined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
