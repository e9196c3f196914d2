package com.seltafen.fitness.ui.chat

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.FragmentChatMessagesBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.chat.ChatGroupHeader
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.local.ImagePreview
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.repository.components.ChatWrap
import com.seltafen.repository.components.GroupChatsWrap
import com.seltafen.repository.db.entities.UserChatMessage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.storage.FileDownloadTask
import java.io.File
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The chat screen's work done outside its class: permission lists, image compression, download
 * state, list and header rendering, the attachment sheet's callback and the list's touch blocker.
 */

/** Taking a photo needs the camera (and, before Android 10, shared storage to write it). */
internal fun imageCapturePermissionList(): List<String> =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    else listOf(Manifest.permission.CAMERA)

/** Recording a video needs the camera and the microphone. */
internal fun videoCapturePermissionList(): List<String> =
    imageCapturePermissionList() + Manifest.permission.RECORD_AUDIO

/** Recording a voice message needs the microphone (and, before Android 10, shared storage). */
internal fun audioRecorderPermissionList(): List<String> =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    else listOf(Manifest.permission.RECORD_AUDIO)

/**
 * Copies the picked or captured image into the chat folder, compresses it under a new file name
 * and keeps it as the image preview (with a small encoded thumbnail as the message body); a
 * gallery pick is shown for confirmation first, a camera shot is sent at once.
 */
internal suspend fun compressAndSendImageWork(
    uri: Uri,
    fragment: AbstractChatPagedFragment<*>,
    isFromGallery: Boolean
) {
    val identifier = UUID.randomUUID().toString()
    val compressedFileName = "$identifier.jpg"
    val sourcePath = try {
        ChatUtils.copyImageUriToAppFolder(uri, "source_$compressedFileName")
    } catch (e: Exception) {
        null
    }
    if (sourcePath == null) {
        withContext(Dispatchers.Main) {
            (fragment.activity as? BaseActivity<*, *>)?.showLoading(false)
            fragment.context?.let { it.showShortToast(fragment.getString(R.string.something_went_wrong)) }
        }
        return
    }
    val compressed = ImageCompressionUtil.compressImage(
        File(sourcePath),
        Bitmap.CompressFormat.JPEG,
        ChatUtils.compressedFileMaxSize,
        ChatUtils.compressedImageQuality,
        ChatUtils.getChatImagePath(compressedFileName)
    )
    File(sourcePath).delete()

    fragment.viewModel.imagePreview = ImagePreview(
        thumbnail = ImageCompressionUtil.encodeFile(compressed.file),
        messageType = MessageType.IMAGE,
        compressedFileName = compressedFileName,
        aspectRatio = compressed.aspect
    )
    // Only one preview may be pending at a time.
    fragment.viewModel.attachmentPreview = null
    fragment.viewModel.attachmentVideoPreview = null

    withContext(Dispatchers.Main) {
        (fragment.activity as? BaseActivity<*, *>)?.showLoading(false)
        if (isFromGallery) {
            fragment.showImagePreview()
        } else {
            fragment.viewModel.sendPreviewMessage()
        }
    }
}

internal fun AbstractChatPagedFragment<*>.notifyInvalidExtension() {
    context?.let { it.showShortToast(getString(R.string.file_not_allowed)) }
}

internal fun AbstractChatPagedFragment<*>.notifyFileTooLarge() {
    context?.let { it.showShortToast(getString(R.string.chat_file_too_large, maxAttachmentSize.toString())) }
}

internal fun AbstractChatPagedFragment<*>.notifyVideoTooLarge() {
    context?.let { it.showShortToast(getString(R.string.chat_file_too_large, maxVideoAttachmentSize.toString())) }
}

internal fun AbstractChatPagedFragment<*>.notifyVideoTooLong() {
    context?.let { it.showShortToast(getString(R.string.chat_video_too_long, maxVideoAttachmentDuration.toInt().toString())) }
}

/** Marks the message's media as downloading before its file is fetched. */
internal suspend fun startAttachmentDownloadWork(
    fragment: AbstractChatPagedFragment<*>,
    userChatMessage: UserChatMessage
) {
    fragment.viewModel.setDownloadingStatusFor(userChatMessage, DownloadingStatus.DOWNLOADING)
}

internal suspend fun onDownloadProgress(
    fragment: AbstractChatPagedFragment<*>,
    userChatMessage: UserChatMessage,
    snapshot: FileDownloadTask.TaskSnapshot
) {
    val total = snapshot.totalByteCount
    val percent = if (total > 0) (snapshot.bytesTransferred * 100 / total).toInt() else 0
    fragment.viewModel.updateDownloadProgress(userChatMessage, percent)
}

