/*
 * Binds a UserChatMessage into the sender row used for messages whose content this holder does not
 * render. Like the text holder, it shows the date pill, styles the outlined bubble and shows the
 * send time. It never sets tvMessage's text, has no status icon and makes no links, so the
 * listener is stored but never called here. A null message hides the row, and updateSeen toggles
 * the seen marker without rebinding.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemSenderUnknownBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.db.entities.UserChatMessage

class SenderPagedUnknownViewHolder(
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemSenderUnknownBinding: ListitemSenderUnknownBinding = ListitemSenderUnknownBinding.bind(
        view
    )
) :
    RecyclerView.ViewHolder(view) {
    /**
     * Uses a 12-hour clock with an AM/PM marker, for example 09:30 AM.
     */
    private val timeFormat = "hh:mm a"

    /**
     * Every view state is reset on each call because holders are reused; a null chat hides the row
     * instead of showing stale content.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        chat?.let {
            // The caller decides whether this row starts a new date group and gets a dated pill.
            if (shouldShowDate) {
                listitemSenderUnknownBinding.mcvTopTime.visibility = View.VISIBLE
                listitemSenderUnknownBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(it.date, "dd MMM yyyy"),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            } else {
                listitemSenderUnknownBinding.mcvTopTime.visibility = View.GONE
            }
            with(listitemSenderUnknownBinding) {
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // Round the pill once its height is known
                mcvTopTime.post {
                    // Half the measured height gives round ends; the post waits for layout,
                    // because before it the height reads 0.
                    mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
                }

                // The stroke is cleared explicitly when there is no outline, so a recycled pill
                // does not keep an old stroke.
                if (Shadows.pill.hasOutline) {
                    mcvTopTime.setStrokeColor(Colors.strokes.prominent)
                    mcvTopTime.setStrokeWidth(Theme.sepWidth)
                } else {
                    mcvTopTime.setStrokeWidth(0)
                }
                (tvMessage.background as? GradientDrawable)?.setColor(
                    ColorStateList.valueOf(
                        Color.TRANSPARENT
                    )
                )
                (tvMessage.background as? GradientDrawable)?.setStroke(
                    Theme.sepWidth, ColorStateList
                        .valueOf(Colors.strokes.regular)
                )
                (tvMessage.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMaxWidth =
                    (screenWidth * 0.8).toInt()

                // Only the time is filled in, and tvMessage keeps whatever text its layout
                // defines; the bubble width is capped at 80% of the screen, for example 576 px on
                // a 720 px screen.
                tvMessageTime.setContent(
                    TextContent(
                        getTimeInFormat(chat.date, timeFormat),
                        Appearance.chat.timeFont,
                        Colors.fg.gray
                    )
                )
            }
            // Undoes any earlier hiding from a null bind.
            itemView.visibility = View.VISIBLE
        } ?: run {
            itemView.visibility = View.GONE
        }
    }

    /**
     * This works without rebinding, so the seen marker can change while the rest of the row stays
     * as bound.
     */
    fun updateSeen(shouldShow: Boolean) {
        listitemSenderUnknownBinding.layoutSeen.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }
}
