/*
 * Renders one outgoing audio message as a chat list row, covering the optional date pill, the
 * bubble outline, the transfer indicators, the duration, the send time, the pending-send marker
 * and the tap handler. bind is the entry point, and a null message hides the whole row. When the
 * media is completed, the indicators are chosen by checkFileStatus and checkDownloadingStatus;
 * otherwise checkUploadingStatus chooses them. The same four views are switched in every path: the
 * download icon, the upload icon and the two progress bars. updateSeen is called on its own and
 * touches only the seen marker.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemSenderAudioAttachmentBinding
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.db.entities.UserChatMessage

/**
 * The binding defaults to binding the given row view, so a caller only needs to pass the view and
 * the listener.
 */
class SenderPagedAudioViewHolder(
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemSenderAudioAttachmentBinding: ListitemSenderAudioAttachmentBinding = ListitemSenderAudioAttachmentBinding
            .bind(view)
) : RecyclerView.ViewHolder(view) {

    /**
     * A 12-hour clock with an AM/PM marker, used only for the message time below.
     */
    private val timeFormat = "hh:mm a"

    /**
     * Rows are recycled, so each branch here sets visibility and styling in both directions rather
     * than relying on the layout's defaults.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        if (chat != null) {
            if (shouldShowDate){
                listitemSenderAudioAttachmentBinding.mcvTopTime.visibility = View.VISIBLE
                listitemSenderAudioAttachmentBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(chat.date, "dd MMM yyyy"),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            }else listitemSenderAudioAttachmentBinding.mcvTopTime.visibility = View.GONE

            // The pill is styled even when it is hidden, so it is ready if a later bind shows it.
            listitemSenderAudioAttachmentBinding.mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
            listitemSenderAudioAttachmentBinding.mcvTopTime.setShadow(Shadows.pill)
            // The height is zero before layout, so the radius is set after layout. A 40px-high
            // pill gets radius 20, which makes fully round ends.
            listitemSenderAudioAttachmentBinding.mcvTopTime.post {
                listitemSenderAudioAttachmentBinding.mcvTopTime.setRadius((listitemSenderAudioAttachmentBinding
                        .mcvTopTime.height / 2).toFloat())
            }

            // When the shadow style has no outline, the stroke width is reset to 0 so that a
            // recycled row does not keep an earlier stroke.
            if(Shadows.pill.hasOutline){
                listitemSenderAudioAttachmentBinding.mcvTopTime.setStrokeColor(Colors.strokes.prominent)
                listitemSenderAudioAttachmentBinding.mcvTopTime.setStrokeWidth(Theme.sepWidth)
            }else listitemSenderAudioAttachmentBinding.mcvTopTime.strokeWidth = 0


            (listitemSenderAudioAttachmentBinding.messageView.background as? GradientDrawable)?.apply {
                // The as? cast skips this styling when the background is not a GradientDrawable.
                // Here the bubble is made hollow, and the next block gives it only an outline.
                this.setColor(ColorStateList.valueOf(Color.TRANSPARENT))
            }
            (listitemSenderAudioAttachmentBinding.messageView.background as? GradientDrawable)?.apply {
                setStroke(Theme.sepWidth, ColorStateList.valueOf(Colors.strokes.regular))
            }

            // Null media counts as not completed, so it goes to the upload path.
            if (chat.media?.completed == true)
                checkFileStatus(listitemSenderAudioAttachmentBinding, chat)
            else checkUploadingStatus(listitemSenderAudioAttachmentBinding, chat)

            (chat.media?.duration ?: 0).also {
                // The duration is split into minutes and seconds. For example, 125 becomes "2:05",
                // and null becomes "0:00".
                listitemSenderAudioAttachmentBinding.fileDuration.setContent(
                    TextContent(
                        String.format("%01d:%02d", it / 60, it % 60),
                        Appearance.chat.timeFont,
                        Colors.fg.gray
                    )
                )
            }

            listitemSenderAudioAttachmentBinding.tvMessageTime.setContent(
                TextContent(
                    chat.date.getTimeInFormat(timeFormat),
                    Appearance.chat.timeFont,
                    Colors.fg.gray
                )
            )

            // The status icon stays visible until the message is marked as sent.
            if(chat.isSent) listitemSenderAudioAttachmentBinding.ivMessageStatus.visibility= View.GONE
            else listitemSenderAudioAttachmentBinding.ivMessageStatus.visibility= View.VISIBLE

            // The listener is replaced on every bind, so a tap reports the message currently bound
            // and not an earlier one.
            listitemSenderAudioAttachmentBinding.messageView.setOnClickListener {
                interactionListener.onAttachmentClicked(chat)
            }
            // This undoes the GONE set by an earlier bind with a null message.
            itemView.visibility = View.VISIBLE
        } else itemView.visibility = View.GONE
    }

    private fun checkFileStatus(binding: ListitemSenderAudioAttachmentBinding, chat: UserChatMessage){
        // When a local copy exists, all four indicators are hidden, because nothing is left to
        // transfer.
        if (ChatUtils.isAudioLocalCopyAvailable(chat)) {
            binding.ivDownloadIcon.visibility = View.GONE
            binding.ivUploadIcon.visibility = View.GONE
            binding.downloadingProgress.visibility = View.GONE
            binding.uploadingProgress.visibility = View.GONE
        } else {
            checkDownloadingStatus(binding, chat)
        }
    }

    private fun checkDownloadingStatus(binding: ListitemSenderAudioAttachmentBinding, chat: UserChatMessage){
        // Any status other than DOWNLOADING shows only the download icon.
        if (chat.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
            binding.ivDownloadIcon.visibility = View.GONE
            binding.ivUploadIcon.visibility = View.GONE
            binding.uploadingProgress.visibility = View.GONE
            if (binding.downloadingProgress.visibility != View.VISIBLE) {
                binding.downloadingProgress.visibility = View.VISIBLE
            }
            // A null percentage shows as an empty bar.
            binding.downloadingProgress.progress = chat.downloadingPercent?: 0
        } else {
            binding.ivUploadIcon.visibility = View.GONE
            binding.downloadingProgress.visibility = View.GONE
            binding.uploadingProgress.visibility = View.GONE
            binding.ivDownloadIcon.visibility = View.VISIBLE
        }
    }

    private fun checkUploadingStatus(binding: ListitemSenderAudioAttachmentBinding, chat: UserChatMessage){
        if (chat.downloadingStatus == DownloadingStatus.UPLOADING.value) {
            Visibility(false, binding.ivDownloadIcon, binding.ivUploadIcon)
            // Up to 5% the upload indicator is shown, past that the percentage progress
            if (chat.downloadingPercent?: 0  <= 5) {
                // For example, 3% or a null percentage shows only the upload indicator, while 40%
                // shows the progress bar at 40.
                Visibility(false, binding.downloadingProgress)
                Visibility(true, binding.uploadingProgress)
            } else {
                Visibility(false, binding.uploadingProgress)
                if (binding.downloadingProgress.visibility != View.VISIBLE) {
                    binding.downloadingProgress.visibility = View.VISIBLE
                }
                binding.downloadingProgress.progress = chat.downloadingPercent?: 0
            }

        } else if (chat.downloadingStatus == DownloadingStatus.UPLOADING_FAILED.value) {
            // A failed upload leaves only the upload icon showing. Any other status changes none
            // of the four indicators.
            Visibility(false, binding.downloadingProgress, binding.uploadingProgress, binding.ivDownloadIcon)
            Visibility(true, binding.ivUploadIcon)
        }
    }

    /**
     * This can be called without a full rebind, because it changes only the seen layout.
     */
    fun updateSeen(shouldShow: Boolean) {
        listitemSenderAudioAttachmentBinding.layoutSeen.visibility = if(shouldShow) View.VISIBLE else View.GONE
    }
}
