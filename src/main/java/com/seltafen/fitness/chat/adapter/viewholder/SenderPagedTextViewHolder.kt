/*
 * Binds one UserChatMessage into the sender text row of a paged chat list. The row can show a date
 * pill, an outlined, transparent bubble capped at 80% of the screen width, the message body with
 * tappable links, a pending-status icon and the send time. bind restyles and resets every part on
 * each call, because RecyclerView reuses holders for different messages. A null message hides the
 * whole row. updateSeen toggles the seen marker on its own, without rebinding, and link taps go
 * out through interactionListener.
 */
package com.seltafen.fitness.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.util.Linkify
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.chat.adapter.ChatPagedAdapter
import com.seltafen.fitness.databinding.ListitemSenderTextBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.db.entities.UserChatMessage

import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * The binding defaults to binding the given view, so callers normally pass only the view and the
 * listener.
 */
class SenderPagedTextViewHolder(
    view: View,
    val interactionListener: ChatPagedAdapter.ChatInteractionListener,
    private val listitemSenderTextBinding: ListitemSenderTextBinding = ListitemSenderTextBinding.bind(
        view
    )
) :
    RecyclerView.ViewHolder(view) {
    /**
     * Uses a 12-hour clock with an AM/PM marker, so 14:05 shows as 02:05 PM.
     */
    private val timeFormat = "hh:mm a"

    /**
     * Every visibility is set in both branches so that a recycled holder never keeps the previous
     * message's date pill, status icon or hidden state; a null chat hides the row.
     */
    fun bind(chat: UserChatMessage?, shouldShowDate: Boolean) {
        chat?.let {
            // The caller decides whether this row starts a date group; the pill shows the date as,
            // for example, 07 Mar 2024.
            if (shouldShowDate) {
                listitemSenderTextBinding.mcvTopTime.visibility = View.VISIBLE
                listitemSenderTextBinding.tvMessageDate.setContent(
                    TextContent(
                        ChatUtils.getChatDate(
                            chat.date,
                            "dd MMM yyyy"
                        ),
                        Appearance.chat.dateFont,
                        Colors.fg.dark
                    )
                )
            } else {
                listitemSenderTextBinding.mcvTopTime.visibility = View.GONE
            }
            with(listitemSenderTextBinding) {
                mcvTopTime.setCardBackgroundColor(Colors.bg.offPrimary)
                mcvTopTime.setShadow(Shadows.pill)
                // Round the pill once its height is known
                mcvTopTime.post {
                    // A radius of half the height gives the pill semicircular ends, for example 15
                    // for a height of 30. The post defers this until after layout, because before
                    // layout the height is still 0.
                    mcvTopTime.radius = (mcvTopTime.height / 2).toFloat()
                }

                // When the pill shadow has no outline, the stroke width is explicitly reset to 0
                // so that a stroke from an earlier bind or theme does not remain.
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
                // Bubble styling above is skipped if the background is not a GradientDrawable. The
                // max width works out to 864 px on a 1080 px screen.
                tvMessage.setContent(
                    TextContent(
                        chat.body,
                        Appearance.chat.messageFont.font,
                        Colors.fg.primary
                    )
                )
                tvMessage.setLinkTextColor(Colors.fg.primary)
                // The extra spacing is given in dp and converted to pixels; a multiplier of 1
                // leaves the line height otherwise unchanged.
                tvMessage.setLineSpacing(
                    Appearance.chat.messageFont.lineSpacing.dpToPixels().toFloat(),
                    1f
                )

                // The status icon is shown only while the message has not been sent yet.
                if (chat.isSent) {
                    ivMessageStatus.visibility = View.GONE
                } else {
                    ivMessageStatus.visibility = View.VISIBLE
                }
                // This must run after tvMessage's text is set, because Linkify only scans the text
                // present at the time it is called.
                linkifyUrlInChat()
                tvMessageTime.setContent(
                    TextContent(
                        getTimeInFormat(chat.date, timeFormat),
                        Appearance.chat.timeFont,
                        Colors.fg.gray
                    )
                )
            }
            // The row is made visible again explicitly, since this holder may earlier have been
            // bound to a null item and hidden.
            itemView.visibility = View.VISIBLE
        } ?: run {
            itemView.visibility = View.GONE
        }
    }

    /**
     * This can be called apart from bind to flip the seen marker when read state changes.
     */
    fun updateSeen(shouldShow: Boolean) {
        listitemSenderTextBinding.layoutSeen.visibility =
            if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun linkifyUrlInChat() {
        listitemSenderTextBinding.run {
            // Linkify.ALL detects web URLs, emails and phone numbers; returning true marks the
            // click as handled, so the movement method takes no default action and the listener
            // alone decides.
            BetterLinkMovementMethod.linkify(Linkify.ALL, tvMessage).setOnLinkClickListener { textView, url ->
                interactionListener.onChatDeepLinkAction(url)
                true
            }

        }
    }
}
