/*
 * Draws an IntroTitleCell row inside a list of Cell items using the adapterdelegates library.
 * isForViewType claims only IntroTitleCell items, onCreateViewHolder inflates item_intro_title,
 * and onBindViewHolder hands the item to the holder's bind. bind styles the title text, shows or
 * clears an end arrow icon depending on showSeeAll, and sends row clicks to the listener given to
 * the delegate's constructor, which every holder shares.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroTitleBinding
import com.seltafen.fitness.intro.IntroTitleCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroTitleDelegate(
    val onCellClickListener: OnCellClickListner
) : AbsListItemAdapterDelegate<IntroTitleCell, Cell, IntroTitleDelegate.IntroTitleViewHolder>(){

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is IntroTitleCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroTitleViewHolder {
        return IntroTitleViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_title, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: IntroTitleCell,
        holder: IntroTitleViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)

    }

    /**
     * Inner so its click handler can reach the delegate's onCellClickListener; the binding is
     * built from itemView once per holder, not on each bind.
     */
    inner class IntroTitleViewHolder(
        itemView: View,
        private val itemIntroTitleBinding: ItemIntroTitleBinding = ItemIntroTitleBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: IntroTitleCell) {
            with(itemIntroTitleBinding){
                tvTitle.setContent(
                    TextContent(
                        item.title,
                        Appearance.explore.sectionTitle,
                        Colors.fg.primary
                    )
                )

                // Both branches set the compound drawables because holders are recycled: without
                // the else, a row rebound from a cell with showSeeAll true to one with false would
                // keep the arrow. If getDrawable returns null, let is skipped and whatever
                // drawables were set before stay.
                if (item.showSeeAll){
                    ResourcesCompat.getDrawable(
                        root.context.resources, R.drawable.ic_fd_arrow, null
                    )?.let {
                        val endIcon = DrawableCompat.wrap(it)
                        DrawableCompat.setTint(endIcon, Colors.iconTint)
                        // The arrow goes in the third (right) slot of left, top, right, bottom, at
                        // its intrinsic size.
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,endIcon,null)
                    }

                }else{
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                }
                // Visibility gets false for tvSeeAll on every bind, whatever showSeeAll holds.
                Visibility(false, tvSeeAll)

                // Reassigned on each bind so a recycled row reports the cell it now shows.
                root.setOnClickListener {
                    onCellClickListener.onCellClick(item)
                }


            }
        }

    }
}
