/*
 * Binds a received audio-attachment chat message into a RecyclerView row, styling the date pill,
 * bubble, progress ring, duration label and sender avatar from theme values. The entry point is
 * bind. It applies shared styling and picks the download state through checkDownloadingStatus. It
 * then chooses staff or plain bubble styling through setStaffView or resetNonStaffView, and
 * finally sets the sender name and avatar, where applyStaffView or resetNonStaffView run again.
 * The mutable parseColor field carries the parsed author color from setStaffView to the name
 * label, so setStaffView must run before the name is set.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemReceiverAudioAttachmentBinding
import com.seltafen.fitness.modules.chat.legacy.local.DownloadingStatus
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.initials
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.extension.loadImage
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.db.entities.UserChatMessage

/**
 * The binding parameter defaults to binding the passed view, so callers normally supply only
 * companyId, view and listener; companyId is compared with each message's authorId to decide
 * whether staff styling applies.
 */
@SuppressLint("SimpleDateFormat")
class ReceivedPagedAudioViewHolder(
    val companyId: String,
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemReceiverAudioAttachment: ListitemReceiverAudioAttachmentBinding = ListitemReceiverAudioAttachmentBinding.bind(
        view
    )
) :
    RecyclerView.ViewHolder(view) {

    /**
     * Pattern for the bubble timestamp, a 12-hour clock with an AM/PM marker.
     */
    private val timeFormat: String = "hh:mm a"


    /**
     * Shared between bind and setStaffView: bind resets it to Colors.fg.dark, setStaffView may
     * replace it with the staff author color, and bind then uses it for the name label.
     */
    var parseColor = Colors.fg.dark


    /**
     * A null chat hides the whole row instead of binding it; shouldShowDate controls the day
     * header pill above the bubble.
     */
    @SuppressLint("SetTextI18n")
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        if (chat != null) {
            if (shouldShowDate) {
                listitemReceiverAudioAttachment.mcvTopTime.visibility = View.VISIBLE
                setContent(
                    listitemReceiverAudioAttachment.tvMessageDate,
                    TextContent(
                        ChatUtils.getChatDate(chat.date, "dd MMM yyyy"), Appearance.chat.dateFont, Colors.fg.dark
                    )
                )
            } else {
                // GONE removes the pill from layout so a recycled row does not keep a date from an
                // earlier message.
                listitemReceiverAudioAttachment.mcvTopTime.visibility = View.GONE
            }


            // Reset before staff handling so a recycled holder does not carry the previous
            // author's color into this row.
            parseColor = Colors.fg.dark

            listitemReceiverAudioAttachment.mcvTopTime.run {
                setCardBackgroundColor(Colors.bg.offPrimary)
                setShadow(Shadows.pill)

                // Height is not known until layout, so the radius is set in a posted runnable; a
                // measured height of 40px gives a radius of 20f, a full pill.
                post {
                    radius = (height / 2).toFloat()
                }

                // The stroke is drawn only when the pill shadow style asks for an outline;
                // otherwise a width of 0 removes any stroke set on an earlier bind.
                if (Shadows.pill.hasOutline) {
                    strokeColor = Colors.strokes.prominent
                    strokeWidth = Theme.sepWidth
                } else {
                    strokeWidth = 0
                }
            }



            listitemReceiverAudioAttachment.holderImage.run {
                setCardBackgroundColor(Colors.bg.translucent)
                strokeWidth = Theme.sepWidth
                strokeColor = Colors.strokes.regular
            }

            (listitemReceiverAudioAttachment.messageView.background as? GradientDrawable)?.run {
                color = ColorStateList.valueOf(Colors.bg.offPrimary)
            }

            listitemReceiverAudioAttachment.downloadingProgress.run {
                // Start and end colors are the same, so the progress ring shows one flat color.
                setProgressStartColor(Colors.progress())
                setProgressEndColor(Colors.progress())
                setProgressBackgroundColor(Colors.track())
            }

            // After the separator line, the bubble's maximum width is capped at 80% of screen
            // width minus 52dp; on a 1080px screen where 52dp is 156px, that gives 864 - 156 =
            // 708px.
            listitemReceiverAudioAttachment.vLine.setBackgroundColor(Colors.track())

            (	listitemReceiverAudioAttachment.messageView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth = (getScreenWidth() * .8 - dpToPixels(
                52
            )).toInt()



            setContent(
                listitemReceiverAudioAttachment.tvMessageTime,
                TextContent(
                    getTimeInFormat(chat.date, timeFormat),
                    Appearance.chat.timeFont,
                    Colors.fg.gray
                )
            )

            // A tap on the bubble is forwarded to the listener with the full message.
            listitemReceiverAudioAttachment.messageView.setOnClickListener {
                interactionListener.onAttachmentClicked(chat)
            }

            // Returning true consumes the long press so no click is delivered after it.
            listitemReceiverAudioAttachment.messageView.setOnLongClickListener {
                interactionListener.onChatLongPress(chat)
                true
            }

            val media = chat.media
            // A missing media or duration counts as 0 seconds and shows "0:00"; the format prints
            // whole minutes, then seconds padded to two digits, so 125 becomes "2:05".
            val audioDuration = media?.duration ?: 0
            setContent(
                listitemReceiverAudioAttachment.fileDuration,
                TextContent(
                    String.format("%01d:%02d", audioDuration / 60, audioDuration % 60),
                    Appearance.chat.timeFont,
                    Colors.fg.gray
                )
            )

            // Download state is updated only for media with an identifier.
            if (media?.identifier != null) {
                // With a local copy present, both the download icon and the progress ring are
                // hidden.
                if (ChatUtils.isAudioLocalCopyAvailable(chat))
                    run {
                        listitemReceiverAudioAttachment.ivDownloadIcon.visibility = View.GONE
                        listitemReceiverAudioAttachment.downloadingProgress.visibility = View.GONE
                    }
                else
                    checkDownloadingStatus(
                        listitemReceiverAudioAttachment,
                        chat
                    )
            }

            // Staff styling applies only when the author is companyId and staffId is non-empty;
            // every other case gets the plain bubble.
            if (chat.authorId == companyId) {
                    if (chat.staffId.isNullOrEmpty()) resetNonStaffView(
                        listitemReceiverAudioAttachment,
                        itemView
                    )
                    else
                        setStaffView(listitemReceiverAudioAttachment, chat, itemView)
            } else {
                resetNonStaffView(listitemReceiverAudioAttachment, itemView)
            }

            val senderName = chat.senderName
            // The avatar holder follows chat.showImage; inside it, ivPic is shown when either an
            // image URL or encoded image data is present.
            Visibility(chat.showImage,listitemReceiverAudioAttachment.holderImage)
            val senderImage = chat.senderImage
            val senderData = chat.senderImageData
            val showImage = senderImage.isNullOrEmpty().not() || senderData.isNullOrEmpty().not()
            Visibility(
                showImage,
                listitemReceiverAudioAttachment.ivPic
            )

            // The initials view is shown whenever the image URL is null or empty, regardless of
            // senderData.
            Visibility(
                senderImage.isNullOrEmpty(),
                listitemReceiverAudioAttachment.placeholderInitials
            )
            // The URL is preferred; encoded data is decoded and loaded only when the URL is null
            // or empty.
            senderImage?.takeIf { it.isNotEmpty() }?.let {
                listitemReceiverAudioAttachment.ivPic.loadImage(it)
            } ?: senderData?.let {
                listitemReceiverAudioAttachment.ivPic.loadImage(
                    ImageCompressionUtil.decode(
                        it
                    )
                )
            }
            // Initials text is set even when the view is hidden; a null name passes null text.
            setContent(
                listitemReceiverAudioAttachment.placeholderInitials,
                TextContent(
                    senderName?.initials(3),
                    Font.title.cap10.font,
                    Colors.fg.gray
                )
            )

            // With a name, the label uses parseColor, and applyStaffView shows it and pins the
            // time's end to the bubble's end. Without a name, the label is cleared and
            // resetNonStaffView restores the plain bubble, replacing any background setStaffView
            // applied.
            senderName?.let {
                setContent(
                    listitemReceiverAudioAttachment.tvMessageAuthor,
                    TextContent(
                        it,
                        Appearance.chat.nameLabelFont,
                        parseColor
                    )
                )

                applyStaffView(listitemReceiverAudioAttachment, itemView)
            } ?: run {
                listitemReceiverAudioAttachment.tvMessageAuthor.text = ""
                resetNonStaffView(listitemReceiverAudioAttachment, itemView)
            }
            // A long press on the root forwards the same event as on the bubble.
            listitemReceiverAudioAttachment.root.setOnLongClickListener {
                interactionListener.onChatLongPress(chat)
                true
            }
                // Visibility is set explicitly because a recycled holder may have been hidden for
                // a null message.
                itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
        }

    }

    /**
     * Looks up the trainer's author color for this staff member, passing whether the theme is
     * dark. When the trainer or the color is null it changes nothing, so parseColor stays
     * Colors.fg.dark. The color is a triple: the first element is a color string and the third
     * decides the border.
     */
    private fun setStaffView(
        listitemReceiverAudioAttachment: ListitemReceiverAudioAttachmentBinding,
        chat: UserChatMessage,
        itemView: View,
    ) {
        val trainer = TrainerRepository.getTrainer()
        trainer?.let { it ->
            val authorColor = it.getChatAuthorColor(
                chat.isGroupChatMessage,
                chat.staffId ?: "",
                Theme.style == Theme.Style.Dark
            )
            authorColor?.let { it ->
                applyStaffView(
                    listitemReceiverAudioAttachment,
                    itemView
                )
                // An unparseable color string falls back to raw gray instead of throwing out of
                // bind.
                parseColor = try {
                    Color.parseColor(it.first)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Colors.fg.rawGray.color
                }
                when {
                    // White is treated as no staff color. A third element of false picks the
                    // borderless bubble. True or null picks the bordered bubble, stroked in the
                    // author color. Either way the fill is then set to offPrimary.
                    parseColor != Color.WHITE -> {
                        if (it.third == false) {
                            listitemReceiverAudioAttachment.messageView.background =
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.bg_receiver_text_no_border
                                )
                        } else {
                            listitemReceiverAudioAttachment.messageView.background =
                                ContextCompat.getDrawable(
                                    itemView.context,
                                    R.drawable.bg_receiver_text_border
                                )

                            (listitemReceiverAudioAttachment.messageView.background as? GradientDrawable)?.setStroke(
                                Theme.sepWidth,
                                ColorStateList.valueOf(parseColor)
                            )
                        }
                        (listitemReceiverAudioAttachment.messageView.background as? GradientDrawable)?.setColor(
                            ColorStateList.valueOf(Colors.bg.offPrimary)
                        )
                    }
                    else -> {
                        // White reverts both the label color and the bubble to the plain non-staff
                        // look.
                        parseColor = Colors.fg.dark
                        resetNonStaffView(listitemReceiverAudioAttachment, itemView)
                    }
                }
            }
        }
    }

    /**
     * Shows the author label, then clones the parent's constraints, connects the time's end to the
     * bubble's end and applies them; it returns early if the time view's parent is not a
     * ConstraintLayout.
     */
    private fun applyStaffView(
        listitemReceiverAudioAttachment: ListitemReceiverAudioAttachmentBinding,
        itemView: View,
    ) {
        Visibility(true, listitemReceiverAudioAttachment.tvMessageAuthor)
        val constraintSet = ConstraintSet()
        val constraintLayout = (listitemReceiverAudioAttachment.tvMessageTime.parent as?ConstraintLayout) ?:return
        constraintSet.clone(constraintLayout)
        constraintSet.connect(
            R.id.tvMessageTime,
            ConstraintSet.END,
            R.id.messageView,
            ConstraintSet.END
        )
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Undoes staff styling: it swaps in the plain bubble drawable with the offPrimary fill, hides
     * the author label and clears the time's end constraint added by applyStaffView.
     */
    private fun resetNonStaffView(
        listitemReceiverAudioAttachment: ListitemReceiverAudioAttachmentBinding,
        itemView: View,
    ) {

        listitemReceiverAudioAttachment.messageView.background = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.bg_receiver_text
        )
        (listitemReceiverAudioAttachment.messageView.background as? GradientDrawable)?.run {
            color = ColorStateList.valueOf(Colors.bg.offPrimary)
        }
        Visibility(false, listitemReceiverAudioAttachment.tvMessageAuthor)
        val constraintSet = ConstraintSet()
        val constraintLayout = (listitemReceiverAudioAttachment.tvMessageTime.parent as?ConstraintLayout) ?:return
        constraintSet.clone(constraintLayout)
        constraintSet.clear(R.id.tvMessageTime, ConstraintSet.END)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Compares the stored status with DOWNLOADING's value. While downloading, it hides the icon
     * and shows the ring at downloadingPercent, with null as 0. Any other status shows the
     * download icon and hides the ring.
     */
    private fun checkDownloadingStatus(
        listitemReceiverAudioAttachment: ListitemReceiverAudioAttachmentBinding,
        chat: UserChatMessage
    ) {


        if (chat.downloadingStatus == DownloadingStatus.DOWNLOADING.value) {
            listitemReceiverAudioAttachment.run {
                ivDownloadIcon.visibility = View.GONE
                // Visibility is written only when it differs from the current value.
                if (downloadingProgress.visibility != View.VISIBLE)
                    downloadingProgress.visibility = View.VISIBLE
                downloadingProgress.setProgress(chat.downloadingPercent ?: 0)
            }
        } else {
            listitemReceiverAudioAttachment.ivDownloadIcon.visibility = View.VISIBLE
            listitemReceiverAudioAttachment.downloadingProgress.visibility = View.GONE

        }

    }
}
