/*
 * Binds the views of the fragment_chat_paged layout to typed fields, so callers reach each widget
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required child id in a fixed order and wraps the toolbarLayout child in its own
 * ChatToolbarBinding. Only then does it call the private constructor, so every public field of a
 * returned instance is non-null. If any id is absent, no instance is created and the exception
 * names that id.
 */
package com.seltafen.fitness.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.ui.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds one reference per required view. Every field is final and set once by the constructor, so
 * a binding stays tied to the tree it was built from and is never re-pointed.
 */
public final class FragmentChatPagedBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. bind casts the
   * passed view to CoordinatorLayout, so a root of another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView availableText;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout bottomSheetAttachment;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ConstraintLayout businessHoursContainer;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final AppCompatEditText etMessage;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FragmentContainerView fgAudioChatContainer;

  @NonNull
  public final AppCompatImageButton ivAttachment;

  @NonNull
  public final AppCompatImageView ivAttachmentIcon;

  @NonNull
  public final AppCompatImageView ivCameraIcon;

  @NonNull
  public final AppCompatImageView ivFilmIcon;

  @NonNull
  public final AppCompatImageView ivImageIcon;

  @NonNull
  public final AppCompatImageView ivMicroPhone;

  @NonNull
  public final AppCompatImageView ivRecordVideo;

  @NonNull
  public final AppCompatImageButton ivSend;

  @NonNull
  public final ConstraintLayout layoutAttachment;

  @NonNull
  public final ConstraintLayout layoutCancel;

  @NonNull
  public final ConstraintLayout layoutMicroPhone;

  @NonNull
  public final ConstraintLayout layoutPickGalleryPhoto;

  @NonNull
  public final ConstraintLayout layoutPickGalleryVideo;

  @NonNull
  public final ConstraintLayout layoutRecordVideo;

  @NonNull
  public final ConstraintLayout layoutTakePhoto;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * Holds the object returned by ChatToolbarBinding.bind for the toolbarLayout child, not the
   * child View itself.
   */
  @NonNull
  public final ChatToolbarBinding toolbarLayout;

  @NonNull
  public final AppCompatTextView tvAttachment;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Declared as a plain TextView while the other text fields are AppCompatTextView. bind's lookup
   * is typed to match, so only TextView members are available through this field.
   */
  @NonNull
  public final TextView tvChatDisable;

  @NonNull
  public final AppCompatTextView tvMicroPhone;

  @NonNull
  public final AppCompatTextView tvPickGalleryVideo;

  @NonNull
  public final AppCompatTextView tvRecordVideo;

  @NonNull
  public final AppCompatTextView tvTakePhoto;

  @NonNull
  public final AppCompatTextView tvTopTime;

  @NonNull
  public final AppCompatTextView tvVideo;

  @NonNull
  public final View vShadowBg;

  @NonNull
  public final View viewBackground;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor just stores each argument in its same-named field.
   */
  private FragmentChatPagedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView availableText, @NonNull View bottomLine,
      @NonNull ConstraintLayout bottomSheetAttachment, @NonNull ConstraintLayout bottomView,
      @NonNull ConstraintLayout businessHoursContainer, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull AppCompatEditText etMessage, @NonNull FloatingActionButton fab,
      @NonNull FragmentContainerView fgAudioChatContainer,
      @NonNull AppCompatImageButton ivAttachment, @NonNull AppCompatImageView ivAttachmentIcon,
      @NonNull AppCompatImageView ivCameraIcon, @NonNull AppCompatImageView ivFilmIcon,
      @NonNull AppCompatImageView ivImageIcon, @NonNull AppCompatImageView ivMicroPhone,
      @NonNull AppCompatImageView ivRecordVideo, @NonNull AppCompatImageButton ivSend,
      @NonNull ConstraintLayout layoutAttachment, @NonNull ConstraintLayout layoutCancel,
      @NonNull ConstraintLayout layoutMicroPhone, @NonNull ConstraintLayout layoutPickGalleryPhoto,
      @NonNull ConstraintLayout layoutPickGalleryVideo, @NonNull ConstraintLayout layoutRecordVideo,
      @NonNull ConstraintLayout layoutTakePhoto, @NonNull RecyclerView rvChat,
      @NonNull ChatToolbarBinding toolbarLayout, @NonNull AppCompatTextView tvAttachment,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvChatDisable,
      @NonNull AppCompatTextView tvMicroPhone, @NonNull AppCompatTextView tvPickGalleryVideo,
      @NonNull AppCompatTextView tvRecordVideo, @NonNull AppCompatTextView tvTakePhoto,
      @NonNull AppCompatTextView tvTopTime, @NonNull AppCompatTextView tvVideo,
      @NonNull View vShadowBg, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.availableText = availableText;
    this.bottomLine = bottomLine;
    this.bottomSheetAttachment = bottomSheetAttachment;
    this.bottomView = bottomView;
    this.businessHoursContainer = businessHoursContainer;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.etMessage = etMessage;
    this.fab = fab;
    this.fgAudioChatContainer = fgAudioChatContainer;
    this.ivAttachment = ivAttachment;
    this.ivAttachmentIcon = ivAttachmentIcon;
    this.ivCameraIcon = ivCameraIcon;
    this.ivFilmIcon = ivFilmIcon;
    this.ivImageIcon = ivImageIcon;
    this.ivMicroPhone = ivMicroPhone;
    this.ivRecordVideo = ivRecordVideo;
    this.ivSend = ivSend;
    this.layoutAttachment = layoutAttachment;
    this.layoutCancel = layoutCancel;
    this.layoutMicroPhone = layoutMicroPhone;
    this.layoutPickGalleryPhoto = layoutPickGalleryPhoto;
    this.layoutPickGalleryVideo = layoutPickGalleryVideo;
    this.layoutRecordVideo = layoutRecordVideo;
    this.layoutTakePhoto = layoutTakePhoto;
    this.rvChat = rvChat;
    this.toolbarLayout = toolbarLayout;
    this.tvAttachment = tvAttachment;
    this.tvCancel = tvCancel;
    this.tvChatDisable = tvChatDisable;
    this.tvMicroPhone = tvMicroPhone;
    this.tvPickGalleryVideo = tvPickGalleryVideo;
    this.tvRecordVideo = tvRecordVideo;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTopTime = tvTopTime;
    this.tvVideo = tvVideo;
    this.vShadowBg = vShadowBg;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatPagedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatPagedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root; with true
    // it would return the parent instead. The parent is still passed so that the root's layout
    // params are built for that parent.
    View root = inflater.inflate(R.layout.fragment_chat_paged, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout that lacks a required id fails the same
    // way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentChatPagedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // A labeled block rather than a loop: break missingId jumps past the return to the error path.
    // The block can only be left by a break or by the return at its end, so the code after it runs
    // only for a missing view.
    missingId: {
      // The order of these checks decides which id is reported when several are missing, not
      // whether bind fails.
      id = R.id.availableText;
      // The generic lookup is cast to the declared local type at this assignment. A view with this
      // id but of another class therefore throws ClassCastException rather than counting as
      // missing.
      AppCompatTextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // Declared as a plain View, so any view class with this id passes and only absence fails.
      // The same holds for the dividers, vShadowBg and viewBackground.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_attachment;
      ConstraintLayout bottomSheetAttachment = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetAttachment == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.businessHoursContainer;
      ConstraintLayout businessHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessHoursContainer == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider_5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.etMessage;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fg_audio_chat_container;
      // Typed as FragmentContainerView, so a plain layout placed under this id would fail the cast
      // at this assignment.
      FragmentContainerView fgAudioChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgAudioChatContainer == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      AppCompatImageButton ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivAttachmentIcon;
      AppCompatImageView ivAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.ivCameraIcon;
      AppCompatImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.ivFilmIcon;
      AppCompatImageView ivFilmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFilmIcon == null) {
        break missingId;
      }

      id = R.id.ivImageIcon;
      AppCompatImageView ivImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivImageIcon == null) {
        break missingId;
      }

      id = R.id.ivMicroPhone;
      AppCompatImageView ivMicroPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicroPhone == null) {
        break missingId;
      }

      id = R.id.ivRecordVideo;
      AppCompatImageView ivRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordVideo == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageButton ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.layoutAttachment;
      ConstraintLayout layoutAttachment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttachment == null) {
        break missingId;
      }

      id = R.id.layoutCancel;
      ConstraintLayout layoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layoutMicroPhone;
      ConstraintLayout layoutMicroPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutMicroPhone == null) {
        break missingId;
      }

      id = R.id.layoutPickGalleryPhoto;
      ConstraintLayout layoutPickGalleryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickGalleryPhoto == null) {
        break missingId;
      }

      id = R.id.layoutPickGalleryVideo;
      ConstraintLayout layoutPickGalleryVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPickGalleryVideo == null) {
        break missingId;
      }

      id = R.id.layoutRecordVideo;
      ConstraintLayout layoutRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordVideo == null) {
        break missingId;
      }

      id = R.id.layoutTakePhoto;
      ConstraintLayout layoutTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakePhoto == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Kept as a plain View here, because the field receives the ChatToolbarBinding built from
      // this view on the next step.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so ChatToolbarBinding.bind always receives a found
      // view. Its result, not the raw view, is what goes to the constructor.
      ChatToolbarBinding binding_toolbarLayout = ChatToolbarBinding.bind(toolbarLayout);

      id = R.id.tvAttachment;
      AppCompatTextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_chat_disable;
      // The local type matches the TextView field, so any TextView subclass under this id is
      // accepted.
      TextView tvChatDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvChatDisable == null) {
        break missingId;
      }

      id = R.id.tvMicroPhone;
      AppCompatTextView tvMicroPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMicroPhone == null) {
        break missingId;
      }

      id = R.id.tvPickGalleryVideo;
      AppCompatTextView tvPickGalleryVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvPickGalleryVideo == null) {
        break missingId;
      }

      id = R.id.tvRecordVideo;
      AppCompatTextView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      AppCompatTextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_top_time;
      AppCompatTextView tvTopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTime == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      AppCompatTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.v_shadow_bg;
      View vShadowBg = ViewBindings.findChildViewById(rootView, id);
      if (vShadowBg == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast to CoordinatorLayout happens here,
      // after the children were checked, so a wrong root class surfaces only when all children
      // exist.
      return new FragmentChatPagedBinding((CoordinatorLayout) rootView, availableText, bottomLine,
          bottomSheetAttachment, bottomView, businessHoursContainer, divider1, divider2, divider3,
          divider4, divider5, etMessage, fab, fgAudioChatContainer, ivAttachment, ivAttachmentIcon,
          ivCameraIcon, ivFilmIcon, ivImageIcon, ivMicroPhone, ivRecordVideo, ivSend,
          layoutAttachment, layoutCancel, layoutMicroPhone, layoutPickGalleryPhoto,
          layoutPickGalleryVideo, layoutRecordVideo, layoutTakePhoto, rvChat,
          binding_toolbarLayout, tvAttachment, tvCancel, tvChatDisable, tvMicroPhone,
          tvPickGalleryVideo, tvRecordVideo, tvTakePhoto, tvTopTime, tvVideo, vShadowBg,
          viewBackground);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException even though nothing null is
    // dereferenced. Callers that want to catch this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
