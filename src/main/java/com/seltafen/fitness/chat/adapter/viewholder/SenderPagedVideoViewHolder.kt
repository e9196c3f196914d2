/*
 * Binds one outgoing video message in the paged chat list: an optional date pill, a preview image
 * sized from the media aspect ratio, the send time, a pending indicator and overlays for upload or
 * download progress, upload failure, a download icon or a play button. bind drives everything,
 * choosing the overlay path from the media completion flag and then from downloadingStatus through
 * checkFileStatus, checkDownloadingStatus or checkUploadingStatus. When a finished video exists
 * locally, loadLocalThumbnail replaces the preview with a frame read from that file. Clicks on the
 * preview and the save button go to the shared interaction listener. updateSeen toggles the seen
 * marker separately from bind.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemSenderVideoBinding
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.db.entities.UserChatMessage
import com.google.android.material.shape.CornerFamily
import kotlin.math.roundToInt

/**
 * Holder for one sender-side video row; the binding defaults to one bound from the passed view, so
 * callers normally supply only the view and the listener.
 */
class SenderPagedVideoViewHolder(
    view: View, val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemSenderVideoBinding: ListitemSenderVideoBinding = ListitemSenderVideoBinding.bind(view)
) : RecyclerView.ViewHolder(view) {

    private val timeFormat = "hh:mm a"
    /**
     * Equals 1/0.3, about 3.33, and scales the preview height before the aspect-ratio division in
     * bind.
     */
    private val multiplier: Double by lazy {
        (1 / 0.3)
    }

    /**
     * A null chat hides the whole row and returns early; every other path ends by making the row
     * visible again, which matters because holders are reused across positions.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {

        if (chat == null) {
            itemView.visibility = View.GONE
            return
        }

        if (shouldShowDate) {
            listitemSenderVideoBinding.mcvTopTime.visibility = View.VISIBLE
            listitemSenderVideoBinding.tvMessageDate.setContent(
                TextContent(
                    ChatUtils.getChatDate(
                        chat.date, "dd MMM yyyy"
                    ), font = Appearance.chat.dateFont, color = Colors.fg.dark
                )
            )
        } else {
            listitemSenderVideoBinding.mcvTopTime.visibility = View.GONE
        }

        listitemSenderVideoBinding.apply {
            mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
            mcvTopTime.setShadow(Shadows.pill)
            // The pill's height is known only after layout, so the radius is set in a posted
            // runnable to half the measured height, which rounds both ends fully.
            mcvTopTime.post {
                mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
            }

            // The stroke uses Theme.sepWidth only when the pill shadow has an outline; otherwise a
            // width of 0 clears any stroke set by an earlier bind.
            if (Shadows.pill.hasOutline) {
                mcvTopTime.setStrokeColor(Colors.strokes.prominent)
                mcvTopTime.strokeWidth = Theme.sepWidth
            } else {
                mcvTopTime.strokeWidth = 0
            }

            val ivParams = ivMessage.layoutParams as ConstraintLayout.LayoutParams

            // Size the preview from the media aspect ratio, capped at 70% of the screen width
            val width = getScreenWidth() * 0.7
            // With a 1080 px screen, width is 756; with the default aspect 0.64, height is
            // 756*3.33/1.64/2 ≈ 768, so the final height is min(756, 768) = 756 and the width is
            // min(768*0.64 ≈ 492, 756) = 492. A missing or non-numeric aspect falls back to 0.64.
            val height = (width * multiplier) / (1 + (chat.media?.aspect?.toFloatOrNull() ?: 0.64f)) / 2

            ivParams.height = width.coerceAtMost(height).roundToInt()

            // Width comes from the uncapped height, not the capped params height; with aspect 1.0
            // and width 756, height is 630 and both dimensions come out as 630.
            ivParams.width = (height * (chat.media?.aspect?.toFloatOrNull() ?: 0.64f))
                .coerceAtMost(width).roundToInt()

            // Only an empty imageData string shows the black placeholder; a null imageData takes
            // the else branch and passes an empty string to decode.
            if (chat.media?.imageData?.isEmpty() == true) {
                ivMessage.loadImage(
                    ColorDrawable(root.resources.getColor(R.color.black)),
                )
            } else {
                ivMessage.loadImage(
                    ImageCompressionUtil.decode(chat.media?.imageData ?: "")
                )
            }
            // Completed media goes down the local-file or download path; anything else goes
            // through the upload states with play and save hidden.
            if (chat.media?.completed == true) {
                checkFileStatus(chat)
            } else {
                checkUploadingStatus(chat)
                Visibility(
                    false,
                    play, saveFile
                )
            }

            tvMessageTime.setContent(
                TextContent(
                    getTimeInFormat(chat.date, timeFormat),
                    font = Appearance.chat.timeFont, color = Colors.fg.gray
                )
            )

            // When isSent is true the status icon is hidden; when it is false the icon stays
            // visible.
            if (chat.isSent) {
                ivMessageStatus.visibility = View.GONE
            } else {
                ivMessageStatus.visibility = View.VISIBLE
            }

            ivMessage.setOnClickListener {
                interactionListener.onAttachmentClicked(chat)
            }

            val bottomRadius = root.resources.getDimension(R.dimen.dimen_0)
            val generalRadius = root.resources.getDimension(R.dimen.dimen_10)

            // Three corners use the dimen_10 radius, while the bottom-right corner uses the
            // dimen_0 dimension.
            val updatedShapeAppearanceModel =
                ivMessage.shapeAppearanceModel.toBuilder().setTopRightCorner(
                    CornerFamily.ROUNDED, generalRadius
                ).setTopLeftCorner(CornerFamily.ROUNDED, generalRadius)
                    .setBottomLeftCorner(
                        CornerFamily.ROUNDED, generalRadius
                    )
                    .setBottomRightCorner(
                        CornerFamily.ROUNDED, bottomRadius
                    ).build()

            ivMessage.shapeAppearanceModel = updatedShapeAppearanceModel

            saveFile.setSafeOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it reflects
                // the holder's position at that moment.
                interactionListener.onSaveClicked(chat, adapterPosition)
            }
            itemView.visibility = View.VISIBLE
        }
    }

    /**
     * If ChatUtils reports a local copy, the preview becomes a frame from that file (only when
     * identifier is non-null), all progress, failure and download overlays are hidden, play is
     * shown and save stays hidden. Otherwise the download state sets the overlays and both play
     * and save are hidden.
     */
    private fun checkFileStatus(chat: UserChatMessage) {
        val data: UserChatMessage = chat
        with(listitemSenderVideoBinding) {
            if (ChatUtils.isVideoLocalCopyAvailable(data)) {
                data.media?.identifier?.let { loadLocalThumbnail(it,data) }
                mcvDownloadIcon.visibility = View.GONE
                downloadingProgress.visibility = View.GONE
                uploadFailed.visibility = View.GONE
                uploadingProgress.visibility = View.GONE
                Visibility(
                    false,
                    mcvDownloadIcon, downloadingProgress, uploadFailed, uploadingProgress
                )
                Visibility(true, play)
                Visibility(false, saveFile)
            } else {
                checkDownloadingStatus(data)
                Visibility(false, play, saveFile)
            }
        }
    }

    /**
     * DOWNLOADING shows only the determinate bar, filled to downloadingPercent (null counts as 0);
     * any other status shows only the download icon.
     */
    private fun checkDownloadingStatus(data: UserChatMessage) {
        with(listitemSenderVideoBinding) {
            if (data.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
                Visibility(
                    false,
                    mcvDownloadIcon, uploadFailed, uploadingProgress
                )
                if (downloadingProgress.visibility != View.VISIBLE) {
                    Visibility(true, downloadingProgress)
                }
                downloadingProgress.progress = data.downloadingPercent ?: 0
            } else {
                Visibility(
                    false,
                    uploadFailed, downloadingProgress, uploadingProgress
                )
                Visibility(true, mcvDownloadIcon)
            }
        }
    }

    /**
     * UPLOADING with a percent of 5 or less (null counts as 0) shows uploadingProgress; above 5 it
     * switches to downloadingProgress filled to the percent. For example, 3 shows
     * uploadingProgress and 40 shows downloadingProgress at 40. DOWNLOADING_NOT_STARTED shows both
     * uploadingProgress and uploadFailed, and UPLOADING_FAILED shows only uploadFailed. Any other
     * status leaves these four views as an earlier bind set them. Save is hidden in every case.
     */
    private fun checkUploadingStatus(data: UserChatMessage) {
        with(listitemSenderVideoBinding) {
            if (data.downloadingStatus == DownloadingStatus.UPLOADING.value) {
                mcvDownloadIcon.visibility = View.GONE
                uploadFailed.visibility = View.GONE
                if ((data.downloadingPercent ?: 0) <= 5) {
                    downloadingProgress.visibility = View.GONE
                    uploadingProgress.visibility = View.VISIBLE
                } else {
                    uploadingProgress.visibility = View.GONE
                    if (downloadingProgress.visibility != View.VISIBLE) {
                        downloadingProgress.visibility = View.VISIBLE
                    }
                    downloadingProgress.progress = data.downloadingPercent ?: 0
                }
            } else if (data.downloadingStatus == DownloadingStatus.DOWNLOADING_NOT_STARTED.value) {
                uploadingProgress.visibility = View.VISIBLE
                downloadingProgress.visibility = View.GONE
                uploadFailed.visibility = View.VISIBLE
                mcvDownloadIcon.visibility = View.GONE
            } else if (data.downloadingStatus == DownloadingStatus.UPLOADING_FAILED.value) {
                downloadingProgress.visibility = View.GONE
                uploadingProgress.visibility = View.GONE
                mcvDownloadIcon.visibility = View.GONE
                uploadFailed.visibility = View.VISIBLE
            }
            Visibility(false, saveFile)
        }
    }

    private fun loadLocalThumbnail(mediaIdentifier: String, data: UserChatMessage): Unit? {
        // The path is built from the identifier and the body; the identifier is used again when
        // body is null.
        val videoPath = ChatUtils.getChatVideoLocalPath(mediaIdentifier, data.body ?: mediaIdentifier)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoPath)

        // First frame of the video, falling back to a generated thumbnail
        val bitmap = retriever.getFrameAtTime(0)
        // The retriever is released right after the frame is taken, before any image is loaded.
        retriever.release()
        // Returns the result of loadImage. It is null when both the frame and the fallback
        // thumbnail are null, and the preview then keeps the image bind already loaded.
        return if (bitmap != null) {
            listitemSenderVideoBinding.ivMessage.loadImage(bitmap)
        } else {
            val thumbnail: Bitmap? = ThumbnailUtils.createVideoThumbnail(
                videoPath,
                MediaStore.Video.Thumbnails.MINI_KIND
            )
            thumbnail?.let { listitemSenderVideoBinding.ivMessage.loadImage(it) }
        }
    }


    /**
     * Shows or hides the seen marker; bind never touches layoutSeen, so the caller sets it
     * separately.
     */
    fun updateSeen(showSeen: Boolean) {
        listitemSenderVideoBinding.layoutSeen.visibility = if (showSeen) View.VISIBLE else View.GONE
    }
}
