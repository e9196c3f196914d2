/*
 * Binds a cell holding a list of programs into one list row: a nested list of those programs plus
 * an explore button and a purchase button. onCreateViewHolder inflates the row, and each
 * onBindViewHolder hands the cell to the holder's bind. bind builds a fresh nested adapter from
 * the cell's programs, adds the spacing decoration once, and sets the button titles and click
 * handlers. The listener passed to the constructor is shared by every holder and by each nested
 * adapter, and it receives both button clicks.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroProgramsListBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.IntroProgramsCell
import com.seltafen.fitness.intro.adapters.IntroAdapter
import com.seltafen.fitness.intro.adapters.IntroProgramsAdapter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.views.SpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroProgramsDelegate(val onIntroProgramsListener: IntroAdapter.OnIntroProgramsListener) :
    AbsListItemAdapterDelegate<IntroProgramsCell, Cell, IntroProgramsDelegate.IntroProgramsViewHolder>() {


    /**
     * Matches on the item's type only; the list and position are ignored.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return (item is IntroProgramsCell)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself, and the parent still
     * supplies layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup): IntroProgramsViewHolder {
        return IntroProgramsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_intro_programs_list,
                parent,
                false
            )
        )
    }

    /**
     * Payloads are ignored, so any partial rebind reruns the full bind.
     */
    override fun onBindViewHolder(
        item: IntroProgramsCell,
        holder: IntroProgramsViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    inner class IntroProgramsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder view and reused across binds.
         */
        private val itemIntroProgramsListBinding: ItemIntroProgramsListBinding =
            ItemIntroProgramsListBinding.bind(itemView)

        fun bind(item: IntroProgramsCell) {
            // A new adapter replaces the previous one on every bind, so a recycled holder never
            // shows the programs of the cell it held before.
            itemIntroProgramsListBinding.recyclerView.adapter =
                IntroProgramsAdapter(onIntroProgramsListener).apply {
                    setData(item.programs)
                }

            // Add the spacing only once, since bind runs again for recycled holders
            if (itemIntroProgramsListBinding.recyclerView.itemDecorationCount < 1)
                // The pixel offset comes from card_margin_end, rounded down to an int by
                // getDimensionPixelOffset.
                itemIntroProgramsListBinding.recyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        itemIntroProgramsListBinding.root.context.resources.getDimensionPixelOffset(
                            R.dimen.card_margin_end
                        ), 0
                    )
                )

            // With a null trailTitle, setTitle is skipped; the Visibility call below then receives
            // false.
            item.trailTitle?.apply { itemIntroProgramsListBinding.exploreFreeBtn.setTitle(this) }

            // Visibility gets true only when both the trail link and title are non-empty, for
            // example false for a title with a null link.
            Visibility(
                (!item.trailLink.isNullOrEmpty() && !item.trailTitle.isNullOrEmpty()),
                itemIntroProgramsListBinding.exploreFreeBtn
            )

            // Handlers are set again on each bind so a click reports the cell now bound, not one
            // from an earlier bind.
            itemIntroProgramsListBinding.exploreFreeBtn.setOnClickListener {
                onIntroProgramsListener.onExploreFreeWorkouts(item)
            }

            // Unlike the explore title, which comes from the cell, this title is resolved on each
            // bind from the context, a key and a string resource.
            itemIntroProgramsListBinding.purchaseBtn.setTitle(
                keyToString(
                    itemIntroProgramsListBinding.root.context,
                    "purchaseButton",
                    R.string.purchaseButton
                )
            )

            itemIntroProgramsListBinding.purchaseBtn.setOnClickListener {
                onIntroProgramsListener.onPurchaseNowClicked(item)
            }
        }
    }
}
