/*
 * Binds the views of the fragment_chat_messages layout to typed fields, so callers can reach the
 * chat screen's header, message list, input bar and attachment sheet without repeated findViewById
 * calls. The two inflate methods build the view tree from the layout and then hand its root to
 * bind, which looks up every required child by resource id. bind fills one local per view, in
 * field order, and only when all of them are found does it call the private constructor, which
 * stores them in final fields. The first id that cannot be found stops the lookups, and bind
 * throws instead of returning a partly filled binding. Instances hold no state apart from these
 * view references.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Each instance is tied to one inflated view tree. The fields are final and are set once by the
 * constructor, so a new tree (for example after a fragment's view is recreated) needs a new
 * binding from inflate or bind.
 */
public final class FragmentChatMessagesBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. It is the same object as the public container
   * field, because bind casts the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView availableText;

  @NonNull
  public final AppCompatTextView badgeTv;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ConstraintLayout bottomSheetAttachment;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ConstraintLayout businessHoursContainer;

  @NonNull
  public final ConstraintLayout chatHeader;

  @NonNull
  public final ConstraintLayout clGroups;

  /**
   * Refers to the root CoordinatorLayout itself rather than to a child. bind assigns it by casting
   * rootView, so container == getRoot() holds for every instance.
   */
  @NonNull
  public final CoordinatorLayout container;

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

  /**
   * The declared field type must match the class of the view with this id in the layout. bind does
   * an implicit cast when it assigns the lookup result, so a different class there raises
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final FDButton fab;

  @NonNull
  public final FragmentContainerView fgAudioChatContainer;

  @NonNull
  public final AppCompatTextView groupNameTv;

  @NonNull
  public final View headerLine;

  @NonNull
  public final AppCompatTextView headerSubtitleTv;

  @NonNull
  public final MaterialCardView holderImage;

  @NonNull
  public final FDButton ivAttachment;

  @NonNull
  public final AppCompatImageView ivAttachmentIcon;

  @NonNull
  public final FDButton ivBack;

  @NonNull
  public final AppCompatImageView ivCameraIcon;

  @NonNull
  public final AppCompatImageView ivFilmIcon;

  @NonNull
  public final AppCompatImageView ivGroupImage;

  @NonNull
  public final FDButton ivGroups;

  @NonNull
  public final AppCompatImageView ivImageIcon;

  @NonNull
  public final AppCompatImageView ivMicroPhone;

  @NonNull
  public final AppCompatImageView ivRecordVideo;

  @NonNull
  public final FDButton ivSend;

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
  public final MaterialCardView mcvFab;

  @NonNull
  public final MaterialCardView mcvMessage;

  @NonNull
  public final MaterialCardView mcvTopTime;

  @NonNull
  public final AppCompatTextView placeholderInitials;

  @NonNull
  public final AppCompatImageView placeholderIv;

  @NonNull
  public final AppCompatTextView placeholderTv;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final AppCompatTextView tvAttachment;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Unlike most text fields here, this one is typed as a plain TextView, so only TextView members
   * are reachable through it without a cast.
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

  private FragmentChatMessagesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView availableText, @NonNull AppCompatTextView badgeTv,
      @NonNull View bottomLine, @NonNull ConstraintLayout bottomSheetAttachment,
      @NonNull ConstraintLayout bottomView, @NonNull ConstraintLayout businessHoursContainer,
      @NonNull ConstraintLayout chatHeader, @NonNull ConstraintLayout clGroups,
      @NonNull CoordinatorLayout container, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull AppCompatEditText etMessage, @NonNull FDButton fab,
      @NonNull FragmentContainerView fgAudioChatContainer, @NonNull AppCompatTextView groupNameTv,
      @NonNull View headerLine, @NonNull AppCompatTextView headerSubtitleTv,
      @NonNull MaterialCardView holderImage, @NonNull FDButton ivAttachment,
      @NonNull AppCompatImageView ivAttachmentIcon, @NonNull FDButton ivBack,
      @NonNull AppCompatImageView ivCameraIcon, @NonNull AppCompatImageView ivFilmIcon,
      @NonNull AppCompatImageView ivGroupImage, @NonNull FDButton ivGroups,
      @NonNull AppCompatImageView ivImageIcon, @NonNull AppCompatImageView ivMicroPhone,
      @NonNull AppCompatImageView ivRecordVideo, @NonNull FDButton ivSend,
      @NonNull ConstraintLayout layoutAttachment, @NonNull ConstraintLayout layoutCancel,
      @NonNull ConstraintLayout layoutMicroPhone, @NonNull ConstraintLayout layoutPickGalleryPhoto,
      @NonNull ConstraintLayout layoutPickGalleryVideo, @NonNull ConstraintLayout layoutRecordVideo,
      @NonNull ConstraintLayout layoutTakePhoto, @NonNull MaterialCardView mcvFab,
      @NonNull MaterialCardView mcvMessage, @NonNull MaterialCardView mcvTopTime,
      @NonNull AppCompatTextView placeholderInitials, @NonNull AppCompatImageView placeholderIv,
      @NonNull AppCompatTextView placeholderTv, @NonNull RecyclerView rvChat,
      @NonNull AppCompatTextView tvAttachment, @NonNull AppCompatTextView tvCancel,
      @NonNull TextView tvChatDisable, @NonNull AppCompatTextView tvMicroPhone,
      @NonNull AppCompatTextView tvPickGalleryVideo, @NonNull AppCompatTextView tvRecordVideo,
      @NonNull AppCompatTextView tvTakePhoto, @NonNull AppCompatTextView tvTopTime,
      @NonNull AppCompatTextView tvVideo, @NonNull View vShadowBg, @NonNull View viewBackground) {
    // Plain reference assignments. The binding does not own the views' lifecycle; it just keeps
    // them reachable for as long as the binding object lives.
    this.rootView = rootView;
    this.availableText = availableText;
    this.badgeTv = badgeTv;
    this.bottomLine = bottomLine;
    this.bottomSheetAttachment = bottomSheetAttachment;
    this.bottomView = bottomView;
    this.businessHoursContainer = businessHoursContainer;
    this.chatHeader = chatHeader;
    this.clGroups = clGroups;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.etMessage = etMessage;
    this.fab = fab;
    this.fgAudioChatContainer = fgAudioChatContainer;
    this.groupNameTv = groupNameTv;
    this.headerLine = headerLine;
    this.headerSubtitleTv = headerSubtitleTv;
    this.holderImage = holderImage;
    this.ivAttachment = ivAttachment;
    this.ivAttachmentIcon = ivAttachmentIcon;
    this.ivBack = ivBack;
    this.ivCameraIcon = ivCameraIcon;
    this.ivFilmIcon = ivFilmIcon;
    this.ivGroupImage = ivGroupImage;
    this.ivGroups = ivGroups;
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
    this.mcvFab = mcvFab;
    this.mcvMessage = mcvMessage;
    this.mcvTopTime = mcvTopTime;
    this.placeholderInitials = placeholderInitials;
    this.placeholderIv = placeholderIv;
    this.placeholderTv = placeholderTv;
    this.rvChat = rvChat;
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

  /**
   * Satisfies ViewBinding and narrows the return type to CoordinatorLayout, so callers such as a
   * fragment's onCreateView can return it without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attaching. With a null parent, LayoutInflater
   * ignores the root element's layout_ attributes, so the caller must attach the returned root
   * with suitable layout params itself.
   */
  @NonNull
  public static FragmentChatMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false; with attachToParent true and a null parent, the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentChatMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. A non-null parent
    // is still used to build the root's layout params, and attaching happens in the next step by
    // hand, so the root View is returned here in both cases.
    View root = inflater.inflate(R.layout.fragment_chat_messages, parent, false);
    // Attaching manually keeps root pointing at the inflated layout root. With attachToRoot true,
    // LayoutInflater would return the parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Walks the tree under rootView and returns a binding when all required views exist. rootView
   * must be the CoordinatorLayout root of this layout. Any other class fails at the cast with
   * ClassCastException, and a tree lacking any looked-up id ends in NullPointerException naming
   * that id. Lookups run in field order, so the error always names the first missing id in that
   * order, even when several are absent.
   */
  @NonNull
  public static FragmentChatMessagesBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error below.
    int id;
    // A labeled block used as a single exit for all failures. Every break lands on the
    // error-reporting code after the block, while the success path leaves through the return
    // statement inside it, so the code after the block runs only on failure.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that just
      // failed. The error message depends on this assign-then-look-up order being kept for every
      // view.
      id = R.id.availableText;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. The generic result type is inferred from the local's declared type.
      AppCompatTextView availableText = ViewBindings.findChildViewById(rootView, id);
      // Each required view gets the same null check. All fields are @NonNull, so no view in this
      // layout is treated as optional.
      if (availableText == null) {
        break missingId;
      }

      id = R.id.badgeTv;
      AppCompatTextView badgeTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeTv == null) {
        break missingId;
      }

      id = R.id.bottom_line;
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

      id = R.id.chatHeader;
      ConstraintLayout chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.clGroups;
      ConstraintLayout clGroups = ViewBindings.findChildViewById(rootView, id);
      if (clGroups == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, since findChildViewById searches only the root's
      // children and would not match the root itself. This is also the first point where a root of
      // the wrong class fails, after the eight lookups before it have already run.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // Ids from here on that contain underscores, such as divider_1, still map to camel-case
      // fields like divider1. The field name comes from the binding, and the R.id constant keeps
      // the layout's spelling.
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
      // The implicit cast to FDButton happens here. If the view with id fab is of another class,
      // this line throws ClassCastException, not the missing-view NullPointerException below.
      FDButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fg_audio_chat_container;
      // Only the container view is bound here. Whatever fragment is placed inside it is not
      // reachable through this binding and has to be found through a FragmentManager.
      FragmentContainerView fgAudioChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgAudioChatContainer == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      AppCompatTextView groupNameTv = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.headerLine;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.headerSubtitleTv;
      AppCompatTextView headerSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleTv == null) {
        break missingId;
      }

      id = R.id.holderImage;
      MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
      if (holderImage == null) {
        break missingId;
      }

      id = R.id.ivAttachment;
      FDButton ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivAttachmentIcon;
      AppCompatImageView ivAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      FDButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.ivGroupImage;
      AppCompatImageView ivGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImage == null) {
        break missingId;
      }

      id = R.id.ivGroups;
      FDButton ivGroups = ViewBindings.findChildViewById(rootView, id);
      if (ivGroups == null) {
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
      FDButton ivSend = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.mcvFab;
      MaterialCardView mcvFab = ViewBindings.findChildViewById(rootView, id);
      if (mcvFab == null) {
        break missingId;
      }

      id = R.id.mcvMessage;
      MaterialCardView mcvMessage = ViewBindings.findChildViewById(rootView, id);
      if (mcvMessage == null) {
        break missingId;
      }

      id = R.id.mcvTopTime;
      MaterialCardView mcvTopTime = ViewBindings.findChildViewById(rootView, id);
      if (mcvTopTime == null) {
        break missingId;
      }

      id = R.id.placeholderInitials;
      AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
      if (placeholderInitials == null) {
        break missingId;
      }

      id = R.id.placeholderIv;
      AppCompatImageView placeholderIv = ViewBindings.findChildViewById(rootView, id);
      if (placeholderIv == null) {
        break missingId;
      }

      id = R.id.placeholderTv;
      AppCompatTextView placeholderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTv == null) {
        break missingId;
      }

      id = R.id.rvChat;
      // The RecyclerView is only located here. Setting its adapter and layout manager is left to
      // the caller, and until then it shows no items.
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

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

      // The local's declared type TextView decides the inferred type, so any TextView subclass
      // with this id binds without error.
      id = R.id.tv_chat_disable;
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

      // The last ids follow the same pattern. Adding or removing a view in the layout means adding
      // or removing a lookup here, a field, a constructor parameter and an argument, all in
      // matching order.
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

      // Last lookup. Reaching the return below proves every one of the required views exists in
      // the tree.
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. It is the same reference as
      // container, so rootView and container always point to the same object.
      return new FragmentChatMessagesBinding((CoordinatorLayout) rootView, availableText, badgeTv,
          bottomLine, bottomSheetAttachment, bottomView, businessHoursContainer, chatHeader,
          clGroups, container, divider1, divider2, divider3, divider4, divider5, etMessage, fab,
          fgAudioChatContainer, groupNameTv, headerLine, headerSubtitleTv, holderImage, ivAttachment,
          ivAttachmentIcon, ivBack, ivCameraIcon, ivFilmIcon, ivGroupImage, ivGroups, ivImageIcon,
          ivMicroPhone, ivRecordVideo, ivSend, layoutAttachment, layoutCancel, layoutMicroPhone,
          layoutPickGalleryPhoto, layoutPickGalleryVideo, layoutRecordVideo, layoutTakePhoto,
          mcvFab, mcvMessage, mcvTopTime, placeholderInitials, placeholderIv, placeholderTv, rvChat,
          tvAttachment, tvCancel, tvChatDisable, tvMicroPhone, tvPickGalleryVideo, tvRecordVideo,
          tvTakePhoto, tvTopTime, tvVideo, vShadowBg, viewBackground);
    }
    // Reached only through a break, so id holds the failed lookup's id. getResourceName turns it
    // into its full resource name, which is more readable in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a broken layout/binding pairing as a NullPointerException carrying the resource name
    // of the missing view. It is thrown before any binding object exists, so callers never see a
    // binding with some views unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
