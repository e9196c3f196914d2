/*
 * Builds the shared base for a paged chat screen: it styles and wires the message list, the
 * composer and the attachment bottom sheet, and it turns user actions into calls on the shared
 * ChatPagedFragmentViewModel. Data comes back from the view model through LiveData observers for
 * message pages, the rendered list, the group header, pending writes and one-shot send and upload
 * events. Picked or captured media follows one path: a permission check, then
 * startActivityForResult, then onActivityResult, then a validate-and-copy step on Dispatchers.IO.
 * That step fills one view model preview slot and clears the others, and a later send event turns
 * the filled slot into a message. Subclasses supply storage uploads, previews, dialogs, the
 * company id and the title.
 */
package com.seltafen.fitness.ui.chat

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.FragmentChatMessagesBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentAudioData
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentAudioMessage
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentData
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentMessage
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentPreview
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentVideoData
import com.seltafen.fitness.modules.chat.legacy.local.AttachmentVideoMessage
import com.seltafen.fitness.modules.chat.legacy.local.ImageMessage
import com.seltafen.fitness.modules.chat.legacy.local.MediaData
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.modules.chat.legacy.local.TextMessage
import com.seltafen.fitness.modules.chat.legacy.local.VideoPreview
import com.seltafen.fitness.modules.chat.legacy.utils.AudioChatAttachment
import com.seltafen.fitness.modules.chat.legacy.utils.ChatAttachmentType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatImageType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import com.seltafen.fitness.support.common.ChatFileUploadData
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.minutesPassed
import com.seltafen.fitness.support.helper.nextDayOfWeek
import com.seltafen.fitness.support.helper.previousDayOfWeek
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.PermissionCheckerForFragment
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.withAlpha
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.TimeRange
import com.seltafen.repository.db.entities.UserChatMessage
import com.seltafen.repository.hubspot.HubSpotManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.storage.StorageReference

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import me.everything.android.ui.overscroll.IOverScrollState
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base fragment for the paged chat screen: message list, composer and attachment handling.
 */
