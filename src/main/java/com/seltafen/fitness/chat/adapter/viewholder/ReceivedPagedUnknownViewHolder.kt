/*
 * Binds one received chat message into a list row: an optional date pill, the message bubble, its
 * time, the sender avatar and an author label. bind() restyles every part on each call, because
 * rows are reused, and then picks staff or plain styling. setStaffView looks up the trainer's
 * author colours and may swap the bubble for a bordered one. resetNonStaffView restores the plain
 * bubble, hides the label and frees the time from the bubble's end. parseColor carries the author
 * colour from that step to the name label, so the staff step runs first. A null message hides the
 * whole row.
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
import com.seltafen.fitness.databinding.ListitemReceiverUnknownBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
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
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.db.entities.UserChatMessage

class ReceivedPagedUnknownViewHolder(
    val companyId: String,
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemReceiverUnknownBinding: ListitemReceiverUnknownBinding = ListitemReceiverUnknownBinding.bind(
        view
    )
) : RecyclerView.ViewHolder(view) {

    /**
     * A 12-hour clock pattern with an AM/PM marker, used only for the per-message time label.
     */
    private val timeFormat = "hh:mm a"

    /**
     * Colour of the author label; setStaffView may replace it, and bind reads it when it sets the
     * name.
     */
    var parseColor = Colors.fg.dark

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        // The label lets nested lambdas and the staff call refer to the message itself rather than
        // the binding receiver.
        chat?.apply message@{
            if (shouldShowDate) {
                listitemReceiverUnknownBinding.mcvTopTime.visibility = View.VISIBLE
                listitemReceiverUnknownBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(date, "dd MMM yyyy"),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            } else {
                listitemReceiverUnknownBinding.mcvTopTime.visibility = View.GONE
            }

            // Reset on each bind so that a staff colour from the message this row showed before
            // does not carry over.
            parseColor = Colors.fg.dark

            listitemReceiverUnknownBinding.apply {
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // Height is only known after layout, so the radius is set in a posted task; half
                // the height gives pill ends, e.g. 32px tall gives radius 16.
                mcvTopTime.post {
                    mcvTopTime.setRadius((mcvTopTime.height / 2).toFloat())
                }
                // The pill gets a stroke only when the pill shadow style asks for an outline;
                // otherwise the width is forced to zero.
                if (Shadows.pill.hasOutline) {
                    mcvTopTime.setStrokeColor(Colors.strokes.prominent)
                    mcvTopTime.setStrokeWidth(Theme.sepWidth)
                } else
                    mcvTopTime.setStrokeWidth(0)

                holderImage.setCardBackgroundColor(Colors.bg.translucent)
                holderImage.setStrokeWidth(Theme.sepWidth)
                holderImage.setStrokeColor(Colors.strokes.regular)

                (tvMessage.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(
                        Colors.bg.offPrimary
                    )
                )

                (tvMessage.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth =
                    (getScreenWidth() * 0.80 - 52.dpToPixels()).toInt()
                tvMessageTime.setContent(
                    TextContent(
                        getTimeInFormat(date, timeFormat),
                        Appearance.chat.timeFont,
                        Colors.fg.gray
                    )
                )

                // Staff styling needs both conditions: the author is this company and a staff id
                // is present.
                if (authorId == companyId && !staffId.isNullOrEmpty()) {
                    setStaffView(listitemReceiverUnknownBinding, this@message, itemView)
                } else {
                    resetNonStaffView(listitemReceiverUnknownBinding, itemView)
                }

                val userName = senderName

                // The avatar frame follows showImage, the picture needs either a URL or inline
                // data, and the initials show whenever the URL is empty.
                Visibility(showImage, holderImage)
                Visibility(!senderImage.isNullOrEmpty() || !senderImageData.isNullOrEmpty(), ivPic)
                Visibility(senderImage.isNullOrEmpty(), placeholderInitials)
                // The URL wins over inline image data; the inline data is decoded only when no URL
                // exists.
                val image = senderImage
                if (!image.isNullOrEmpty()) {
                    ivPic.loadImage(image)
                } else {
                    senderImageData?.let {
                        ivPic.loadImage(ImageCompressionUtil.decode(it))
                    }
                }
                placeholderInitials.setContent(
                    TextContent(
                        userName?.initials(3),
                        Font.title.cap10.font,
                        Colors.fg.gray
                    )
                )

                // With a name, the label takes the colour chosen above and applyStaffView shows it
                // and pins the time to the bubble end, whichever branch ran earlier.
                userName?.apply {
                    tvMessageAuthor.setContent(
                        TextContent(
                            this,
                            Appearance.chat.nameLabelFont,
                            parseColor
                        )
                    )
                    applyStaffView(listitemReceiverUnknownBinding, itemView)
                } ?: kotlin.run {
                    tvMessageAuthor.text = ""
                    resetNonStaffView(listitemReceiverUnknownBinding, itemView)
                }

                listitemReceiverUnknownBinding.root.setOnLongClickListener {
                    interactionListener.onChatLongPress(this@message)
                    // Returning true consumes the long press, so no plain click follows it.
                    true
                }
            }
            // Needed because a reused row may have been hidden by an earlier null message.
            itemView.visibility = View.VISIBLE
        } ?: run { itemView.visibility = View.GONE }
    }

    private fun setStaffView(
        binding: ListitemReceiverUnknownBinding,
        chat: UserChatMessage,
        itemView: View
    ) {
        // With no trainer or no author colours, nothing here changes; the bubble keeps the colour
        // set in bind.
        val trainer = TrainerRepository.getTrainer()
        if (trainer != null) {
            val authorColors = trainer.getChatAuthorColor(
                chat.isGroupChatMessage,
                chat.staffId ?: "",
                Theme.style == Theme.Style.Dark
            )

            // The first component is the colour string and the third is the border flag; the
            // second is ignored.
            authorColors?.let { (textColor, _, showBorder) ->
                applyStaffView(binding, itemView)
                // A colour string that fails to parse falls back to the raw gray rather than
                // failing the bind.
                parseColor = try {
                    Color.parseColor(textColor)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Colors.fg.rawGray.color
                }

                // An author colour of pure white is handled as no staff colour: the label colour
                // returns to dark and the plain bubble comes back.
                if (parseColor != Color.WHITE) {
                    // Only an explicit false drops the coloured border
                    if (showBorder != false) {
                        // Loads the bordered bubble, then tints its stroke with the author colour
                        // at separator width.
                        binding.tvMessage.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_receiver_text_border
                        )
                        (binding.tvMessage.background as? GradientDrawable)?.setStroke(
                            Theme.sepWidth,
                            ColorStateList.valueOf(parseColor)
                        )
                    } else {
                        binding.tvMessage.background = ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.bg_receiver_text_no_border
                        )
                    }
                    (binding.tvMessage.background as? GradientDrawable)?.setColor(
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
    }

    private fun applyStaffView(binding: ListitemReceiverUnknownBinding, itemView: View) {
        Visibility(true, binding.tvMessageAuthor)
        // Cloning the parent first keeps all of its other constraints, so only the time's end link
        // changes.
        ConstraintSet().apply {
            (binding.tvMessageTime.parent as? ConstraintLayout)?.let { parent ->
                clone(parent)
                // Aligns the time's end with the bubble's end, so the time moves with the bubble
                // width.
                connect(R.id.tvMessageTime, ConstraintSet.END, R.id.tvMessage, ConstraintSet.END)

                applyTo(parent)
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun resetNonStaffView(binding: ListitemReceiverUnknownBinding, itemView: View) {
        // A fresh drawable has its own fill, so the fill colour is set again right after.
        binding.tvMessage.background = ContextCompat.getDrawable(
            itemView.context,
            R.drawable.bg_receiver_text
        )

        (binding.tvMessage.background as? GradientDrawable)?.setColor(
            ColorStateList.valueOf(
                Colors.bg.offPrimary
            )
        )

        Visibility(false, binding.tvMessageAuthor)

        ConstraintSet().apply {
            (binding.tvMessageTime.parent as? ConstraintLayout)?.let { parent ->
                clone(parent)
                // Dropping the end link leaves the time placed by its remaining constraints only.
                clear(R.id.tvMessageTime, ConstraintSet.END)

                applyTo(parent)
            }
        }
    }
}
