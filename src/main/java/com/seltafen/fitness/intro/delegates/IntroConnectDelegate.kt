/*
 * Renders the intro list's connect card. The delegate accepts only IntroConnectCell items from the
 * shared Cell list and inflates item_intro_connect for each new row. On every bind, the view
 * holder restyles the card from the theme objects and fills the four texts through keyToString.
 * Taps on the book-call and send-message rows go to the OnIntroConnectListener given at
 * construction. The only item data read is showVideoCall; everything else comes from theme and
 * resources.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroConnectBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.IntroConnectCell
import com.seltafen.fitness.intro.adapters.IntroAdapter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Every view holder this delegate creates shares the one listener, because IntroConnectViewHolder
 * is an inner class that reads it from the enclosing instance.
 */
class IntroConnectDelegate(val onIntroConnectListener: IntroAdapter.OnIntroConnectListener) :
    AbsListItemAdapterDelegate<IntroConnectCell, Cell, IntroConnectDelegate.IntroConnectViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // AbsListItemAdapterDelegate relies on this check before it casts the item to
        // IntroConnectCell for onBindViewHolder.
        return item is IntroConnectCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroConnectViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. Parent is passed only so
        // the layout params of the root resolve.
        return IntroConnectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_intro_connect, parent, false))
    }

    override fun onBindViewHolder(
        item: IntroConnectCell,
        holder: IntroConnectViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so even a partial update restyles the whole card.
        holder.bind(item)
    }

    inner class IntroConnectViewHolder(
        itemView: View,
        private val itemIntroConnectBinding: ItemIntroConnectBinding = ItemIntroConnectBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(introConnectCell: IntroConnectCell) {
            itemIntroConnectBinding.run {
                // Styling is reapplied on every bind rather than once at creation, so a recycled
                // row always matches the current Colors and Shadows values.
                root.setCardBackgroundColor(Colors.bg.card)
                root.setShadow(Shadows.large)
                letConnectTv.setContent(
                    TextContent(
                        keyToString(root.context, "connectCardTitle", R.string.connectCardTitle),
                        Font.title.h17,
                        color = Colors.fg.primary
                    )
                )

                tvSubTitle.setContent(
                    TextContent(
                        keyToString(root.context, "connectCardDescription", R.string.connectCardDescription),
                        Font.body.regular,
                        color = Colors.fg.gray
                    )
                )

                tvVideoCallTitle.setContent(
                    TextContent(
                        keyToString(root.context, "bookCall", R.string.bookCall),
                        Appearance.list.cta,
                        color = Colors.fg.primary
                    )
                )
                tvMessageTitle.setContent(
                    TextContent(
                        keyToString(root.context, "sendMessage", R.string.sendMessage),
                        Appearance.list.cta,
                        color = Colors.fg.primary
                    )
                )
                // Elevation is zeroed on both icon containers, so root is the only card here that
                // carries a shadow.
                ivMessageImageContainer.cardElevation = 0f
                ivVideoCallImageContainer.cardElevation = 0f
                ivMessageImageContainer.setCardBackgroundColor(Colors.bg.translucent)
                ivVideoCallImageContainer.setCardBackgroundColor(Colors.bg.translucent)
                // Only the message icon gets a drawable set in code; the video-call icon is just
                // tinted.
                ivMessageImage.setImageResource(R.drawable.ic_message)
                ivMessageImage.setColorFilter(Colors.iconTint)
                ivVideoCallImage.setColorFilter(Colors.iconTint)
                ivVideoCallArrow.setColorFilter(Colors.iconTint)
                ivArrow.setColorFilter(Colors.iconTint)
                // showVideoCall is passed to Visibility together with both the divider and the
                // book-call row, so they are switched as a pair.
                Visibility(introConnectCell.showVideoCall, messageDivider, bookCallContainer)
                // Each bind replaces the click listeners, so a recycled holder keeps no stale
                // handler. The callbacks take no arguments, so the listener is not told which item
                // was tapped.
                bookCallContainer.setOnClickListener { onIntroConnectListener.onBookVideoCallClicked() }
                sendMessageContainer.setOnClickListener { onIntroConnectListener.onMessageClicked() }
            }
        }
    }
}
