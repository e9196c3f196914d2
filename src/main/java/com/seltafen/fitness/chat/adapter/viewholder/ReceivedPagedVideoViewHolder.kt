/*
 * Binds a received video chat message into a RecyclerView row, sizing the thumbnail from the
 * message aspect, and shows a local frame once the video file exists or a download icon or
 * progress ring until then. bind is the single entry point. It styles the date pill and bubble,
 * then picks the author styling through setStaffView, applyStaffView and resetNonStaffView. Those
 * helpers share the mutable parseColor, which bind resets before each use because holders are
 * recycled. Clicks and long presses are forwarded to the ChatInteractionListener.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemReceiverVideoBinding
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.support.utils.Visibility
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
import com.google.android.material.shape.CornerFamily
import kotlin.math.roundToInt

class ReceivedPagedVideoViewHolder(
    val companyId: String,
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemReceiverVideoBinding: ListitemReceiverVideoBinding = ListitemReceiverVideoBinding.bind(view),
) : RecyclerView.ViewHolder(view) {
    /**
     * 12-hour clock with AM/PM marker, used for the time label under the bubble.
     */
    private val timeFormat = "hh:mm a"
    /**
     * Computed once per holder on first use in bind and reused for every later bind.
     */
    private val multiplier: Double by lazy(ReceivedPagedVideoViewHolderMultiplierClosure2)
    /**
     * Colour of the author name. setStaffView may replace it, so it holds state between the staff
     * branch and the name label below.
     */
    var parseColor: Int = Colors.fg.dark

    fun bind(
        chat: UserChatMessage?,
        shouldShowDate: Boolean,
    ) {
        // A null item comes from paging placeholders here; the row is hidden rather than bound,
        // and nothing else is touched.
        if (chat == null) {
            itemView.visibility = View.GONE
        } else {
            if (shouldShowDate) {
                listitemReceiverVideoBinding.mcvTopTime.visibility = View.VISIBLE
                listitemReceiverVideoBinding.tvMessageDate.setContent(TextContent(ChatUtils.getChatDate(chat.date, "dd MMM yyyy"), Appearance.chat.dateFont, Colors.fg.dark))
            } else {
                listitemReceiverVideoBinding.mcvTopTime.visibility = View.GONE
            }

            // Reset first so a staff colour from the previous message bound to this recycled
            // holder does not leak into this one.
            parseColor = Colors.fg.dark

            listitemReceiverVideoBinding.apply {
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // Height is only known after layout, so the radius is set in a posted runnable;
                // half the height turns the card into a pill.
                mcvTopTime.post {
                    mcvTopTime.setRadius((mcvTopTime.height / 2).toFloat())
                }
                if (Shadows.pill.hasOutline) {
                    mcvTopTime.setStrokeColor(Colors.strokes.prominent)
                    mcvTopTime.strokeWidth = Theme.sepWidth
                } else {
                    mcvTopTime.strokeWidth = 0
                }

                holderImage.setCardBackgroundColor(Colors.bg.translucent)
                holderImage.strokeWidth = Theme.sepWidth
                holderImage.setStrokeColor(Colors.strokes.regular)

                // The bubble background is only tinted when it is a GradientDrawable; any other
                // drawable keeps its own colour.
                val bg = message.background as? GradientDrawable
                bg?.setColor(ColorStateList.valueOf(Colors.bg.offPrimary))

                downloadingProgress.setProgressStartColor(Colors.progress())
                downloadingProgress.setProgressEndColor(Colors.progress())
                downloadingProgress.setProgressBackgroundColor(Colors.track())

                val layoutParams = ivMessage.layoutParams as ConstraintLayout.LayoutParams
                val maxWidth = getScreenWidth() * 0.7
                val videoRatio = multiplier * maxWidth

                // The aspect string is parsed as a Float and falls back to 0.64 when missing or
                // unparseable. With 0.64 the divisor is 2 * 1.64 = 3.28, so this value is
                // videoRatio / 3.28.
                val imageWidth = videoRatio / (2 * (1 + (chat.media?.aspect?.toFloatOrNull() ?: 0.64f)))

                // That value becomes the height, capped at 70% of the screen width (756 px on a
                // 1080 px screen).
                layoutParams.height = imageWidth.coerceAtMost(maxWidth).roundToInt()

                val widthMultiplier = chat.media?.aspect?.toFloatOrNull() ?: 0.64f
                // Width is height times the same aspect, so 0.64 gives a frame 64% as wide as
                // tall, also capped at maxWidth.
                layoutParams.width = (imageWidth * widthMultiplier).coerceAtMost(maxWidth).roundToInt()
                tvMessageTime.setContent(TextContent(getTimeInFormat(chat.date, timeFormat), Appearance.chat.timeFont, Colors.fg.gray))

                // Only an empty, non-null imageData shows a plain black fill; otherwise the data,
                // or an empty string when it is null, is decoded as the inline preview.
                if (chat.media?.imageData?.isEmpty() == true) {
                    ivMessage.loadImage(ColorDrawable(ContextCompat.getColor(root.context, R.color.black)))
                } else {
                    ImageCompressionUtil.decode(chat.media?.imageData ?: "").let {
                        ivMessage.loadImage(it)
                    }
                }

                ivMessage.setOnClickListener {
                    interactionListener.onAttachmentClicked(chat)
                }

                ivMessage.setOnLongClickListener {
                    interactionListener.onChatLongPress(chat)
                    return@setOnLongClickListener true
                }

                // Without a media identifier neither the thumbnail nor the download controls are
                // updated, so they keep whatever state this holder last had.
                chat.media?.let { media ->
                    val identifier = media.identifier
                    if (identifier != null) {
                        val videoLocalPresent = ChatUtils.isVideoLocalCopyAvailable(chat)

                        // A local copy replaces the inline preview with a frame from the file and
                        // offers play; otherwise the download icon or progress is shown and play
                        // and save stay hidden.
                        if (videoLocalPresent) {
                            loadLocalThumbnail(identifier, chat)

                            Visibility(false, mcvDownloadIcon, downloadingProgress)
                            Visibility(true, play)
                            Visibility(false, saveFile)
                        } else {
                            checkDownloadingStatus(chat)

                            Visibility(false, play, saveFile)
                        }
                    }
                }

                // Only the bottom-left corner uses the zero dimension, so it stays square while
                // the other three corners are rounded.
                val bottomRadius = root.resources.getDimension(R.dimen.dimen_0)
                val generalRadius = root.resources.getDimension(R.dimen.dimen_10)

                // Update the shapeAppearanceModel of the image
                val updatedShapeAppearanceModel =
                    ivMessage.shapeAppearanceModel.toBuilder()
                        .setTopLeftCorner(CornerFamily.ROUNDED, generalRadius)
                        .setTopRightCorner(CornerFamily.ROUNDED, generalRadius)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, bottomRadius)
                        .setBottomRightCorner(CornerFamily.ROUNDED, generalRadius)
                        .build()

                // Set the updated shapeAppearanceModel to the image
                ivMessage.shapeAppearanceModel = updatedShapeAppearanceModel

                // Staff styling applies only to messages authored by the company account that also
                // carry a staff id; every other case falls back to the plain bubble.
                if (chat.authorId == companyId) {
                    if (!chat.staffId.isNullOrEmpty()) {
                        setStaffView(chat, itemView)
                    } else {
                        resetNonStaffView(itemView)
                    }
                } else {
                    resetNonStaffView(itemView)
                }

                val authorImage = chat.senderImage
                val authorAbbrv = chat.senderName

                Visibility(chat.showImage, holderImage)
                // ivPic shows when either a URL or inline image data exists, while the initials
                // show whenever the URL is empty, so both can be visible when only inline data is
                // present.
                Visibility(authorImage.isNullOrEmpty().not() || chat.senderImageData.isNullOrEmpty().not(), ivPic)
                Visibility(authorImage.isNullOrEmpty(), placeholderInitials)

                // A non-empty URL takes priority; the inline senderImageData is decoded only when
                // no usable URL exists.
                authorImage?.takeIf { it.isNotEmpty() }?.let {
                    ivPic.loadImage(it)
                } ?: run {
                    chat.senderImageData?.let {
                        ivPic.loadImage(ImageCompressionUtil.decode(it))
                    }
                }
                placeholderInitials.setContent(TextContent(authorAbbrv?.let { initials(it, 3) }, Font.title.cap10.font, Colors.fg.gray))

                // Runs after the staff branch, so a present sender name shows the author label in
                // parseColor and re-attaches the time even after resetNonStaffView hid them. A
                // missing name clears the label and restores the plain layout.
                authorAbbrv?.let {
                    tvMessageAuthor.setContent(TextContent(authorAbbrv, Appearance.chat.nameLabelFont, parseColor))
                    applyStaffView(itemView)
                } ?: run {
                    tvMessageAuthor.setText("")
                    resetNonStaffView(itemView)
                }

                root.setOnLongClickListener {
                    interactionListener.onChatLongPress(chat)
                    return@setOnLongClickListener true
                }

                saveFile.setSafeOnClickListener {
                    // bindingAdapterPosition is read when the click happens, not at bind time, so
                    // it reflects the row's current position.
                    interactionListener.onSaveClicked(chat, bindingAdapterPosition)
                }
            }
            itemView.visibility = View.VISIBLE
        }
    }

    /**
     * Styles the bubble from the trainer's colour settings for this staff member. It does nothing
     * when no trainer is returned or when no details exist for the staff id.
     */
    private fun ListitemReceiverVideoBinding.setStaffView(
        chat: UserChatMessage,
        itemView: View,
    ) {
        TrainerRepository.getTrainer()?.let { trainer ->
            val staffDetails =
                trainer.getChatAuthorColor(
                    chat.isGroupChatMessage,
                    chat.staffId ?: "",
                    Theme.style == Theme.Style.Dark,
                )

            if (staffDetails != null) {
                applyStaffView(itemView)
                // The first component is the colour string; the third, used below, chooses a
                // bordered or borderless background.
                val (color) = staffDetails
                parseColor =
                    try {
                        Color.parseColor(color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Colors.fg.rawGray.color
                    }
                // A white staff colour is treated as no staff colour: the dark text colour and the
                // plain bubble are restored instead.
                if (parseColor != Color.WHITE) {
                    // Only false gives the borderless background; every other value gets the
                    // bordered one, stroked in the staff colour.
                    when (staffDetails.third) {
                        false -> {
                            val bg = ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text_no_border)
                            message.background = bg
                        }
                        else -> {
                            val bg = ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text_border)
                            message.background = bg
                            val border = message.background as? GradientDrawable
                            border?.setStroke(Theme.sepWidth, ColorStateList.valueOf(parseColor))
                        }
                    }
                    // A freshly loaded drawable does not carry the tint applied in bind, so the
                    // background colour is set again here.
                    val bg = message.background
                    if (bg is GradientDrawable) {
                        bg.setColor(ColorStateList.valueOf(Colors.bg.offPrimary))
                    }
                } else {
                    parseColor = Colors.fg.dark
                    resetNonStaffView(itemView)
                }
            }
        }
    }

    /**
     * Shows the author label and pins the time's end to the bubble's end; the constraint change is
     * skipped when the time's parent is not a ConstraintLayout.
     */
    private fun ListitemReceiverVideoBinding.applyStaffView(itemView: View) {
        Visibility(true, tvMessageAuthor)
        val constraintSet = ConstraintSet()
        (tvMessageTime.parent as? ConstraintLayout)?.let { constraintLayout ->
            constraintSet.clone(constraintLayout)
            constraintSet.connect(R.id.tvMessageTime, ConstraintSet.END, R.id.message, ConstraintSet.END)
            constraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * Reverses both staff helpers: loads the plain bubble, re-tints it, hides the author label and
     * removes the end constraint of the time label.
     */
    private fun ListitemReceiverVideoBinding.resetNonStaffView(itemView: View) {
        val bg = ContextCompat.getDrawable(itemView.context, R.drawable.bg_receiver_text)
        message.background = bg
        val bgDrawable = message.background
        if (bgDrawable is GradientDrawable) {
            bgDrawable.setColor(ColorStateList.valueOf(Colors.bg.offPrimary))
        }
        Visibility(false, tvMessageAuthor)
        val constraintSet = ConstraintSet()
        (tvMessageTime.parent as? ConstraintLayout)?.let { constraintLayout ->
            constraintSet.clone(constraintLayout)
            constraintSet.clear(R.id.tvMessageTime, ConstraintSet.END)
            constraintSet.applyTo(constraintLayout)
        }
    }

    private fun ListitemReceiverVideoBinding.loadLocalThumbnail(
        identifier: String,
        chat: UserChatMessage,
    ) {
        // The file name falls back to the identifier when the message body is null.
        val filePath = ChatUtils.getChatVideoLocalPath(identifier, chat.body ?: identifier)
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(filePath)
            // Asks for the frame at time zero; a null frame or any exception from the retriever
            // falls back to a mini-kind thumbnail, and a null thumbnail leaves the current image.
            val frame = mmr.getFrameAtTime(0L)
            if (frame != null) {
                listitemReceiverVideoBinding.ivMessage.loadImage(frame)
            } else {
                ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)
                    ?.let {
                        listitemReceiverVideoBinding.ivMessage.loadImage(it)
                    }
            }
        } catch (e: Exception) {
            ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)
                ?.let {
                    listitemReceiverVideoBinding.ivMessage.loadImage(it)
                }
        } finally {
            // Release is wrapped on its own so a failure there is only logged and does not escape
            // the binding call.
            try {
                mmr.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun ListitemReceiverVideoBinding.checkDownloadingStatus(
        chat: UserChatMessage,
    ) {
        // Only the downloading status shows the progress ring with its percent, where a null
        // percent counts as 0; every other status shows the download icon instead.
        if (chat.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
            Visibility(false, mcvDownloadIcon)
            if (downloadingProgress.visibility != View.VISIBLE) {
                Visibility(true, downloadingProgress)
            }
            downloadingProgress.progress = chat.downloadingPercent ?: 0
        } else {
            Visibility(true, mcvDownloadIcon)
            Visibility(false, downloadingProgress)
        }
    }
}
