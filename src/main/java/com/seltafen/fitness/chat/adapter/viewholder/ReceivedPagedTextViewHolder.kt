/*
 * Binds one received chat text message into a list row: an optional date pill, the message bubble,
 * its linkified body and time, the sender's avatar or initials and an author label. Everything
 * runs through bind, which first restyles the row and then picks between setStaffView and
 * resetNonStaffView. The sender-name branch runs after that and can show the label again or reset
 * the bubble a second time. The parseColor field is shared state: setStaffView writes it and the
 * author label reads it, so bind resets it on every call because rows are recycled.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.util.Linkify
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemReceiverTextBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.screenWidth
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
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * companyId is matched against each message's authorId to detect staff messages. The binding
 * defaults to binding the row view that is passed in.
 */
class ReceivedPagedTextViewHolder(
    val companyId: String,
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemReceiverTextBinding: ListitemReceiverTextBinding = ListitemReceiverTextBinding.bind(
        view
    )
) : RecyclerView.ViewHolder(view) {

    /**
     * A 12-hour clock pattern with an AM/PM marker, used for the per-message time label.
     */
    private val timeFormat = "hh:mm a"
    /**
     * Colour of the author label and of the staff bubble border. It outlives a single bind, so
     * bind sets it back to Colors.fg.dark before any staff logic runs.
     */
    var parseColor = Colors.fg.dark

    /**
     * A null chat hides the row with GONE instead of removing it. shouldShowDate comes from the
     * caller, so this holder never compares dates itself.
     */
    fun bind(
        chat: UserChatMessage?,
        shouldShowDate: Boolean
    ) {

        if (chat != null) {
            // Both branches set the pill's visibility, so a recycled row never keeps a pill from
            // the message it showed before.
            if (shouldShowDate) {
                listitemReceiverTextBinding.mcvTopTime.visibility = View.VISIBLE
                listitemReceiverTextBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(chat.date, "dd MMM yyyy"),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            } else {
                listitemReceiverTextBinding.mcvTopTime.visibility = View.GONE
            }

            // Without this reset, a staff colour from the previously bound message would leak into
            // this one.
            parseColor = Colors.fg.dark

            with(listitemReceiverTextBinding) {
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // Height is still 0 before layout, so the radius is set after the layout pass.
                // Half the height gives a pill shape: a 32px-tall card gets radius 16.
                mcvTopTime.post {
                    mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
                }
                // Both branches set the stroke width, so the result never depends on earlier
                // state.
                if (Shadows.pill.hasOutline) {
                    mcvTopTime.strokeColor = Colors.strokes.prominent
                    mcvTopTime.strokeWidth = Theme.sepWidth
                } else {
                    mcvTopTime.strokeWidth = 0
                }
                holderImage.setCardBackgroundColor(Colors.bg.translucent)
                holderImage.strokeWidth = Theme.sepWidth
                holderImage.strokeColor = Colors.strokes.regular
                (tvMessage.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(Colors.bg.offPrimary)
                )
                (tvMessage.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The bubble's maximum width is 80% of the screen minus 52dp. On a 1080px
                    // screen where 52dp is 156px, that is 864 - 156 = 708px.
                    matchConstraintMaxWidth = ((screenWidth * .8) - (52.dpToPixels())).toInt()

                }
                tvMessage.setContent(
                    TextContent(
                        chat.body,
                        Appearance.chat.messageFont.font,
                        Colors.fg.primary
                    )
                )
                tvMessage.setLinkTextColor(Colors.fg.primary)
                tvMessage.setLineSpacing(
                    Appearance.chat.messageFont.lineSpacing.dpToPixels().toFloat(),
                    1f
                )
                tvMessageTime.setContent(
                    TextContent(
                        chat.date.getTimeInFormat(timeFormat),
                        Appearance.chat.timeFont,
                        Colors.fg.gray
                    )
                )
                // A null deep link becomes an empty string. onChatDeepLinkAction treats that as
                // "no action" because it checks isNotBlank.
                val cotaDeeplink = chat.deepLink ?: ""
                itemView.onChatDeepLinkAction(chat, cotaDeeplink)

                itemView.linkifyUrlInChat(chat)

                // A message counts as staff only when its author is the company itself and it
                // carries a non-empty staffId.
                if (chat.authorId == companyId && !chat.staffId.isNullOrEmpty())
                    itemView.setStaffView(chat)
                else {
                    itemView.resetNonStaffView()
                }
                val senderName = chat.senderName
                Visibility(chat.showImage, holderImage)
                // The picture is shown when either a URL or inline image data exists, but the
                // initials depend only on the URL being null or empty.
                Visibility(
                    chat.senderImage.isNullOrEmpty().not() || chat.senderImageData.isNullOrEmpty().not(),
                    ivPic
                )
                Visibility(chat.senderImage.isNullOrEmpty(), placeholderInitials)
                // A remote URL takes priority; inline image data is decoded only when the URL is
                // null or empty.
                chat.senderImage?.takeIf { it.isNotEmpty() }?.let {
                    ivPic.loadImage(it)
                } ?: kotlin.run {
                    chat.senderImageData?.let {
                        ivPic.loadImage(ImageCompressionUtil.decode(it))
                    }
                }
                // When senderName is null, the initials text is null as well.
                placeholderInitials.setContent(
                    TextContent(
                        senderName?.initials(3),
                        Font.title.cap10.font,
                        Colors.fg.gray
                    )
                )
                // This runs after the staff branch. A missing name clears the label and restores
                // the plain bubble even for staff messages, while a present name always shows the
                // label in the current parseColor.
                senderName?.let { name ->
                    tvMessageAuthor.setContent(
                        TextContent(
                            name,
                            Appearance.chat.nameLabelFont,
                            parseColor
                        )
                    )
                    itemView.applyStaffView()
                } ?: kotlin.run {
                    tvMessageAuthor.text = ""
                    itemView.resetNonStaffView()
                }
                // Returning true consumes the long press, so no plain click fires after it.
                root.setOnLongClickListener {
                    interactionListener.onChatLongPress(chat)
                    return@setOnLongClickListener true
                }
            }
            // Needed because a recycled holder may have been hidden by an earlier null bind.
            itemView.visibility = View.VISIBLE
        } else
            itemView.visibility = View.GONE
    }

    /**
     * Gets the author colours from the current trainer. If there is no trainer or no colour
     * result, it returns early and leaves parseColor at the dark value bind set.
     */
    private fun View.setStaffView(chat: UserChatMessage) {
        val isDark = Theme.style == Theme.Style.Dark
        val colorCodes =
            TrainerRepository.getTrainer()
                ?.getChatAuthorColor(
                    chat.isGroupChatMessage,
                    chat.staffId ?: "",
                    isDark
                ) ?: return
        // Color.parseColor throws on a malformed colour string, so bad data falls back to raw gray
        // instead of crashing the bind.
        this@ReceivedPagedTextViewHolder.parseColor =
            try {
                Color.parseColor(colorCodes.first)
            } catch (e: Exception) {
                e.printStackTrace()
                Colors.fg.rawGray.color
            }

        // White is treated as "no staff colour": the label goes back to dark and the bubble goes
        // back to plain.
        if (parseColor != Color.WHITE) {
            applyStaffView()
        } else {
            parseColor = Colors.fg.dark
            resetNonStaffView()
        }
        // Only an explicit false in the third value drops the bubble border
        if (colorCodes.third != false)
            // The border is stroked in parseColor, which is Colors.fg.dark if the white case above
            // reset it.
            with(listitemReceiverTextBinding.tvMessage) {
                background =
                    ContextCompat.getDrawable(
                        this@ReceivedPagedTextViewHolder.itemView.context,
                        R.drawable.bg_receiver_text_border
                    )
                (background as? GradientDrawable)?.setStroke(
                    Theme.sepWidth,
                    ColorStateList.valueOf(parseColor)
                )
            }
        else
            listitemReceiverTextBinding.tvMessage.background =
                ContextCompat.getDrawable(
                    this@ReceivedPagedTextViewHolder.itemView.context,
                    R.drawable.bg_receiver_text_no_border
                )
        (listitemReceiverTextBinding.tvMessage.background as? GradientDrawable)?.setColor(
            ColorStateList.valueOf(Colors.bg.offPrimary)
        )
    }

    /**
     * Shows the author label and pins the time's end to the bubble's end. Cloning the parent's
     * current constraints first keeps all other constraints intact when applyTo runs.
     */
    private fun View.applyStaffView() {
        Visibility(true, listitemReceiverTextBinding.tvMessageAuthor)
        with(ConstraintSet()) {
            (listitemReceiverTextBinding.tvMessageTime.parent as? ConstraintLayout)?.apply {
                clone(this)
                connect(
                    R.id.tvMessageTime,
                    ConstraintSet.END,
                    R.id.tvMessage,
                    ConstraintSet.END
                )
                applyTo(this)
            }
        }
    }

    /**
     * The inverse of applyStaffView: plain bubble, hidden label, and the time's end constraint
     * cleared so it is no longer tied to the bubble.
     */
    private fun View.resetNonStaffView() {
        listitemReceiverTextBinding.tvMessage.background =
            ContextCompat.getDrawable(
                this@ReceivedPagedTextViewHolder.itemView.context,
                R.drawable.bg_receiver_text
            )
        (listitemReceiverTextBinding.tvMessage.background as? GradientDrawable)?.setColor(
            ColorStateList.valueOf(Colors.bg.offPrimary)
        )

        ColorStateList.valueOf(
            (ContextCompat.getColor(
                this@ReceivedPagedTextViewHolder.itemView.context,
                R.color.off_white
            ))
        )
        Visibility(false, listitemReceiverTextBinding.tvMessageAuthor)
        with(ConstraintSet()) {
            (listitemReceiverTextBinding.tvMessageTime.parent as? ConstraintLayout)?.apply {
                clone(this)
                clear(
                    R.id.tvMessageTime,
                    ConstraintSet.END
                )
                applyTo(this)
            }
        }
    }

    /**
     * Linkify.ALL marks web URLs, email addresses and phone numbers in the body. Each link tap is
     * forwarded as a deep link action with its URL, and a link long press is forwarded as a long
     * press on the whole message. Returning true marks both as handled.
     */
    private fun View.linkifyUrlInChat(chat: UserChatMessage) {
        BetterLinkMovementMethod
            .linkify(Linkify.ALL, listitemReceiverTextBinding.tvMessage)
            .setOnLinkClickListener { _, url ->
                interactionListener.onChatDeepLinkAction(url)
                true
            }
            .setOnLinkLongClickListener { _, _ ->
                interactionListener.onChatLongPress(chat)
                true
            }
    }

    /**
     * A blank deep link hides the action button and removes the body's click listener, so a
     * recycled row cannot open the previous message's link. The long-press listener is set in both
     * cases.
     */
    private fun View.onChatDeepLinkAction(chat: UserChatMessage, cotaDeeplink: String) {
        if (cotaDeeplink.isNotBlank()) {
            Visibility(true, listitemReceiverTextBinding.ibAction)
            listitemReceiverTextBinding.ibAction.setOnClickListener {
                interactionListener.onChatDeepLinkAction(cotaDeeplink)
            }
            listitemReceiverTextBinding.tvMessage.setOnClickListener {
                interactionListener.onChatDeepLinkAction(cotaDeeplink)
            }
        } else {
            Visibility(false, listitemReceiverTextBinding.ibAction)
            listitemReceiverTextBinding.tvMessage.setOnClickListener(null)
        }
        listitemReceiverTextBinding.tvMessage.setOnLongClickListener {
            interactionListener.onChatLongPress(chat)
            return@setOnLongClickListener true
        }
    }

}
