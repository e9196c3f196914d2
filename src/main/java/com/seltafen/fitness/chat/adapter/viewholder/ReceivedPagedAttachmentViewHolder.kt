/*
 * Renders one received file-attachment chat message as a RecyclerView row: an optional date pill,
 * a themed bubble, a file-type icon, the file name, size and time, the download state, and the
 * sender avatar and name. bind is the only entry point. For files not yet saved locally it calls
 * checkDownloadingStatus, and it calls setStaffView, applyStaffView and resetNonStaffView to swap
 * the bubble drawable and attach or detach the time label's END constraint. parseColor is shared
 * state: bind resets it, setStaffView may replace it, and bind then reads it for the author label,
 * so setStaffView must run before the name is set.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemReceiverAttachmentBinding
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.utils.ChatAttachmentType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.db.entities.UserChatMessage

/**
 * The binding defaults to one bound from the row view, so callers normally pass only the view.
 */
class ReceivedPagedAttachmentViewHolder(val companyId: String, view: View, val interactionListener: ChatPagedAdapter.ChatInteractionListener, private val listitemReceiverAttachmentBinding: ListitemReceiverAttachmentBinding = ListitemReceiverAttachmentBinding.bind(view)) : RecyclerView.ViewHolder(view) {

    private val timeFormat = "hh:mm a"
    /**
     * Reset to the dark foreground on every bind so a recycled row never keeps an earlier staff
     * colour; setStaffView overwrites it for staff messages.
     */
    var parseColor = Colors.fg.dark