abstract class AbstractChatPagedFragment<T : ViewBinding> :
    BaseScopeFragment<BaseViewModel, FragmentChatMessagesBinding>(), PermissionCheckerForFragment,
    View.OnClickListener, ChatPagedAdapter.ChatInteractionListener {

    /**
     * Assigned in setupBottomSheet and read by toggleBottomSheet. Reading it before
     * setupBottomSheet has run with a non-null binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Created in setupChatView with the diff callback and the view model's trainer and user ids.
     * setFloatingDate, notifyUserChat and the scroll listener read it, so they need setupChatView
     * to have run first.
     */
    internal lateinit var chatPagedAdapter: ChatPagedAdapter

    var isAudioChatDirectPlay: Boolean = false

    /**
     * Reset to false on every send through updateSeen. The overscroll listener passes this value
     * as the row-0 payload when the list is dragged past its end side.
     */
    private var isTrainerLastSeen: Boolean = false

    /**
     * Kotlin's Mutex hands out the lock in request order, so list emissions are rendered in the
     * order they arrived.
     */
    private val listHandOver = Mutex() // one list at a time: a later submitData cancels an earlier one's diff

    override val viewModel: ChatPagedFragmentViewModel by sharedViewModel()

    /**
     * Built in setupChatView and attached to rvChat there. It is kept as a field so the same
     * instance can be referred to later.
     */
    private lateinit var layoutChangeListener: View.OnLayoutChangeListener

    var listenBookingChanges = false

    /**
     * Holds the touch listener currently attached to rvChat, or null when none is attached. Both
     * removal paths remove the stored instance and then null the field.
     */
    private var simpleItemTouchListener: RecyclerView.SimpleOnItemTouchListener? = null

    private lateinit var textWatcher: TextWatcher

    /**
     * Activity request codes. onActivityResult dispatches on these, so each one must stay
     * different from the others and from videoPreviewRequestCode.
     */
    private val imageCaptureRequestCode = 1000

    private val videoCaptureRequestCode = 1001

    private val galleryRequestCode = 1002

    private val attachmentRequestCode = 1003

    /**
     * Permission request codes. onRequestPermissionsResult matches on these, so they must not
     * collide with each other or with audioRecordPermissionRequestCode.
     */
    private val imageCapturePermissionRequestCode = 101

    private val videoCapturePermissionRequestCode = 102

    private val galleryImagePermissionRequestCode = 103

    private val attachmentPermissionRequestCode = 104

    private val galleryVideoPermissionRequestCode = 105

    /**
     * Public so subclasses can start their preview screen with it. A RESULT_OK under this code
     * calls viewModel.sendPreviewMessage().
     */
    val videoPreviewRequestCode = 3207

    /**
     * Public because the microphone row and subclasses request audio permission with it. Its
     * result also marks the recording and write permissions as asked in the view model.
     */
    val audioRecordPermissionRequestCode = 4004

    /**
     * The lazy permission lists are built once, on first use, and stay fixed for this fragment
     * instance. The same list is used both to request the permissions and to check the grant in
     * the matching handler.
     */
    private val videoCapturePermission by lazy { videoCapturePermissionList() }

    private val imageCapturePermission by lazy { imageCapturePermissionList() }

    val audioRecorderPermission by lazy { audioRecorderPermissionList() }

    /**
     * Read once when the fragment is constructed. determineTypeAndSendAttachment compares it with
     * the byte size divided by 1,024,000. For example, with 10, a file of 10,240,001 bytes is
     * rejected and a file of 10,240,000 bytes passes.
     */
    internal val maxAttachmentSize: Double = TrainerRepository.getChatAttachmentMaxSize()

    /**
     * Used in two unit systems. openVideoRecorder multiplies it by 1024 * 1024 for the recorder's
     * byte limit, so 25 becomes 26,214,400.0. sendAttachmentVideo divides a camera file's byte
     * size by 1,024,000 before comparing with it.
     */
    internal val maxVideoAttachmentSize: Double = TrainerRepository.getChatVideoMaxSize()

    /**
     * In seconds. It is truncated to Int for the recorder's EXTRA_DURATION_LIMIT.
     * sendAttachmentVideo allows one extra second, so with 60 a 61-second video passes and a
     * 62-second video is rejected.
     */
    internal val maxVideoAttachmentDuration: Double = TrainerRepository.getChatVideoMaxDuration()

    var audioFilePath: String = ""

    /**
     * The event bus subscription made here lasts until onDestroy, not onDestroyView. Upload
     * progress therefore keeps reaching the view model while the view is torn down and rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FitnessEventBus.subscribe(this)
        viewModel.updateLastSeen()

    }

    /**
     * The order matters: setupChatView creates the adapter and registers the list observers, and
     * setupBottomSheet then builds the attachment sheet. Both return early when the binding is
     * null. The three repository observers registered afterwards only react to successful results.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        setupChatView()
        setupBottomSheet()

        // If user data is updated
        UserRepository.getCurrent().observe(viewLifecycleOwner) {
            // Chat stays enabled only when enable_chat is exactly true. A null user or a null flag
            // disables the composer just like false does.
            if (it.isSuccessful()) {
                val user = it.data()?.user
                enableChat(user?.enable_chat == true)
                viewModel.postMetaUpdate()
            }
        }

        // If trainer data is updated
        TrainerRepository.getCurrent()?.observe(viewLifecycleOwner) {
            if (it.isSuccessful()) {
                setBusinessHours()
                viewModel.postMetaUpdate()
            }
        }

        // If assigned staff data is updated
        StaffRepository.getAssignedStaffLive()?.observe(viewLifecycleOwner) {
            if (it.isSuccessful()) {
                setBusinessHours()
                viewModel.postMetaUpdate()
            }
        }
    }

    /**
     * Set attachment options view with corresponding image and text
     *
     */
    private fun setupBottomSheet() {

        // With no binding the method returns at once, so bottomSheetBehavior stays unassigned.
        val binding = _binding ?: return

        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetAttachment)

        this.bottomSheetBehavior = bottomSheetBehavior

        // The sheet starts hidden. Only toggleBottomSheet(true) expands it, which the attachment
        // button does through onClick.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(binding, this))

        // Setting the background drawable color for each item
        binding.layoutTakePhoto.backgroundTintList =
            ColorStateList.valueOf(Colors.bg.card)
        binding.layoutRecordVideo.backgroundTintList =
            ColorStateList.valueOf(Colors.bg.card)
        binding.layoutMicroPhone.backgroundTintList =
            ColorStateList.valueOf(Colors.bg.card)
        binding.layoutPickGalleryPhoto.backgroundTintList =
            ColorStateList.valueOf(Colors.bg.card)
        binding.layoutPickGalleryVideo.backgroundTintList =
            ColorStateList.valueOf(Colors.bg.card)
        binding.layoutAttachment.backgroundTintList =
            ColorStateList.valueOf(Colors.bg.card)
        binding.layoutCancel.backgroundTintList = ColorStateList.valueOf(Colors.bg.card)

        // Setting divider Colors.bg
        val dividerColor = Colors.bg.primary
        // Divider heights are set only when the layout params are ConstraintLayout params;
        // otherwise the height from the layout file is left in place.
        binding.divider1.setBackgroundColor(dividerColor)
        binding.divider2.setBackgroundColor(dividerColor)
        binding.divider3.setBackgroundColor(dividerColor)
        binding.divider4.setBackgroundColor(dividerColor)
        binding.divider5.setBackgroundColor(dividerColor)
        (binding.divider1.layoutParams as? ConstraintLayout.LayoutParams)?.height =
            Theme.sepWidth
        (binding.divider2.layoutParams as? ConstraintLayout.LayoutParams)?.height =
            Theme.sepWidth
        (binding.divider3.layoutParams as? ConstraintLayout.LayoutParams)?.height =
            Theme.sepWidth
        (binding.divider4.layoutParams as? ConstraintLayout.LayoutParams)?.height =
            Theme.sepWidth
        (binding.divider5.layoutParams as? ConstraintLayout.LayoutParams)?.height =
            Theme.sepWidth

        // Set colors.fg for Send Attachment Texts
        val iconColor = Colors.fg.primary
        val textColor = Colors.fg.primary
        val textFont = Font.title.h17.font

        // set tint for icons
        binding.ivImageIcon.setColorFilter(iconColor)
        binding.ivCameraIcon.setColorFilter(iconColor)
        binding.ivFilmIcon.setColorFilter(iconColor)
        binding.ivRecordVideo.setColorFilter(iconColor)
        binding.ivMicroPhone.setColorFilter(iconColor)
        binding.ivAttachmentIcon.setColorFilter(iconColor)

        // set font and text color for texts
        binding.tvVideo.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendPhoto",
                    R.string.sendPhoto
                ), textFont, textColor
            )
        )
        binding.tvTakePhoto.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendCamera",
                    R.string.sendCamera
                ), textFont, textColor
            )
        )
        binding.tvPickGalleryVideo.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendVideo",
                    R.string.sendVideo
                ), textFont, textColor
            )
        )
        binding.tvRecordVideo.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendVidCamera",
                    R.string.sendVidCamera
                ), textFont, textColor
            )
        )

        binding.tvMicroPhone.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendAudio",
                    R.string.sendAudio
                ), textFont, textColor
            )
        )

        binding.tvAttachment.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendDocument",
                    R.string.sendDocument
                ), textFont, textColor
            )
        )
        binding.tvCancel.setContent(
            TextContent(
                requireContext().keyToString(
                    "sendCancel",
                    R.string.sendCancel
                ), textFont, textColor
            )
        )

        // When checkPermissionAndExecute raises a permission request instead of running the
        // lambda, the result comes back through onRequestPermissionsResult. There the camera opens
        // only if every permission in imageCapturePermission was granted. The sheet is hidden in
        // either case.
        binding.layoutTakePhoto.setOnClickListener {
            checkPermissionAndExecute(
                this@AbstractChatPagedFragment,
                imageCapturePermission,
                imageCapturePermissionRequestCode
            ) { openCameraCapture() }
            toggleBottomSheet(false)
        }

        binding.layoutRecordVideo.setOnClickListener {
            checkPermissionAndExecute(
                this@AbstractChatPagedFragment, videoCapturePermission,
                videoCapturePermissionRequestCode
            ) { openVideoRecorder() }
            toggleBottomSheet(false)
        }

        // Unlike the other rows, this one hides the sheet and scrolls to the newest message before
        // the permission check. The audio recorder therefore opens over a list that is already at
        // the bottom.
        binding.layoutMicroPhone.setOnClickListener {
            toggleBottomSheet(false)
            scrollToBottom()
            checkPermissionAndExecute(
                this@AbstractChatPagedFragment, audioRecorderPermission,
                audioRecordPermissionRequestCode
            ) { openAudioChatFragment() }
        }

        // The gallery and document rows open their pickers without a permission check. Their
        // permission codes, if ever returned, also lead straight to the same openers.
        binding.layoutPickGalleryPhoto.setOnClickListener {
            openGalleryForImage()
            toggleBottomSheet(false)
        }

        binding.layoutPickGalleryVideo.setOnClickListener {
            openGalleryForVideo()
            toggleBottomSheet(false)
        }

        binding.layoutAttachment.setOnClickListener {
            openDocumentSelector()
            toggleBottomSheet(false)
        }

        binding.layoutCancel.setOnClickListener {
            toggleBottomSheet(false)
        }
    }

    /**
     * Toggle the visibility of bottom sheet attachment
     *
     * @param shouldShow Boolean - flag to show or hide bottom sheet
     */
    private fun toggleBottomSheet(shouldShow: Boolean) {

        // Showing and hiding must alternate. Showing stores a new touch listener, and hiding
        // removes whatever listener is stored, so the list's touch state follows the sheet.
        val binding = _binding ?: return

        // Showing the sheet reveals the dim background view and attaches a
        // ChatRecyclerTouchBlocker to rvChat. The instance is remembered so the hide branch can
        // detach it.
        if (shouldShow) {
            binding.viewBackground.visibility = View.VISIBLE
            simpleItemTouchListener = ChatRecyclerTouchBlocker()
            binding.rvChat.addOnItemTouchListener(simpleItemTouchListener!!)

            // if bottomSheet is hidden , then expand the bottomSheet
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            binding.viewBackground.visibility = View.GONE
            // run on a null listener does nothing, so hiding an already hidden sheet is harmless.
            simpleItemTouchListener?.run { binding.rvChat.removeOnItemTouchListener(this) }
            simpleItemTouchListener = null
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Each request code goes to exactly one handler, and unknown codes are ignored. For the audio
     * code, both asked flags are set before the handler runs, because
     * showSettingsPagePopupForPermissions reads isAudioRecordingPermissionAsked to tell whether
     * the user has already been asked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == imageCapturePermissionRequestCode) {
            handleImageCapturePermissionRequest()
        } else if (requestCode == videoCapturePermissionRequestCode) {
            handleVideoCapturePermissionRequest()
        } else if (requestCode == galleryImagePermissionRequestCode) {
            handleGalleryImagePermissionRequest()
        } else if (requestCode == galleryVideoPermissionRequestCode) {
            handleGalleryVideoPermissionRequest()
        } else if (requestCode == attachmentPermissionRequestCode) {
            handleStoragePermissionRequest()
        } else if (requestCode == audioRecordPermissionRequestCode) {
            viewModel.isAudioRecordingPermissionAsked = true
            viewModel.isWriteExternalPermissionAsked = true
            handleAudioRecordPermissionRequest()
        }
    }

    /**
     * A denied camera permission re-enables the attachment button and shows the failed-permission
     * toast. A granted one opens the camera directly.
     */
    private fun handleImageCapturePermissionRequest() {
        if (areAllPermissionsGranted(
                this,
                imageCapturePermission.toTypedArray()
            )
        )
            openCameraCapture()
        else {
            _binding?.ivAttachment?.isEnabled = true
            context?.let { showShortToast(it, getString(R.string.failed_permission)) }
        }
    }

    private fun handleVideoCapturePermissionRequest() {
        if (areAllPermissionsGranted(
                this,
                videoCapturePermission.toTypedArray()
            )
        ) openVideoRecorder()
        else {
            context?.let { showShortToast(it, getString(R.string.failed_permission)) }
        }
    }

    /**
     * The storage and gallery handlers ignore the grant result and open the pickers anyway.
     */
    private fun handleStoragePermissionRequest() {
        openDocumentSelector()
    }

    private fun handleGalleryImagePermissionRequest() {
        openGalleryForImage()
    }

    private fun handleGalleryVideoPermissionRequest() {
        openGalleryForVideo()
    }

    /**
     * When recording permission is missing, the settings popup path decides between a settings
     * dialog and a toast, based on rationale state.
     */
    private fun handleAudioRecordPermissionRequest() {
        if (areAllPermissionsGranted(
                this,
                audioRecorderPermission.toTypedArray()
            )
        ) openAudioChatFragment()// recorder permission
        else {
            showSettingsPagePopupForPermissions()
        }
    }

    /**
     * The attachment button is re-enabled before the result code is checked, so cancelled or
     * failed picks also unlock it. Any result other than RESULT_OK stops here, and unknown request
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        _binding?.ivAttachment?.isEnabled = true
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            imageCaptureRequestCode -> handleImageCaptureActivityResult(data)
            videoCaptureRequestCode -> handleVideoActivityResult(data)
            // The image and video gallery pickers share galleryRequestCode, so
            // handleGalleryActivityResult re-checks the picked file's type instead of trusting
            // which picker was opened.
            galleryRequestCode -> handleGalleryActivityResult(data)
            attachmentRequestCode -> handleStorageActivityResult(data)
            videoPreviewRequestCode -> viewModel.sendPreviewMessage()
        }
    }

    /**
     * The intent data is not used. The camera writes to the EXTRA_OUTPUT uri that
     * openCameraCapture stored in the view model. A null stored uri means nothing is sent.
     */
    private fun handleImageCaptureActivityResult(data: Intent?) {
        val imageUri = viewModel.imageCaptureFileName
        if (imageUri != null) {
            if (ChatUtils.isImageFile(imageUri))
                compressAndSendImage(imageUri)
            else {
                context?.let {
                    showShortToast(it,
                        getString(R.string.only_image_files_allowed))
                }
            }
            // Cleared after both outcomes, so a later capture result cannot reuse a stale uri.
            viewModel.imageCaptureFileName = null
        }
    }

    /**
     * A recorded video goes through sendAttachmentVideo with fromGallery false, so the byte size
     * check applies and the preview is sent without opening the preview screen.
     */
    private fun handleVideoActivityResult(data: Intent?) {
        data?.data?.let {
            if (ChatUtils.isVideoFile(it))
                sendAttachmentVideo(it)
            else {
                context?.let {
                    showShortToast(it,
                        getString(R.string.file_not_allowed))
                }
            }
        }
    }

    /**
     * Gallery picks pass true for the gallery flag. For videos this skips the byte size check and
     * opens showVideoPreview instead of sending at once.
     */
    private fun handleGalleryActivityResult(data: Intent?) {
        data?.data?.let {
            if (ChatUtils.isImageFile(it))
                compressAndSendImage(it, true)
            else if (ChatUtils.isVideoFile(it))
                sendAttachmentVideo(it, true)
            else {
                context?.let {
                    showShortToast(it,
                        getString(R.string.file_not_allowed))
                }
            }

        }
    }

    /**
     * A result without a uri is ignored. Otherwise validation, copying and preview setup happen in
     * determineTypeAndSendAttachment.
     */
    private fun handleStorageActivityResult(data: Intent?) {
        data?.data?.let { determineTypeAndSendAttachment(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Visibility is set to true here and set back to false in both onDestroyView and
        // onDestroy, so the view model sees the chat as hidden as soon as the view goes away.
        viewModel.isChatVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.isChatVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        FitnessEventBus.unSubscribe(this)
        // Runs after the view is gone. It hides the keyboard through the activity, which must
        // still be attached at this point because requireActivity throws otherwise.
        KeyboardUtil.hideKeyboard(requireActivity())
        viewModel.isChatVisible(false)
    }

    /**
     * The notice and the three input controls always change together. A disabled chat shows the
     * notice and blocks typing, attaching and sending.
     */
    private fun enableChat(enable: Boolean) {

        val binding = _binding ?: return

        if (enable) {
            binding.tvChatDisable.visibility = View.GONE
            binding.etMessage.isEnabled = true
            binding.ivAttachment.isEnabled = true
            binding.ivSend.isEnabled = true
        } else {
            binding.tvChatDisable.visibility = View.VISIBLE
            binding.etMessage.isEnabled = false
            binding.ivAttachment.isEnabled = false
            binding.ivSend.isEnabled = false
        }
    }

    /**
     * Setup the chat view with recycler view (Setup of {@see ChatPagedAdapter})
     */
    private fun setupChatView() {
        // Everything here depends on the binding. With none, no adapter is created and none of the
        // list observers or scroll handlers are registered.
        val binding = _binding ?: return
        binding.container.setBackgroundColor(Colors.bg.primary)
        binding.rvChat.setBackgroundColor(Colors.bg.primary)
        binding.chatHeader.setBackgroundColor(Colors.bg.default)
        binding.businessHoursContainer.setBackgroundColor(Colors.bg.default)
        binding.bottomView.setBackgroundColor(Colors.bg.default)
        binding.headerLine.layoutParams.height = Theme.sepWidth
        binding.headerLine.setBackgroundColor(Colors.bg.separator)
        binding.bottomLine.layoutParams.height = Theme.sepWidth
        binding.bottomLine.setBackgroundColor(Colors.bg.separator)

        binding.placeholderIv.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_MESSAGES_IN_THREAD))

        // When FBError gives no tint, the tint list is set to null, which removes any tint.
        binding.placeholderIv.imageTintList =
            FBError.tintColor(FBError.PlaceHolderImage.NO_MESSAGES_IN_THREAD)?.let {
                ColorStateList.valueOf(
                    it
                )
            }

        with(binding.holderImage) {
            setCardBackgroundColor(Colors.bg.translucent)
            strokeWidth = Theme.sepWidth
            strokeColor = Colors.strokes.regular
        }

        // The light button style applies only when the layout asks for a light blur button and the
        // theme style is Light. In that case the card is fully opaque with no stroke; otherwise it
        // is 90% opaque with a separator-width stroke and no elevation.
        val isLightButton = Theme.layout.lightBlurButton && Theme.style == Theme.Style.Light
        binding.fab.setTint(Colors.toolbar)
        binding.mcvFab.setCardBackgroundColor(if (isLightButton) Colors.bg.default else withAlpha(Colors.bg.default, 0.9f))
        binding.mcvFab.strokeWidth = if (isLightButton) 0 else Theme.sepWidth
        binding.mcvFab.strokeColor = Colors.strokes.regular

        if (isLightButton) {
            // Outline shadow colours exist only from API 28. Older devices get the elevation
            // without the coloured spot shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.mcvFab.outlineAmbientShadowColor = Color.TRANSPARENT
                binding.mcvFab.outlineSpotShadowColor =
                    withAlpha(Color.BLACK, ButtonAppearance.Shadow.opacity)
            }
            binding.mcvFab.cardElevation = dpToPixels(ButtonAppearance.BlurShadow.blur).toFloat()
        } else {
            binding.mcvFab.cardElevation = 0f
        }

        binding.mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
        binding.mcvTopTime.setShadow(Shadows.pill)
        // The height is 0 until the card is laid out, so the radius is set in a posted block. A 64
        // px tall card then gets a 32 px radius, which makes a pill shape.
        binding.mcvTopTime.post {
            binding.mcvTopTime.radius = (binding.mcvTopTime.height / 2).toFloat()
        }
        if (Shadows.pill.hasOutline) {
            binding.mcvTopTime.strokeColor = Colors.strokes.prominent
            binding.mcvTopTime.strokeWidth = Theme.sepWidth
        } else {
            binding.mcvTopTime.strokeWidth = 0
        }
        binding.mcvMessage.setCardBackgroundColor(Colors.bg.translucent)
        binding.mcvMessage.radius = dpToPixels(Shadows.small.corner).toFloat()
        binding.etMessage.setHintTextColor(Colors.fg.light)
        binding.etMessage.setTextColor(Colors.fg.primary)
        binding.tvChatDisable.setContent(
            TextContent(
                getString(R.string.chat_has_been_disabled_by_trainer),
                Appearance.chat.textViewFont,
                Colors.fg.gray
            )
        )

        // display chat disable message if trainer disable the chat service
        val currentUser = UserRepository.getCurrentUser()
        // Enables the composer from the cached user right away. The UserRepository observer in
        // viewInitialization corrects it when fresher data arrives.
        val user = currentUser?.user
        enableChat(user?.enable_chat == true)

        // make the chat footer visible
        binding.bottomView.visibility = View.VISIBLE


        // Set adapter to recycler view
        val rvLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        binding.rvChat.layoutManager = rvLayoutManager
        chatPagedAdapter = ChatPagedAdapter(
            callback,
            viewModel.trainerId,
            viewModel.userId,
            this
        )
        binding.rvChat.adapter = chatPagedAdapter
        binding.rvChat.isNestedScrollingEnabled = false

        // Dragging past the end side passes isTrainerLastSeen on to row 0, and returning to idle
        // passes false. showOverScrollSeen only acts when row 0 is fully visible.
        OverScrollDecoratorHelper.setUpOverScroll(
            binding.rvChat,
            OverScrollDecoratorHelper.ORIENTATION_VERTICAL
        )
            .setOverScrollStateListener { decor, oldState, newState ->
                when (newState) {
                    IOverScrollState.STATE_IDLE -> {
                        showOverScrollSeen(false)
                    }
                    IOverScrollState.STATE_DRAG_START_SIDE -> {
                    }
                    IOverScrollState.STATE_DRAG_END_SIDE -> {
                        showOverScrollSeen(isTrainerLastSeen)
                    }
                    IOverScrollState.STATE_BOUNCE_BACK -> {
                    }
                }
            }

        // Observe adapter data
        viewModel.observeChatMessages().observe(viewLifecycleOwner) { result ->
            chatMessagesHandler(result)
        }

        // Each emission starts its own coroutine, so emissions can overlap. The lock makes
        // renderChatList calls run one at a time.
        viewModel.chatListLiveData.observe(viewLifecycleOwner) {
            launch {
                listHandOver.withLock { renderChatList(it, binding) }
            }
        }


        viewModel.chatGroupHeader.observe(viewLifecycleOwner) {
            chatGroupHeaderHandler(
                binding,
                this@AbstractChatPagedFragment,
                it
            )
        }

        // observe send messages list when connection is unavailable
        viewModel.observerPendingWrites().observe(viewLifecycleOwner) {
            pendingWritesHandler(it)
        }

        // A missing arguments bundle or a missing key both give false.
        viewModel.initChat(arguments?.getBoolean("key_support_channel") == true)
        binding.clGroups.setOnClickListener {
            val chatGroupsFragment = ChatGroupsFragment()
            // The dialog is shown with the literal tag "javaClass", the same tag onHeaderClicked
            // uses.
            chatGroupsFragment.show(parentFragmentManager, "javaClass")
        }

        binding.holderImage.setOnClickListener {
            onHeaderClicked()
        }
        binding.groupNameTv.setOnClickListener {
            onHeaderClicked()
        }
        binding.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        // Pagination callbacks
        binding.rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Show floating time
                setFloatingDate(chatPagedAdapter)

                // For fab
                val layoutManager = binding.rvChat.layoutManager as LinearLayoutManager
                // The fab appears once the first visible position is 2 or more, meaning the newest
                // two rows have scrolled off the bottom.
                Visibility(
                    layoutManager.findFirstVisibleItemPosition() >= 2,
                    binding.mcvFab
                )

                // rvLayoutManager and layoutManager are the same object. For example, with 8
                // children, first visible 42 and 50 items, 8 + 42 >= 50 triggers loadMoreChats.
                // The firstVisibleItem > 0 check stops a short list sitting at position 0 from
                // requesting more pages.
                val visibleItems = rvLayoutManager.childCount
                val totalItems = rvLayoutManager.itemCount
                val firstVisibleItem = rvLayoutManager.findFirstVisibleItemPosition()

                // last list item for pagination
                if (visibleItems + firstVisibleItem >= totalItems && firstVisibleItem > 0) {
                    viewModel.loadMoreChats()
                }
            }
        })

        layoutChangeListener =
            View.OnLayoutChangeListener { _, _, _, _, newBottom, _, _, _, oldBottom ->
                // ignore layout changes that resize the list (the recorder panel closing): only a
                // layout of its rows brings the message sent
                if (newBottom != oldBottom) return@OnLayoutChangeListener

                // scrollBottom is set by both send methods just before the message is added. It is
                // consumed here once, and the fab is hidden because the list is then at its newest
                // message.
                if (viewModel.scrollBottom) {
                    scrollToBottom()
                    viewModel.scrollBottom = false
                    Visibility(false, binding.mcvFab)
                }
            }

        binding.rvChat.addOnLayoutChangeListener(layoutChangeListener)

        setupListeners()
    }

    /**
     * Group details open only when the selection is a group. Taps on the header of a direct
     * message do nothing.
     */
    private fun onHeaderClicked() {
        if (!viewModel.isDirectMessageSelected()) {
            val chatGroupsFragment = ChatGroupDetailFragment()
            chatGroupsFragment.show(parentFragmentManager, "javaClass")
        }
    }

    // Diff util callback
    private val callback = object : DiffUtil.ItemCallback<UserChatMessage>() {

        override fun areItemsTheSame(oldItem: UserChatMessage, newItem: UserChatMessage): Boolean {
            // UserChatMessage equality is its id, so a message is matched with its later versions.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: UserChatMessage,
            newItem: UserChatMessage
        ): Boolean {
            // Compared field by field (the data class's text), so a row is redrawn when its
            // sender's name or picture arrives or its state changes.
            return oldItem.toString() == newItem.toString()
        }
    }

    /**
     * The key that picks the assigned staff's per-company entry out of the staff meta map when
     * business hours are resolved.
     */
    protected abstract val companyId: String

    /**
     * The banner can show only when the trainer has the businessHours feature enabled and a direct
     * message is selected; otherwise it is hidden. The hours and the time zone each come from the
     * assigned staff first and fall back to the trainer.
     */
    internal fun setBusinessHours() {
        val isBusinessHoursAllowed = TrainerRepository.getTrainer()?.trainer?.features?.businessHours == true
                && viewModel.isDirectMessageSelected()

        if (isBusinessHoursAllowed) {
            var businessHours = StaffRepository.getAssignedStaff()?.staff?.meta?.get(companyId)?.businessHours
                ?: TrainerRepository.getTrainer()?.trainer?.businessHours

            val timeZone = StaffRepository.getAssignedStaff()?.staff?.timeZone
                ?: TrainerRepository.getTrainer()?.trainer?.profile?.timeZone
            setBusinessHours(timeZone, businessHours)
        } else {
            Visibility(false, _binding?.businessHoursContainer)
        }
    }

    /**
     * The map needs both "working_days" and "working_hours", each with at least two values. If
     * anything is missing, the method returns without touching the banner, so the banner keeps its
     * previous visibility.
     */
    private fun setBusinessHours(timezone: String?, workingTime: HashMap<String, TimeRange>?) {

        if (workingTime == null)
            return
        val workingDays = workingTime["working_days"] ?: return
        val workingHours = workingTime["working_hours"] ?: return

        val day1 = workingDays.values?.getOrNull(0) ?: return
        val hour1 = workingHours.values?.getOrNull(0) ?: return
        val day2 = workingDays.values?.getOrNull(1) ?: return
        val hour2 = workingHours.values?.getOrNull(1) ?: return

        // Parsing always uses the English "hh:mm a" pattern, so stored times like "09:30 PM" parse
        // on any device. Display goes through default-locale formatters instead.
        val formatter12Hours = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val day1Formatter = SimpleDateFormat("EE", Locale.ENGLISH)
        val hour1Formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val day2Formatter = SimpleDateFormat("EE", Locale.getDefault())


        // All range calculations happen in the staff or trainer time zone. An unrecognized zone id
        // gives GMT.
        val calendar = GregorianCalendar(TimeZone.getTimeZone(timezone))
        calendar.previousDayOfWeek(day1)

        // parsing updates the formatter's calendar, which is read back for hour and minute
        formatter12Hours.parse(hour1)
        // For example, parsing "09:30 PM" leaves the formatter's calendar at HOUR_OF_DAY 21 and
        // MINUTE 30, and those values are copied onto the start calendar.
        calendar.set(Calendar.HOUR_OF_DAY, formatter12Hours.calendar.get(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, formatter12Hours.calendar.get(Calendar.MINUTE))


        // The end calendar starts as a copy of the start and is moved by nextDayOfWeek(day2).
        // toDate is captured before the end time is applied and is used only for the day name.
        val toCalendar = GregorianCalendar(TimeZone.getTimeZone(timezone))
        toCalendar.timeInMillis = calendar.timeInMillis
        toCalendar.nextDayOfWeek(day2)
        val toDate = toCalendar.time

        formatter12Hours.parse(hour2)

        toCalendar.set(Calendar.HOUR_OF_DAY, formatter12Hours.calendar.get(Calendar.HOUR_OF_DAY))
        toCalendar.set(Calendar.MINUTE, formatter12Hours.calendar.get(Calendar.MINUTE))

        // When the end's minutesPassed is below the start's, as for an end time earlier in the day
        // than the start, one day is added to the end.
        val toDateFromMinutes = toCalendar.minutesPassed() < calendar.minutesPassed()

        if (toDateFromMinutes)
            toCalendar.add(Calendar.DATE, 1)


        val newCalendar = GregorianCalendar(TimeZone.getTimeZone(timezone))
        // Take minutesPassed values of start 540 and end 1020: the current time counts as within
        // hours only strictly between them. For an overnight range with start 1320 and end 360, a
        // value of 1380 counts as within and 720 does not.
        val isWithinHours =
            if (toDateFromMinutes)
                !(newCalendar.minutesPassed() <= calendar.minutesPassed() && newCalendar.minutesPassed() >= toCalendar.minutesPassed())
            else
                !(newCalendar.minutesPassed() <= calendar.minutesPassed() || newCalendar.minutesPassed() >= toCalendar.minutesPassed())


        // The banner is hidden only when now lies between the start and end instants and also
        // inside the daily window. Any other case shows the availability text.
        if (!newCalendar.time.before(calendar.time)
            && !newCalendar.time.after(toCalendar.time) && isWithinHours
        ) {
            Visibility(false, _binding?.businessHoursContainer)
        } else {

            Visibility(true, _binding?.businessHoursContainer)

            // Day names use the default locale. Identical start and end days show a single name,
            // and different days show a range such as "Mon - Fri".
            var dayDescription = day2Formatter.format(calendar.time)
            val toDayDescription = day2Formatter.format(toDate)
            if (dayDescription != toDayDescription) {
                dayDescription = "$dayDescription - $toDayDescription"
            }

            var hourDescription =
                "${hour1Formatter.format(calendar.time)} - ${hour1Formatter.format(toCalendar.time)}"

            // These copies use the device's default time zone. " (Next Day)" is added when, in
            // that zone, the start's minutesPassed exceeds the end's, as with a 22:00 to 06:00
            // range.
            val calendarFrom = Calendar.getInstance()
            calendarFrom.timeInMillis = calendar.timeInMillis
            val calendarTo = Calendar.getInstance()
            calendarTo.timeInMillis = toCalendar.timeInMillis

            val minutesFromMinutes = calendarFrom.minutesPassed()
            val minutesTo = calendarTo.minutesPassed()

            if (minutesFromMinutes > minutesTo) hourDescription += " (Next Day)"
            val availableHours = getString(R.string.available)
            // The text reads as the localized available label, a colon, the days, a comma and the
            // hours, for example "<available>: Mon - Fri, 09:00 AM - 05:00 PM".
            _binding?.availableText?.setContent(
                TextContent(
                    TextUtils.concat(
                        availableHours,
                        ": ",
                        dayDescription,
                        ", ",
                        hourDescription
                    ),
                    Appearance.chat.dateFont,
                    Colors.fg.dark
                )
            )
        }
    }

    /**
     * With the reversed layout, the last visible position is the topmost row, so the floating pill
     * shows that row's date formatted as "dd MMM yyyy". The pill itself is shown only while the
     * list can scroll.
     */
    internal fun setFloatingDate(chatPagedAdapter: ChatPagedAdapter) {
        val binding = _binding ?: return
        if (binding.rvChat != null && chatPagedAdapter.snapshot() != null) {
            val layoutManager = binding.rvChat.layoutManager as LinearLayoutManager
            val itemPosition = layoutManager.findLastVisibleItemPosition()

            if (itemPosition >= 0) {
                val chatList = chatPagedAdapter.snapshot()
                // get the topmost visible message (the list is reversed)
                val manager = binding.rvChat.layoutManager as LinearLayoutManager
                val message: UserChatMessage? = chatList.getOrNull(manager.findLastVisibleItemPosition())
                message?.let {
                    binding.tvTopTime.setContent(
                        TextContent(
                            ChatUtils.getChatDate(it.date, "dd MMM yyyy"),
                            Appearance.chat.dateFont,
                            Colors.fg.dark
                        )
                    )
                    // Set within the list's layout pass too, which does not measure the card again: the next pass does.
                    binding.tvTopTime.post(binding.tvTopTime::requestLayout)
                }
            }
        }

        if (isRecyclerScrollable()) {
            binding.mcvTopTime.visibility = View.VISIBLE
        } else {
            binding.mcvTopTime.visibility = View.GONE
        }

    }

    /**
     * Returns true when the highest-index row is not fully visible. For example, 20 items with the
     * last fully visible at 12 gives 12 < 19. An empty list gives -1 < -1, which is false.
     */
    private fun isRecyclerScrollable(): Boolean {
        val layoutManager = _binding?.rvChat?.layoutManager as? LinearLayoutManager
        val adapter = (_binding?.rvChat?.adapter)
        return layoutManager != null && adapter != null && layoutManager.findLastCompletelyVisibleItemPosition() < adapter.itemCount - 1
    }

    protected abstract fun openGroupDetails()

    /**
     * Sending starts disabled and greyed out. The watcher then enables it only while the trimmed
     * text is non-empty, so input made of spaces alone cannot be sent.
     */
    private fun setupListeners() {

        // disable send button till text is available
        _binding?.ivSend?.isEnabled = false
        _binding?.ivSend?.setTint(Colors.bg.translucent)

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val isTextAvailable = s?.trim()?.isNotEmpty() == true
                _binding?.ivSend?.isEnabled = isTextAvailable
                _binding?.ivSend?.setTint(
                    if (isTextAvailable) Colors.toolbar else Colors.bg.translucent
                )
            }
        }

        val binding = _binding ?: return

        // add text watcher to edit text
        binding.etMessage.addTextChangedListener(textWatcher)

        // setting send button enable
        binding.ivSend.setOnClickListener {
            // The trimmed text is what gets sent. Clearing the field afterwards fires the watcher
            // again, which disables the send button until the user types more.
            val text = binding.etMessage.text?.toString()?.trim()
            if (text.isNullOrEmpty())
                return@setOnClickListener
            sendUserMessage(text, MessageType.TEXT)
            binding.etMessage.setText("")
        }

        // Attachment option handler
        binding.ivAttachment.setOnClickListener(this)
        binding.mcvFab.setOnClickListener { binding.rvChat.smoothScrollToPosition(0) }

        // Audio recording closed direct from audio fragment
        viewModel.closeAudioChatLiveData.observe(viewLifecycleOwner, EventObserver<Boolean> { isOpen ->
            if (isOpen) {
                childFragmentManager.popBackStack()
                // Remove and unblocking touch on chat list
                val layoutParams =
                    binding.rvChat.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.addRule(RelativeLayout.ABOVE, binding.businessHoursContainer.id)
                simpleItemTouchListener?.run { binding.rvChat.removeOnItemTouchListener(this) }
                simpleItemTouchListener = null
                Visibility(false, binding.vShadowBg)
            }
        })

        // A finished recording is sent as an AUDIO attachment carrying its byte size and duration.
        viewModel.audioAttachmentLiveData.observe(
            viewLifecycleOwner,
            EventObserver<AudioChatAttachment> {
                sendUserAttachmentMessage(
                    body = it.body,
                    messageType = it.messageType,
                    identifier = it.identifier,
                    fileSize = it.fileSize,
                    duration = it.duration
                )
            })

        // The image, document and video slots are checked in that order. Each filled slot is sent
        // and then nulled, so one send event cannot post the same preview twice.
        viewModel.sendMessageLiveData.observe(
            viewLifecycleOwner,
            EventObserver {

                viewModel.imagePreview?.let { imagePreview ->
                    sendUserMessage(
                        message = imagePreview.thumbnail,
                        messageType = imagePreview.messageType,
                        identifier = imagePreview.compressedFileName,
                        aspect = imagePreview.aspectRatio
                    )
                    viewModel.imagePreview = null
                }

                viewModel.attachmentPreview?.let { attachmentPreview ->
                    sendUserAttachmentMessage(
                        body = attachmentPreview.fileName,
                        messageType = attachmentPreview.messageType,
                        identifier = attachmentPreview.fileIdentifier,
                        fileSize = attachmentPreview.fileSize
                    )
                    viewModel.attachmentPreview = null
                }

                viewModel.attachmentVideoPreview?.let { attachmentVideoPreview ->
                    sendUserAttachmentMessage(
                        body = attachmentVideoPreview.fileName,
                        messageType = attachmentVideoPreview.messageType,
                        identifier = attachmentVideoPreview.fileIdentifier,
                        aspect = attachmentVideoPreview.aspectRatio,
                        fileSize = attachmentVideoPreview.fileSize,
                        thumbnail = attachmentVideoPreview.thumbnail,
                        width = attachmentVideoPreview.width,
                        height = attachmentVideoPreview.height,
                        duration = attachmentVideoPreview.duration
                    )
                    viewModel.attachmentVideoPreview = null
                }

            }
        )

        viewModel.senderMessageSentLiveData.observe(viewLifecycleOwner, EventObserver {
            // Upload to firebase
            uploadChatMediaAttachment(it)
        })
    }

    /**
     * Only ATTACHMENT, VIDEO, AUDIO and IMAGE types are uploaded, matched case-insensitively;
     * other types and messages without a media identifier are skipped. Each type builds its local
     * path from the identifier and the body, falling back to the identifier when the body is null.
     * The message time in milliseconds is passed as text.
     */
    open fun uploadChatMediaAttachment(userChatMessage: UserChatMessage) {
        val groupId = viewModel.getSelectedGroupId()
        val identifier = userChatMessage.media?.identifier ?: return

        if (userChatMessage.type.equals(MessageType.ATTACHMENT.value, true)) {
            val attachmentLocalFile =
                ChatUtils.getChatAttachmentLocalPath(identifier, userChatMessage.body ?: identifier)
            val fileName = ChatUtils.getFileStoragePathForAttachment(identifier, groupId)
            uploadFile(fileName, Uri.fromFile(File(attachmentLocalFile)), userChatMessage.date.time.toString(), ContentType.FILE)
        } else if (userChatMessage.type.equals(MessageType.VIDEO.value, true)) {
            val videoLocalFile = ChatUtils.getChatVideoLocalPath(identifier, userChatMessage.body ?: identifier)
            val fileName = ChatUtils.getFileStoragePathForVideo(identifier, groupId)
            uploadFile(fileName, Uri.fromFile(File(videoLocalFile)), userChatMessage.date.time.toString(), ContentType.VIDEO)
        } else if (userChatMessage.type.equals(MessageType.AUDIO.value, true)) {
            val audioLocalFile = ChatUtils.getChatAudioLocalPath(identifier, userChatMessage.body ?: identifier)
            val fileName = ChatUtils.getFileStoragePathForAudio(identifier, groupId)
            uploadFile(fileName, Uri.fromFile(File(audioLocalFile)), userChatMessage.date.time.toString(), ContentType.AUDIO)
        } else if (userChatMessage.type.equals(MessageType.IMAGE.value, true)) {
            val imageFile = ChatUtils.getChatImagePath(identifier)
            val path = ChatUtils.getFileStoragePath(identifier, groupId)
            // No content type is passed here, so uploadFile uses its ContentType.IMAGE default.
            uploadFile(path, Uri.fromFile(File(imageFile)), userChatMessage.date.time.toString())
        }
    }

    /**
     * Scroll recycler view to bottom. So, it can display last message
     */
    private fun scrollToBottom() {
        // The scroll is posted so it runs after pending layout. The binding is read again inside
        // the block because the view may be destroyed by then. An offset of 0 puts row 0 flush
        // with the bottom edge.
        val binding = _binding ?: return
        binding.rvChat.post {
            val layoutManager = _binding?.rvChat?.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Send user message and notify to adapter
     *
     * @param message String - user input text
     */
    private fun sendUserMessage(
        message: String,
        messageType: MessageType,
        identifier: String = "",
        aspect: Float = 1.0f,
        fileSize: Long = -1
    ) {
        HubSpotManager.logHubSpotEvent("client_sent_message")
        // reset seen trainer status
        updateSeen(false)
        // The count and the scroll flag are both updated before viewModel.add, so the layout
        // listener already sees scrollBottom when the new row is laid out.
        viewModel.totalMessages += 1
        // The message's row comes with the next list: the list scrolls to it once laid out with it.
        viewModel.scrollBottom = true

        val groupId = viewModel.getSelectedGroupId()
        when (messageType) {
            MessageType.TEXT -> {
                val textMessage = TextMessage(
                    Date(), Date(),
                    message,
                    viewModel.userId, messageType.value
                )
                viewModel.add(textMessage)
            }
            MessageType.IMAGE -> {
                val imageMessage = ImageMessage(
                    Date(), Date(), viewModel.userId, messageType.value,
                    MediaData(
                        aspect = aspect,
                        identifier = identifier,
                        imageData = message,
                        base_path = if (groupId.isNullOrEmpty()) null else ImageReferenceUtils.getGroupChatStoragePath(
                            groupId
                        )
                    )
                )
                viewModel.add(imageMessage)
            }
            else -> throw IllegalArgumentException(
                "Only Image and Text Type Allowed. Add as per requirement. Use #sendUserAttachmentMessage for attachment type of payload "
            )
        }
    }

    /**
     * Send user message and notify to adapter
     *
     * @param body (String) - user message as text [this will be thumbnail blurred image string for image]
     * @param identifier (String) - unique identifier of images [this acts as file name for images]
     * @param messageType (MessageType) - Type of message to be handled accordingly
     * @param aspect (Float) - default is set to 1f, One of the the chat content property
     * @param thumbnail (String) - Thumbnail of video encoded value
     */
    private fun sendUserAttachmentMessage(
        body: String,
        messageType: MessageType,
        identifier: String = "",
        aspect: Float = 1.0f,
        fileSize: Long = -1,
        thumbnail: String = "",
        width: Float = 0f,
        height: Float = 0f,
        duration: Int = 0
    ) {
        HubSpotManager.logHubSpotEvent("client_sent_message")
        // reset seen trainer status
        updateSeen(false)
        viewModel.totalMessages += 1
        // The message's row comes with the next list: the list scrolls to it once laid out with it.
        viewModel.scrollBottom = true

        val groupId = viewModel.getSelectedGroupId()
        when (messageType) {
            MessageType.ATTACHMENT -> {
                val textMessage = AttachmentMessage(
                    Date(), Date(), body,
                    viewModel.userId, messageType.value,
                    attachment = AttachmentData(
                        identifier = identifier,
                        size = fileSize,
                        base_path = if (groupId.isNullOrEmpty()) null else ImageReferenceUtils.getGroupChatStoragePath(
                            groupId
                        )
                    )
                )
                viewModel.add(textMessage)
            }
            MessageType.AUDIO -> {
                val recordingAudio = AttachmentAudioMessage(
                    Date(), Date(), body,
                    viewModel.userId, messageType.value,
                    attachment = AttachmentAudioData(
                        identifier = identifier,
                        size = fileSize,
                        duration = duration,
                        base_path = if (groupId.isNullOrEmpty()) null else ImageReferenceUtils.getGroupChatStoragePath(
                            groupId
                        )
                    )
                )
                viewModel.add(recordingAudio)
            }
            MessageType.VIDEO -> {
                val videoMessage = AttachmentVideoMessage(
                    Date(), Date(), body,
                    viewModel.userId, messageType.value,
                    AttachmentVideoData(
                        identifier = identifier,
                        size = fileSize,
                        imageData = thumbnail,
                        aspect = aspect,
                        width = width,
                        height = height,
                        duration = duration,
                        base_path = if (groupId.isNullOrEmpty()) null else ImageReferenceUtils.getGroupChatStoragePath(
                            groupId
                        )
                    )
                )
                viewModel.add(videoMessage)
            }
            else -> throw IllegalArgumentException(
                "Only Attachment, Audio, Video Type Allowed. Add as per requirement. Use #sendUserMessage for Text and Image type of payload "
            )
        }
    }

    /**
     * Open video from gallery. It will launch intent to handle video selection from gallery or file manager
     */
    private fun openGalleryForVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ChatUtils.getSupportedVideoMimeType().toTypedArray())
        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(com.seltafen.fitness.R.string.select_media)
            ),
            galleryRequestCode
        )
    }

    /**
     * Open image from gallery. It will launch intent to handle image selection from gallery or file manager
     */
    private fun openGalleryForImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, ChatUtils.getSupportedImageMimeType().toTypedArray())
        startActivityForResult(
            Intent.createChooser(intent, getString(com.seltafen.fitness.R.string.select_media)),
            galleryRequestCode
        )
    }

    /**
     * Open camera capture. It will launch intent to handle capturing new image using camera
     */
    internal fun openCameraCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity?.let { activity ->
                val values = ContentValues(1)
                values.put(MediaStore.Images.Media.MIME_TYPE, ChatImageType.JPG.mimeType)
                val fileUri = activity.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )

                fileUri?.let {
                    viewModel.imageCaptureFileName = it
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.imageCaptureFileName)
                    startActivityForResult(
                        /* intent = */ Intent.createChooser(
                        intent, getString(com.seltafen.fitness.R.string.select_media)
                    ),
                        /* requestCode = */ imageCaptureRequestCode
                    )
                } ?: showToast("Insert Failed")
            }
        } else {
            // Below API 24, a file uri from FileUtils.imageCapturePath is passed directly as the
            // output target.
            val file = FileUtils.imageCapturePath
            viewModel.imageCaptureFileName = Uri.fromFile(file)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.imageCaptureFileName)
            startActivityForResult(
                /* intent = */ Intent.createChooser(intent, getString(com.seltafen.fitness.R.string.select_media)),
                /* requestCode = */ imageCaptureRequestCode
            )
        }
    }

    /**
     * Open video recorder. It will launch intent to handle recording new video using camera
     */
    fun openVideoRecorder() {
        // A quality of 0 asks the recorder for low quality. The duration limit is in whole
        // seconds, and the size limit is in bytes, passed as a Double.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxVideoAttachmentDuration.toInt())
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (maxVideoAttachmentSize * 1024 * 1024))
        startActivityForResult(
            Intent.createChooser(
                intent, getString(com.seltafen.fitness.R.string.select_media)
            ), videoCaptureRequestCode
        )
    }

    /**
     * Open document selector. It will launch intent to handle selection of document from local storage
     */
    fun openDocumentSelector() {
        // The MIME list limits the picker to PDF, Word and Excel files, and CATEGORY_OPENABLE
        // limits it to uris that openInputStream can read. The picked name is still checked by
        // hasValidExtension.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES, arrayOf(
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", //docx
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" //xlsx
            )
        )
        startActivityForResult(
            Intent.createChooser(intent, getString(com.seltafen.fitness.R.string.select_media)),
            attachmentRequestCode
        )
    }

    /**
     * Compress the image and send it
     *
     * @param uri Uri - file uri
     */
    private fun compressAndSendImage(uri: Uri, isFromGallery: Boolean = false) {
        // The loading indicator is turned on here, on the calling thread, before the compression
        // work moves to Dispatchers.IO.
        showLoading(true)
        launch(Dispatchers.IO) {
            compressAndSendImageWork(uri, this@AbstractChatPagedFragment, isFromGallery)
        }
    }

    /**
     * Validate the picked document, copy it to local storage and send it as an attachment preview
     *
     * @param uri Uri - uri of the picked document
     */
    private fun determineTypeAndSendAttachment(uri: Uri) {

        // Runs entirely on Dispatchers.IO and switches to Main only for error notices. A file with
        // no known name skips the extension check, and a size of -1 skips the size check.
        launch(Dispatchers.IO) {

            val identifier = UUID.randomUUID().toString()
            val fileDetail = FileUtils.getFileDetailFromUri(requireContext(), uri)

            // Only few extension are allowed to send as attachment
            if (fileDetail?.first?.let { !it.hasValidExtension() } == true) {
                withContext(Dispatchers.Main) {
                    notifyInvalidExtension()
                }
                return@launch
            }

            // File size validation
            if (fileDetail != null && fileDetail.second != -1L && (fileDetail.second / (1024.0 * 1000.0)) > maxAttachmentSize) {
                withContext(Dispatchers.Main) {
                    notifyFileTooLarge()
                }
                return@launch
            }


            // The display name is parsed as a uri to get its extension, and a missing dot is
            // added, so "pdf" becomes ".pdf". The stored name is the random UUID followed by that
            // extension, which keeps two files with the same name apart.
            val extension = FileUtils.getExtensionFromUri(Uri.parse(fileDetail?.first ?: "")).let {
                if (!it.contains(".")) ".$it" else it
            }
            val fileName = "$identifier$extension"

            // preview to show when sending option is clicked
            val displayName = fileDetail?.first ?: "$identifier$extension"
            val fileLocalPath = ChatUtils.getChatAttachmentLocalPath(fileName, displayName)
            // The picked content is copied into the chat attachment folder before sending. That
            // local copy is what uploadChatMediaAttachment uploads later. If openInputStream
            // returns null, the file is left empty.
            File(fileLocalPath).apply {
                FileOutputStream(this).use { outputStream ->
                    requireContext().contentResolver.openInputStream(uri)
                        ?.copyTo(outputStream)
                }
            }
            // Only the document slot stays filled. The video and image slots are cleared so the
            // send observer posts just this preview.
            viewModel.attachmentPreview = AttachmentPreview(
                fileName = fileDetail?.first ?: "$identifier$extension",
                fileIdentifier = "$identifier$extension",
                fileSize = fileDetail?.second ?: -1L
            )

            viewModel.attachmentVideoPreview = null
            viewModel.imagePreview = null

            // notify the preview view for new file information
            viewModel.sendPreviewMessage()
        }


    }

    /**
     * Send file attachment video after checking the validation
     *
     * @param uri Uri - uri of file
     */

    private fun sendAttachmentVideo(uri: Uri, fromGallery: Boolean = false) {

        // The file is always copied first, because the duration and thumbnail are read from the
        // local copy. Every rejection path deletes the copy again.
        launch(Dispatchers.IO) {

            val identifier = UUID.randomUUID().toString()
            val fileDetail = FileUtils.getFileDetailFromUri(requireContext(), uri)
            // Video duration and size are valid?
            val isVideoValid =
                fromGallery || (fileDetail == null || fileDetail.second == -1L || (fileDetail.second / (1024.0 * 1000.0)) <= maxVideoAttachmentSize)

            val extension = FileUtils.getExtensionFromUri(Uri.parse(fileDetail?.first ?: "")).let {
                if (!it.contains(".")) ".$it" else it
            }
            val fileName = "$identifier$extension"
            val displayName = fileDetail?.first ?: "$identifier$extension"
            val videoLocalPath = ChatUtils.getChatVideoLocalPath(fileName, displayName)
            val localFile = File(videoLocalPath).apply {
                FileOutputStream(this).use { outputStream ->
                    requireContext().contentResolver.openInputStream(uri)
                        ?.copyTo(outputStream)
                }
            }

            val mediaMetaData =
                MediaMetadataRetriever().apply { setDataSource(localFile.path) }
            val timeLine = mediaMetaData.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )
            var videoDuration = 0
            timeLine?.let {
                // The metadata duration is in milliseconds and is divided with integer division,
                // so "61500" becomes 61. A value that is not a number gives 0.
                videoDuration = it.toIntOrNull()?.div(1000) ?: 0
                if (videoDuration > maxVideoAttachmentDuration + 1) {
                    // Video duration is longer then expected from business rules
                    withContext(Dispatchers.Main) {
                        notifyVideoTooLong()
                    }
                    FileUtils.deleteFile(localFile)
                    return@launch
                }
            }

            if (isVideoValid) {
                // The thumbnail comes from the frame at time 0 if there is one, otherwise from a
                // MINI_KIND thumbnail, and last from the placeholder drawable.
                var fullBitmapRepresentation =
                    mediaMetaData.getFrameAtTime(0L)
                        ?: ThumbnailUtils.createVideoThumbnail(
                            localFile.path,
                            MediaStore.Images.Thumbnails.MINI_KIND
                        )

                var aspectRatio: Triple<Double, Double, Double>
                if (fullBitmapRepresentation == null) {
                    fullBitmapRepresentation =
                        BitmapFactory.decodeResource(
                            resources,
                            com.seltafen.fitness.R.drawable.ic_placeholder_big
                        )
                    // Only the placeholder case asks ChatUtils for the ratio from the file,
                    // because the placeholder's own size says nothing about the video.
                    aspectRatio =   ChatUtils.getAspectRatioOfVideo(videoLocalPath)
                }else{
                    // Width and height come from the thumbnail bitmap, so a 1920x1080 frame gives
                    // a ratio of about 1.778 with width 1920 and height 1080.
                    aspectRatio = Triple(fullBitmapRepresentation.width.toDouble()/fullBitmapRepresentation.height.toDouble(),fullBitmapRepresentation.width.toDouble(),fullBitmapRepresentation.height.toDouble())
                }
                val (ratio, width, height) = aspectRatio

                viewModel.attachmentVideoPreview = VideoPreview(
                    fileName = fileDetail?.first ?: "$identifier$extension",
                    fileIdentifier = "$identifier$extension",
                    fileSize = fileDetail?.second ?: -1L,
                    thumbnail = ImageCompressionUtil.encode(
                        fullBitmapRepresentation!!
                    ),
                    aspectRatio = ratio.toFloat(),
                    width = width.toFloat(),
                    height = height.toFloat(),
                    duration = timeLine?.toInt()?.div(1000) ?: 0
                )

                viewModel.attachmentPreview = null
                viewModel.imagePreview = null

                // Gallery videos open the subclass preview screen, whose RESULT_OK under
                // videoPreviewRequestCode sends the preview. Recorded videos are sent straight
                // away.
                if (fromGallery) {
                    showVideoPreview(videoLocalPath)
                } else {
                    viewModel.sendPreviewMessage()
                }
            } else {
                withContext(Dispatchers.Main) {
                    notifyVideoTooLarge()
                }
                FileUtils.deleteFile(localFile)
            }
        }


    }

    /**
     * Only the attachment button is routed through this listener in setupListeners. It opens the
     * attachment sheet.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.seltafen.fitness.R.id.ivBack -> activity?.onBackPressed()
            com.seltafen.fitness.R.id.ivAttachment -> toggleBottomSheet(true)
        }
    }

    /**
     * EventBus delivers these events on the main thread. Each progress update is forwarded to the
     * view model unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getChatUploadProgress(fileUploadData: ChatFileUploadData) {
        dump("ChatPagedFragmentViewModel getChatUploadProgress $fileUploadData")
        viewModel.updateChatUploadData(fileUploadData)
    }


    /**
     * start attachment download for user chat message
     *
     * @param userChatMessage user chat message which is present inside list, that will be utilised to notify adapter item
     * @param saveToStorage Boolean - flag to save media to local storage
     */
    fun startAttachmentDownload(userChatMessage: UserChatMessage, saveToStorage: Boolean) {

        launch {
            withContext(Dispatchers.IO) {
                startAttachmentDownloadWork(this@AbstractChatPagedFragment, userChatMessage)
            }
        }

        userChatMessage.media?.identifier?.let { fileRemoteRef ->
            notifyUserChat(userChatMessage)

            // The storage source and the local folder are chosen from the message type. Types
            // other than attachment, video and audio use the CHAT source but still write into the
            // attachment folder. A missing baseUrl is passed as an empty string.
            val (firebaseReference, localPath) =
                if (userChatMessage.type.equals(MessageType.ATTACHMENT.value, true)) {
                    val downloadReference = ChatUtils.getDownloadStorageRef(
                        fileRemoteRef,
                        false,
                        UploadFileSource.CHAT_ATTACHMENT,
                        userChatMessage.media?.baseUrl ?: ""
                    )
                    val fileLocalReference =
                        ChatUtils.getChatAttachmentLocalPath(fileRemoteRef, userChatMessage.body ?: fileRemoteRef)

                    Pair(
                            downloadReference,
                            File(fileLocalReference)
                    )
                } else if (userChatMessage.type.equals(MessageType.VIDEO.value, true)) {
                    val downloadReference = ChatUtils.getDownloadStorageRef(
                        fileRemoteRef,
                        false,
                        UploadFileSource.CHAT_VIDEO,
                        userChatMessage.media?.baseUrl ?: ""
                    )
                    val fileLocalReference =
                        ChatUtils.getChatVideoLocalPath(fileRemoteRef, userChatMessage.body ?: fileRemoteRef)
                    Pair(downloadReference, File(fileLocalReference))
                } else if (userChatMessage.type.equals(MessageType.AUDIO.value, true)) {
                    val downloadReference = ChatUtils.getDownloadStorageRef(
                        fileRemoteRef,
                        false,
                        UploadFileSource.CHAT_AUDIO,
                        userChatMessage.media?.baseUrl ?: ""
                    )
                    val fileLocalReference =
                        ChatUtils.getChatAudioLocalPath(fileRemoteRef, userChatMessage.body ?: fileRemoteRef)
                    Pair(downloadReference, File(fileLocalReference))
                } else {
                    val downloadReference = ChatUtils.getDownloadStorageRef(
                        fileRemoteRef,
                        false,
                        UploadFileSource.CHAT,
                        userChatMessage.media?.baseUrl ?: ""
                    )
                    val fileLocalReference =
                        ChatUtils.getChatAttachmentLocalPath(fileRemoteRef, userChatMessage.body ?: fileRemoteRef)
                    Pair(
                        downloadReference,
                        File(fileLocalReference)
                    )
                }

            // Firebase task listeners run on the main thread by default. Each one moves its helper
            // onto Dispatchers.IO, while saving to storage after success stays on the listener's
            // thread.
            firebaseReference.getFile(localPath)
                .addOnProgressListener {
                    launch(Dispatchers.IO) {
                        onDownloadProgress(
                            this@AbstractChatPagedFragment,
                            userChatMessage,
                            it
                        )
                    }
                }
                .addOnSuccessListener {
                    launch(Dispatchers.IO) {
                        onDownloadSuccess(
                            this@AbstractChatPagedFragment,
                            userChatMessage
                        )
                    }

                    if (saveToStorage) {
                        shouldSaveToStorage(userChatMessage)
                    }
                }
                .addOnFailureListener {
                    launch(Dispatchers.IO) {
                        onDownloadFailed(this@AbstractChatPagedFragment, userChatMessage)
                    }
                }
        }
    }

    abstract fun saveToStorage(userChatMessage: UserChatMessage)

    /**
     * Save the downloaded media to storage
     *
     * @param userChatMessage user chat message which is present inside list
     */
    private fun shouldSaveToStorage(userChatMessage: UserChatMessage) {
        saveToStorage(userChatMessage)
    }

    /**
     * notify any state change to adapter
     *
     * @param userChatMessage UserChatMessage - data which is going to change
     */
    private fun notifyUserChat(userChatMessage: UserChatMessage) {
        val currentList = chatPagedAdapter.snapshot()
        val index = currentList.indexOf(userChatMessage)
        chatPagedAdapter.notifyItemChanged(index)
    }


    /**
     * update is trainer seen history [Trainer is seen the message or not]
     *
     * @param isSeenShown Boolean - flag for notification status to be updated
     */
    private fun updateSeen(isSeenShown: Boolean) {
        isTrainerLastSeen = isSeenShown
    }


    /**
     * Show trainer seen tag on over scroll
     *
     * @param shouldShow Boolean - flag to determine should we need to show seen
     */
    private fun showOverScrollSeen(shouldShow: Boolean) {
        if (_binding?.rvChat != null) {
            val layoutManager = _binding?.rvChat?.layoutManager as? LinearLayoutManager
            if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
                val adapter = _binding?.rvChat?.adapter as? ChatPagedAdapter
                adapter?.notifyItemChanged(0, shouldShow) // selective update
            }
        }
    }

    /**
     * Local extension to check if it is supported for attachment
     *
     * @return Boolean - flag
     */
    private fun String.hasValidExtension() =
        FileUtils
            .getExtensionFromUri(Uri.parse(this))
            .replace(".", "").lowercase(Locale.getDefault()).let {
                it == ChatAttachmentType.PDF.extension ||
                        it == ChatAttachmentType.XLS.extension ||
                        it == ChatAttachmentType.XLSX.extension ||
                        it == ChatAttachmentType.DOCX.extension ||
                        it == ChatAttachmentType.DOC.extension
            }

    /**
     * The retry rebinds just the given position and leaves the rest of the list alone.
     */
    override fun onImageRetryClicked(userChatMessage: UserChatMessage, position: Int) {
        val adapter = _binding?.rvChat?.adapter as? ChatPagedAdapter
        adapter?.notifyItemChanged(position)
    }

    /**
     * Copy a downloaded video to the downloads location, or start its download first
     */
    fun saveVideoToFileSystem(userChatMessage: UserChatMessage) {
        val videoName =
            (userChatMessage.body ?: userChatMessage.media?.identifier ?: return)

        val destArea = ChatUtils.getVideoFilePathForDownload(videoName) ?: return
        val identifier = userChatMessage.media?.identifier ?: return
        if (ChatUtils.isVideoLocalCopyAvailable(userChatMessage)) {
            val file = File(ChatUtils.getChatVideoLocalPath(identifier, userChatMessage.body ?: videoName))
            if (file.exists()) {
                // copyTo with true overwrites an earlier saved file that has the same name.
                file.copyTo(destArea, true)
                if (destArea.exists()) {
                    showToast(getString(R.string.saved_successfully))

                    ViewUtils.scanFileThroughMediaScanner(requireContext(), arrayOf(destArea.path))
                } else {
                    showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
                }
            } else {
                showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
            }
        } else {
            onAttachmentClicked(userChatMessage, true)
        }

    }

    /**
     * Copy a downloaded attachment to the downloads location, or start its download first
     */
    fun saveAttachmentToFileSystem(userChatMessage: UserChatMessage) {
        val fileName =
            (userChatMessage.body ?: userChatMessage.media?.identifier ?: return)

        val destArea = ChatUtils.getFileFilePathForDownload(fileName) ?: return
        val identifier = userChatMessage.media?.identifier ?: return
        if (ChatUtils.isAttachmentLocalCopyAvailable(userChatMessage)) {
            val file =
                File(ChatUtils.getChatAttachmentLocalPath(identifier, userChatMessage.body ?: fileName))
            if (file.exists()) {
                file.copyTo(destArea, true)
                if (destArea.exists()) {
                    showToast(getString(R.string.saved_successfully))
                } else {
                    showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
                }
            } else {
                showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
            }
        } else {
            onAttachmentClicked(userChatMessage, true)
        }
    }

    /**
     * Save audio attachment to file system
     */
    fun saveAudioToFileSystem(userChatMessage: UserChatMessage) {
        val fileName =
            (userChatMessage.body ?: userChatMessage.media?.identifier ?: return)

        val destArea = ChatUtils.getAudioFilePathForDownload(fileName) ?: return
        val identifier = userChatMessage.media?.identifier ?: return
        if (ChatUtils.isAudioLocalCopyAvailable(userChatMessage)) {
            val file =
                File(ChatUtils.getChatAudioLocalPath(identifier, userChatMessage.body ?: fileName))
            if (file.exists()) {
                file.copyTo(destArea, true)
                if (destArea.exists()) {
                    showToast(getString(R.string.saved_successfully))
                } else {
                    showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
                }
            } else {
                showToast(getString(com.seltafen.fitness.R.string.something_went_wrong))
            }
        } else {
            onAttachmentClicked(userChatMessage, true)
        }
    }

    abstract fun showFullView(userChatMessage: UserChatMessage)

    abstract fun showImagePreview()

    abstract fun showVideoPreview(filePath: String)

    /**
     * Opens the recording state: it shows the shadow, anchors the list above the audio container
     * and attaches a touch listener. The closeAudioChatLiveData handler in setupListeners undoes
     * all three.
     */
    fun disableChatRecyclerView() {
        val binding = _binding ?: return
        Visibility(true, binding.vShadowBg)
        val layoutParams =
            _binding?.rvChat?.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.addRule(RelativeLayout.ABOVE, binding.fgAudioChatContainer.id)
        simpleItemTouchListener = ChatRecyclerTouchBlocker()
        binding.rvChat.addOnItemTouchListener(simpleItemTouchListener!!)
    }

    /**
     * After a request, shouldShowRequestPermissionRationale returns false once the user has chosen
     * not to be asked again. Together with the asked flag, that leads to the settings dialog. Any
     * other denial only shows the failed-permission toast.
     */
    private fun showSettingsPagePopupForPermissions() {
        val pendingPermission = viewModel.isAudioRecordingPermissionAsked
        val isPermissionDenied =
            pendingPermission && !ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            )

        if (isPermissionDenied && viewModel.isAudioRecordingPermissionAsked) {
            val message = StringBuilder(getString(R.string.permission_required_voice_message))
            // Checking if microphone permission is granted
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_DENIED
            ) {
                val str =
                    SpannableString(getString(R.string.permission_required_microphone))
                // The whole microphone line is made bold, and it is added only while RECORD_AUDIO
                // is still denied.
                str.setSpan(
                    StyleSpan(
                        Typeface.BOLD
                    ), 0, str.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                ) // Making string bold
                message.append(str)
            }
            openSettingsDialog(message)
        } else {
            context?.let { showShortToast(it, getString(R.string.failed_permission)) }
        }


    }


    fun setupLiveSessionVisibility(bookingCount: Int) {
    }

    abstract fun openSettingsDialog(message: StringBuilder)

    abstract fun openLiveSession(hasUpcomingBooking: Boolean)

    abstract fun checkUpcomingBooking()
    /**
     * type defaults to ContentType.IMAGE, and the image branch of uploadChatMediaAttachment relies
     * on that default.
     */
    abstract fun uploadFile(
        storageReference: StorageReference,
        uri: Uri,
        date: String,
        type: ContentType = ContentType.IMAGE
    )


    protected abstract val chatTitle: String?


    abstract fun openAudioChatFragment()

}
