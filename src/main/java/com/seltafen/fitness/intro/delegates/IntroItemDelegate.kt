/*
 * Renders an intro list row as a themed card with an icon, a title and an optional arrow, and
 * reports taps back to the listener given to the constructor. The adapter framework calls
 * isForViewType to pick this delegate, then onCreateViewHolder to inflate the row, then
 * onBindViewHolder, which passes the cell to the holder's bind method where all styling, image
 * choice and click wiring happen.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroBinding
import com.seltafen.fitness.intro.IntroItemCell
import com.seltafen.fitness.intro.IntroType
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.loadCircularImage
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroItemDelegate(val onCellClickListener: OnCellClickListner) :
    AbsListItemAdapterDelegate<IntroItemCell, Cell, IntroItemDelegate.IntroItemViewHolder>() {

    /**
     * The choice depends only on the runtime type of the cell, so position and the rest of the
     * list play no part.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is IntroItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroItemViewHolder {
        return IntroItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_intro, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: IntroItemCell,
        holder: IntroItemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder is inner so that bind can reach the delegate's listener, and its binding defaults
     * to one built from the inflated view.
     */
    inner class IntroItemViewHolder(
        itemView: View,
        private val itemIntroBinding: ItemIntroBinding = ItemIntroBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: IntroItemCell) {
            with(itemIntroBinding) {
                layoutCard.setCardBackgroundColor(Colors.bg.card)
                layoutCard.setShadow(Shadows.large)
                ivImageContainer.setCardBackgroundColor(Colors.bg.translucent)
                ivImageContainer.cardElevation = 0f
                // The URL load is attempted only when the URL is present, and a null result from
                // loadCircularImage is handled like a missing URL by falling back to a bundled
                // drawable chosen by the cell type; types without a branch set no drawable.
                if (item.url == null || ivImage.loadCircularImage(item.url) == null) {
                    when (item.type) {
                        IntroType.EXPLORE_PLAN -> ivImage.setImageResource(R.drawable.ic_explore_plans)
                        IntroType.COMPLETE_ONBOARDING -> ivImage.setImageResource(R.drawable.ic_complete_profile)
                        IntroType.CONNECT_TRAINER -> ivImage.setImageResource(R.drawable.ic_connect_trainer)
                        IntroType.TRANSFORMATION -> ivImage.setImageResource(R.drawable.ic_transformation)
                        IntroType.TESTIMONIALS -> ivImage.setImageResource(R.drawable.ic_testimonial)
                        IntroType.FAQ -> ivImage.setImageResource(R.drawable.ic_faq)
                        else -> {}
                    }
                }
                // The tint is applied after the image is chosen, so loaded and fallback images are
                // tinted alike.
                ivImage.setColorFilter(Colors.iconTint)
                ivArrow.setColorFilter(Colors.iconTint)
                tvTitle.setContent(
                    TextContent(
                        item.title,
                        Appearance.list.cta,
                        Colors.fg.primary
                    )
                )
                Visibility(item.showArrow, ivArrow)
                // The listener is set again on every bind, so a recycled row reports the cell it
                // now shows, not an earlier one.
                root.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }
            }
        }
    }
}