    /**
     * A null message hides the whole row instead of binding it; shouldShowDate decides whether the
     * date pill above the bubble is shown.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        if (chat != null) {
            if (shouldShowDate) {
                listitemReceiverAttachmentBinding.mcvTopTime.visibility = View.VISIBLE
                listitemReceiverAttachmentBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(chat.date, "dd MMM yyyy"), Appearance.chat.dateFont, Colors.fg.dark
                    )
                )
            } else {
                listitemReceiverAttachmentBinding.mcvTopTime.visibility = View.GONE
            }
            parseColor = Colors.fg.dark
            listitemReceiverAttachmentBinding.run {
                // Caps the bubble at 80% of screen width minus 52dp, e.g. a 1080px screen gives
                // 864px before the dp margin is subtracted.
                val layoutParams: ViewGroup.LayoutParams = messageView.layoutParams
                (layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth =
                    (screenWidth * 0.80 - dpToPixels(52)).toInt()
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // Posted because the card's height is still 0 before layout; half the measured
                // height makes the corners fully rounded.
                mcvTopTime.post {
                    run {
                        mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
                    }
                }
                // The stroke is set to 0 explicitly when the pill shadow has no outline, so a
                // recycled card drops any stroke from an earlier bind.
                if (Shadows.pill.hasOutline) {
                    mcvTopTime.strokeColor = Colors.strokes.prominent
                    mcvTopTime.strokeWidth = Theme.sepWidth
                } else {
                    mcvTopTime.strokeWidth = 0
                }
                holderImage.setCardBackgroundColor(Colors.bg.translucent)
                holderImage.strokeWidth = Theme.sepWidth
                holderImage.strokeColor = Colors.strokes.regular
                (messageView.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(
                        Colors.bg.offPrimary
                    )
                )
                downloadingProgress.setProgressStartColor(Colors.progress())
                downloadingProgress.setProgressEndColor(Colors.progress())
                downloadingProgress.setProgressBackgroundColor(Colors.track())
                ivAttachmentType.setImageResource(
                    when (getExtensionType(chat.media?.identifier ?: "")) {
                        ChatAttachmentType.DOC, ChatAttachmentType.DOCX -> R.drawable.ic_attachment_doc
                        ChatAttachmentType.PPTX, ChatAttachmentType.PPT -> R.drawable.ic_attachment_ppt
                        ChatAttachmentType.XLSX, ChatAttachmentType.XLS -> R.drawable.ic_attachment_xls
                        ChatAttachmentType.PDF -> R.drawable.ic_attachment_pdf
                        else -> R.drawable.ic_attachment_other
                    }
                )
                // The message body is shown in preference to the media identifier.
                fileName.setContent(
                    TextContent(
                        chat.body ?: chat.media?.identifier, Appearance.chat.filenameFont, Colors.fg.primary
                    )
                )
                fileSize.setContent(
                    TextContent(
                        FileUtils.humanReadableByteCountSI(
                            chat.media?.size ?: -1L
                        ), Appearance.chat.timeFont, Colors.fg.gray
                    )
                )
                tvMessageTime.setContent(
                    TextContent(
                        chat.date.getTimeInFormat(timeFormat), Appearance.chat.timeFont, Colors.fg.gray
                    )
                )
                // Listeners are reassigned on every bind so a recycled row reports the message it
                // currently shows; the long-press handlers return true to consume the event.
                messageView.setOnClickListener {
                    interactionListener.onAttachmentClicked(chat)
                }
                messageView.setOnLongClickListener {
                    interactionListener.onChatLongPress(chat)
                    true
                }

                // Download UI is updated only when the media has an identifier; the save button is
                // hidden in both branches.
                if (chat.media?.identifier != null) {
                    if (ChatUtils.isAttachmentLocalCopyAvailable(chat)) {
                        // file is downloaded
                        ivDownloadIcon.visibility = View.GONE
                        downloadingProgress.visibility = View.GONE
                        fileName.isSingleLine = false
                        Visibility(false, saveFile)
                    } else {
                        checkDownloadingStatus(this, chat)
                        Visibility(false, saveFile)
                    }
                }

                // Staff styling is tried only for messages authored by the company that carry a
                // non-empty staffId; all other cases get the plain bubble.
                if (chat.authorId == companyId) {
                    if (chat.staffId.isNullOrEmpty()) {
                        resetNonStaffView(this, itemView)
                    } else {
                        setStaffView(this, chat, itemView)
                    }
                } else {
                    resetNonStaffView(this, itemView)
                }
                val senderName = chat.senderName
                // The avatar shows when either an image URL or inline image data exists, while the
                // initials show whenever the URL is empty, even if inline data is loaded into the
                // avatar.
                Visibility(chat.showImage, holderImage)
                Visibility(
                    !chat.senderImage.isNullOrEmpty() || !chat.senderImageData.isNullOrEmpty(), ivPic
                )
                Visibility(
                    chat.senderImage.isNullOrEmpty(), placeholderInitials
                )
                val senderImage = chat.senderImage
                val senderImageData = chat.senderImageData
                // A URL takes priority over inline data, which is decoded through
                // ImageCompressionUtil before loading.
                if (!senderImage.isNullOrEmpty()) {
                    ivPic.loadImage(senderImage)
                } else if (senderImageData != null) {
                    ivPic.loadImage(ImageCompressionUtil.decode(senderImageData))
                }
                placeholderInitials.setContent(
                    TextContent(
                        senderName?.initials(3), Font.title.cap10.font, Colors.fg.gray
                    )
                )

                // The author label uses parseColor, so a staff colour from setStaffView carries
                // over here; with no sender name, resetNonStaffView replaces any staff bubble that
                // setStaffView drew.
                senderName?.let {
                    tvMessageAuthor.setContent(TextContent(senderName, Appearance.chat.nameLabelFont, parseColor))
                    applyStaffView(this, itemView)
                } ?: kotlin.run {
                    tvMessageAuthor.text = ""
                    resetNonStaffView(this, itemView)
                }

                root.setOnLongClickListener {
                    interactionListener.onChatLongPress(chat)
                    true
                }

                // bindingAdapterPosition is read when the click happens, not when the row is
                // bound, so it reflects the current adapter position.
                saveFile.setSafeOnClickListener {
                    interactionListener.onSaveClicked(chat, bindingAdapterPosition)
                }
            }
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
        }
    }

    /**
     * Applies the staff border and author colour from the trainer's chat colour triple. When there
     * is no trainer or no colour, nothing changes and the bubble bind already styled stays as it
     * is.
     */
    private fun setStaffView(binding: ListitemReceiverAttachmentBinding, chat: UserChatMessage, itemView: View) {
        // A null staffId is passed as an empty string; the last argument tells the lookup whether
        // the dark theme is active.
        val color = TrainerRepository.trainer?.getChatAuthorColor(
            chat.isGroupChatMessage, chat.staffId ?: "", Theme.style == Theme.Style.Dark
        )
        if (color != null) {
            applyStaffView(binding, itemView)
            // An unparseable colour string falls back to the raw gray, so a bad value never
            // crashes the bind.
            parseColor = try {
                Color.parseColor(color.first)
            } catch (exception: Exception) {
                exception.printStackTrace()
                Colors.fg.rawGray.color
            }
            // A white staff colour counts as having no staff colour: the label goes back to dark
            // and the bubble to the plain style.
            if (parseColor != Color.WHITE) {
                // The third element enables the border unless it is exactly false, so both null
                // and true give a bordered bubble.
                if (color.third != false) {
                    binding.messageView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text_border)
                    (binding.messageView.background as? GradientDrawable)?.setStroke(
                        Theme.sepWidth, ColorStateList.valueOf(
                            parseColor
                        )
                    )
                } else {
                    binding.messageView.background =
                        ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text_no_border)
                }
                (binding.messageView.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(
                        Colors.bg.offPrimary
                    )
                )
            } else {
                parseColor = Colors.fg.dark
                resetNonStaffView(binding, itemView)
            }
        }
    }

    private fun applyStaffView(binding: ListitemReceiverAttachmentBinding, itemView: View) {
        Visibility(true, binding.tvMessageAuthor)

        // Clone, edit, apply: copies the parent layout's current constraints, pins the time's END
        // to the bubble's END, and writes them back.
        val constraintSet = ConstraintSet()
        val layout = binding.tvMessageTime.parent as? ConstraintLayout
        layout?.let {
            constraintSet.clone(layout)
            constraintSet.connect(R.id.tvMessageTime, ConstraintSet.END, R.id.messageView, ConstraintSet.END)
            constraintSet.applyTo(layout)
        }
    }

    private fun resetNonStaffView(binding: ListitemReceiverAttachmentBinding, itemView: View) {
        binding.messageView.background =
            ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text)
        (binding.messageView.background as? GradientDrawable)?.setColor(
            ColorStateList.valueOf(
                Colors.bg.offPrimary
            )
        )

        Visibility(false, binding.tvMessageAuthor)
        val constraintSet = ConstraintSet()
        val layout = binding.tvMessageTime.parent as? ConstraintLayout
        layout?.let {
            constraintSet.clone(layout)
            // Removing the END link leaves the time positioned only by its remaining constraints,
            // undoing applyStaffView.
            constraintSet.clear(R.id.tvMessageTime, ConstraintSet.END)
            constraintSet.applyTo(layout)
        }
    }

    private fun checkDownloadingStatus(
        binding: ListitemReceiverAttachmentBinding,
        chatVO: UserChatMessage
    ) {
        binding.run {

            // Only the DOWNLOADING status shows progress; every other status, including null,
            // shows the download icon instead.
            if (chatVO.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
                ivDownloadIcon.visibility = View.GONE
                // The check skips a redundant visibility change when the progress bar is already
                // showing.
                if (downloadingProgress.visibility != View.VISIBLE) {
                    downloadingProgress.visibility = View.VISIBLE
                }
                // A null percentage is shown as 0.
                downloadingProgress.setProgress(chatVO.downloadingPercent ?: 0)

                // Both branches use a single line with a middle ellipsis, so a long name keeps its
                // start and its extension visible.
                fileName.isSingleLine = true
                fileName.ellipsize = TextUtils.TruncateAt.MIDDLE
            } else {
                fileName.isSingleLine = true
                fileName.ellipsize = TextUtils.TruncateAt.MIDDLE

                ivDownloadIcon.visibility = View.VISIBLE
                downloadingProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Takes everything from the first dot, strips all dots, and compares the result to each enum
     * extension ignoring case. For report.v2.pdf this gives v2pdf, which matches nothing, so null
     * is returned.
     */
    private fun getExtensionType(path: String): ChatAttachmentType? {
        val dotIndex = path.indexOf(".")
        // no extension to match against
        if (dotIndex < 0) return null
        val extension = path.substring(dotIndex, path.length)

        // The entries are scanned in declaration order and the first match is returned.
        for (chatAttachmentType in ChatAttachmentType.values()) {
            if (chatAttachmentType.extension.equals(extension.replace(".", ""), ignoreCase = true)) {
                return chatAttachmentType
            }
        }
        return null
    }
}