internal suspend fun onDownloadSuccess(
    fragment: AbstractChatPagedFragment<*>,
    userChatMessage: UserChatMessage
) {
    fragment.viewModel.setDownloadingStatusFor(userChatMessage, DownloadingStatus.DOWNLOADING_COMPLETED)
}

/** A failed download goes back to not started, so a new tap tries again. */
internal suspend fun onDownloadFailed(
    fragment: AbstractChatPagedFragment<*>,
    userChatMessage: UserChatMessage
) {
    fragment.viewModel.setDownloadingStatusFor(userChatMessage, DownloadingStatus.DOWNLOADING_NOT_STARTED)
}

/**
 * The repository map only drives the view model's header, briefs and message list (posted when it
 * changes); nothing else is read from it here.
 */
internal fun AbstractChatPagedFragment<*>.chatMessagesHandler(result: Map<GroupChatsWrap, List<ChatWrap>>?) {
    dump("AbstractChatPagedFragment chat channels ${result?.size}")
}

/** A message written while offline shows as pending until the server confirms it. */
internal fun AbstractChatPagedFragment<*>.pendingWritesHandler(userChatMessage: UserChatMessage?) {
    dump("AbstractChatPagedFragment pending write ${userChatMessage?.id}")
}

/**
 * Shows the selected channel's messages, newest at the bottom (the list is laid out reversed, so
 * the newest message is item 0), or the "no messages" placeholder when there are none. A null list
 * means the channel is still loading and leaves the screen as it is.
 */
internal suspend fun AbstractChatPagedFragment<*>.renderChatList(
    list: List<UserChatMessage>?,
    binding: FragmentChatMessagesBinding
) {
    list ?: return
    val isEmpty = list.isEmpty()
    Visibility(isEmpty, binding.placeholderIv, binding.placeholderTv)
    if (isEmpty) {
        binding.placeholderTv.setContent(
            TextContent(
                requireContext().keyToString("noMessages", R.string.noMessages),
                Appearance.chat.textViewFont,
                Colors.fg.gray
            )
        )
    }
    chatPagedAdapter.submitData(PagingData.from(list.sortedByDescending { it.date }))
    setFloatingDate(chatPagedAdapter)
}

/**
 * Fills the chat header from the selected channel: name, description, picture (or initials),
 * the groups button with the unread count of all channels, and the back button of the support
 * channel screen.
 */
internal fun chatGroupHeaderHandler(
    binding: FragmentChatMessagesBinding,
    fragment: AbstractChatPagedFragment<*>,
    header: ChatGroupHeader?
) {
    header ?: return
    binding.groupNameTv.setContent(
        TextContent(header.groupName, Appearance.chat.listTitle, Colors.fg.primary)
    )
    Visibility(!header.groupDesc.isNullOrEmpty(), binding.headerSubtitleTv)
    binding.headerSubtitleTv.setContent(
        TextContent(header.groupDesc, Appearance.chat.timeFont, Colors.fg.dark)
    )

    Visibility(header.showImage, binding.holderImage)
    Visibility(header.groupImage.isNullOrEmpty(), binding.placeholderInitials)
    Visibility(!header.groupImage.isNullOrEmpty(), binding.ivGroupImage)
    if (header.groupImage.isNullOrEmpty()) {
        binding.placeholderInitials.setContent(
            TextContent(header.groupName.initials(3), Font.title.cap10.font, Colors.fg.gray)
        )
    } else {
        binding.ivGroupImage.loadImage(header.groupImage)
    }

    Visibility(header.showBackButton, binding.ivBack)
    Visibility(header.showGroupsCTA, binding.clGroups)
    val badgeText = with(header.totalUnreadCount) {
        "${min(this, 99)}" + if (this > 99) "+" else ""
    }
    binding.badgeTv.setContent(TextContent(badgeText, Appearance.badge, Colors.fg.primary(Theme.Style.Dark)))
    Visibility(header.showGroupsCTA && header.totalUnreadCount > 0, binding.badgeTv)

    // Business hours apply to the direct channel only.
    fragment.setBusinessHours()
}

/**
 * Follows the attachment sheet: once it is hidden (dragged away too), the dimmed background goes
 * and the attach button works again.
 */
internal class BottomSheetStateCallback(
    private val binding: FragmentChatMessagesBinding,
    private val fragment: AbstractChatPagedFragment<*>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && fragment.get_binding() != null) {
            binding.viewBackground.visibility = View.GONE
            binding.ivAttachment.isEnabled = true
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}

/** Swallows every touch on the chat list while an overlay (attachment sheet, recorder) is open. */
internal class ChatRecyclerTouchBlocker : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
}
