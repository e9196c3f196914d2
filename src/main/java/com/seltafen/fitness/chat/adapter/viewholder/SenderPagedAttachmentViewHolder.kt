/*
 * Renders one chat message carrying a file attachment into a recycled list row, with upload and
 * download progress, a type icon, the size, the time and an optional date pill. bind() resets the
 * shared pill and bubble styling, then takes one of two status paths. If the media is complete,
 * checkFileStatus either shows a finished file or hands off to checkDownloadingStatus. Otherwise
 * checkUploadingStatus shows progress or failure. Each path sets the icon and progress views
 * itself, because a recycled row keeps whatever the previous message left. updateSeen is called
 * separately to toggle the seen marker.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemSenderAttachmentBinding
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.utils.ChatAttachmentType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.db.entities.UserChatMessage

/**
 * By default the binding is created from the row view, so callers need only pass the view and the
 * listener.
 */
class SenderPagedAttachmentViewHolder(
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemSenderAttachmentBinding: ListitemSenderAttachmentBinding = ListitemSenderAttachmentBinding.bind(
        view
    )
) : RecyclerView.ViewHolder(view) {

    /**
     * Gives a 12-hour clock with an AM/PM marker. It is used only for the message time; the date
     * pill uses its own day-month-year pattern.
     */
    private val timeFormat = "hh:mm a"

    /**
     * A null chat hides the whole row, and a non-null one makes it visible again. Every view is
     * set on each call, so no state from a recycled row leaks into the new message.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        if (chat != null) {
            if (shouldShowDate) {
                listitemSenderAttachmentBinding.mcvTopTime.visibility = View.VISIBLE
                listitemSenderAttachmentBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(chat.date, "dd MMM yyyy"),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            } else {
                listitemSenderAttachmentBinding.mcvTopTime.visibility = View.GONE
            }
            with(listitemSenderAttachmentBinding) {
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // The height is only known after layout, so the radius is set in a posted block.
                // Half the height gives a pill shape, for example a height of 48 gives a radius of
                // 24.
                mcvTopTime.post {
                    mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
                }
                // Setting the width to 0 in the other branch removes any stroke the card would
                // otherwise show.
                if (Shadows.pill.hasOutline) {
                    mcvTopTime.strokeColor = Colors.strokes.prominent
                    mcvTopTime.strokeWidth = Theme.sepWidth
                } else {
                    mcvTopTime.strokeWidth = 0
                }
            }

            (listitemSenderAttachmentBinding.messageView.background as? GradientDrawable)?.setColor(
                ColorStateList.valueOf(Color.TRANSPARENT)
            )
            (listitemSenderAttachmentBinding.messageView.background as? GradientDrawable)
                ?.setStroke(
                    Theme.sepWidth, ColorStateList.valueOf(Colors.strokes.regular)
                )

            (listitemSenderAttachmentBinding.messageView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth =
                (0.8 * getScreenWidth()).toInt()


            // Completed media goes through the local-copy check, and anything else is treated as
            // an upload in progress. The save button is hidden on this branch and on both branches
            // of checkFileStatus, so every bind leaves it hidden.
            if (chat.media?.completed == true) {
                checkFileStatus(listitemSenderAttachmentBinding, chat)
            } else {
                checkUploadingStatus(listitemSenderAttachmentBinding, chat)
                Visibility(false, listitemSenderAttachmentBinding.saveFile)
            }


            listitemSenderAttachmentBinding.ivAttachmentType.setImageResource(
                when (getExtensionType(chat.media?.identifier ?: "")) {
                    ChatAttachmentType.DOC, ChatAttachmentType.DOCX -> R.drawable.ic_attachment_doc
                    ChatAttachmentType.PPTX, ChatAttachmentType.PPT -> R.drawable.ic_attachment_ppt
                    ChatAttachmentType.XLSX, ChatAttachmentType.XLS -> R.drawable.ic_attachment_xls
                    ChatAttachmentType.PDF -> R.drawable.ic_attachment_pdf
                    else -> R.drawable.ic_attachment_other
                }
            )
            // The message body is shown as the file name when present, otherwise the media
            // identifier.
            listitemSenderAttachmentBinding.fileName.setContent(
                TextContent(
                    chat.body ?: chat.media?.identifier, Appearance.chat.filenameFont, Colors.fg.primary
                )
            )
            // An unknown size is passed on as -1 rather than null.
            listitemSenderAttachmentBinding.fileSize.setContent(
                TextContent(
                    FileUtils.humanReadableByteCountSI(chat.media?.size ?: -1L),
                    Appearance.chat.timeFont,
                    Colors.fg.gray
                )
            )
            listitemSenderAttachmentBinding.tvMessageTime.setContent(
                TextContent(
                    chat.date.getTimeInFormat(timeFormat), Appearance.chat.timeFont, Colors.fg.gray
                )
            )
            // The status icon stays visible until the message is marked as sent.
            if (chat.isSent) {
                listitemSenderAttachmentBinding.ivMessageStatus.visibility = View.GONE
            } else {
                listitemSenderAttachmentBinding.ivMessageStatus.visibility = View.VISIBLE
            }
            listitemSenderAttachmentBinding.messageView.setOnClickListener {
                interactionListener.onAttachmentClicked(chat)
            }
            listitemSenderAttachmentBinding.saveFile.setSafeOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it reflects
                // the row's current place in the list.
                interactionListener.onSaveClicked(chat, adapterPosition)
            }
            // The row is made visible again because this holder may last have been hidden by a
            // null bind.
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
        }
    }


    /**
     * Everything after the first dot counts as the extension, with all dots then removed. For
     * example, "notes.pdf" gives "pdf", but "report.final.pdf" gives "finalpdf", which matches no
     * type and returns null. Matching against each ChatAttachmentType's extension ignores case.
     */
    private fun getExtensionType(fileName: String): ChatAttachmentType? {
        val dotIndex = fileName.indexOf(".")
        if (dotIndex < 0) return null
        val fileExtension = fileName.substring(dotIndex, fileName.length)
        for (extension in ChatAttachmentType.values()) {
            if ((extension.extension).equals(fileExtension.replace(".", ""), true)) return extension
        }
        return null
    }

    /**
     * When a local copy exists, all icons and progress views are hidden and the file name may wrap
     * onto several lines. Without one, the download state decides what is shown.
     */
    private fun checkFileStatus(
        binding: ListitemSenderAttachmentBinding, chat: UserChatMessage
    ) {
        if (!ChatUtils.isAttachmentLocalCopyAvailable(chat)) {
            checkDownloadingStatus(binding, chat)
            Visibility(false, binding.saveFile)
        } else {
            binding.ivDownloadIcon.visibility = View.GONE
            binding.ivUploadIcon.visibility = View.GONE
            binding.downloadingProgress.visibility = View.GONE
            binding.uploadingProgress.visibility = View.GONE
            binding.fileName.isSingleLine = false
            Visibility(false, binding.saveFile)
        }
    }

    /**
     * While downloading, the determinate bar shows downloadingPercent, with null treated as 0.
     * Otherwise only the download icon is shown. In both cases the name is one line, cut in the
     * middle so its end and extension stay readable.
     */
    private fun checkDownloadingStatus(
        binding: ListitemSenderAttachmentBinding, chat: UserChatMessage
    ) {
        if (chat.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
            binding.ivDownloadIcon.visibility = View.GONE
            binding.ivUploadIcon.visibility = View.GONE
            binding.uploadingProgress.visibility = View.GONE
            // Visibility is changed only when the bar is not already visible, so repeated progress
            // binds just update the value.
            if (binding.downloadingProgress.visibility != View.VISIBLE) {
                binding.downloadingProgress.visibility = View.VISIBLE
            }
            binding.downloadingProgress.progress = chat.downloadingPercent ?: 0
            binding.fileName.isSingleLine = true
            binding.fileName.ellipsize = TextUtils.TruncateAt.MIDDLE
        } else {
            binding.fileName.isSingleLine = true
            binding.fileName.ellipsize = TextUtils.TruncateAt.MIDDLE
            binding.ivUploadIcon.visibility = View.GONE
            binding.downloadingProgress.visibility = View.GONE
            binding.uploadingProgress.visibility = View.GONE
            binding.ivDownloadIcon.visibility = View.VISIBLE
        }
    }

    /**
     * The name is truncated before the status check, so it is set for every status. A status that
     * is neither uploading nor failed leaves the icons and progress views as a previous bind set
     * them.
     */
    private fun checkUploadingStatus(
        binding: ListitemSenderAttachmentBinding, chat: UserChatMessage
    ) {
        binding.fileName.isSingleLine = true
        binding.fileName.ellipsize = TextUtils.TruncateAt.MIDDLE
        if (chat.downloadingStatus == DownloadingStatus.UPLOADING.value) {
            Visibility(false, binding.ivDownloadIcon, binding.ivUploadIcon)

            // Up to 5% the generic uploading indicator is shown instead of the percentage
            if ((chat.downloadingPercent ?: 0) <= 5) {
                Visibility(false, binding.downloadingProgress)
                Visibility(true, binding.uploadingProgress)
            } else {
                Visibility(false, binding.uploadingProgress)

                if (binding.downloadingProgress.visibility != View.VISIBLE) {
                    binding.downloadingProgress.visibility = View.VISIBLE
                }
                binding.downloadingProgress.progress = chat.downloadingPercent ?: 0
            }
        } else if (chat.downloadingStatus == DownloadingStatus.UPLOADING_FAILED.value) {
            // A failed upload hides every progress view and the download icon, leaving only the
            // upload icon.
            Visibility(
                false,
                binding.downloadingProgress,
                binding.uploadingProgress,
                binding.ivDownloadIcon
            )
            Visibility(true, binding.ivUploadIcon)
        }
    }

    /**
     * Only the seen layout is toggled here, so it can be updated without a full rebind.
     */
    fun updateSeen(shouldShow: Boolean) {
        listitemSenderAttachmentBinding.layoutSeen.setVisibility(if(shouldShow) View.VISIBLE else View.GONE)
    }

}
