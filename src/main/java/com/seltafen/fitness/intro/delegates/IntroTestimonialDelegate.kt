/*
 * Binds a TestimonialRailCell into a row that holds a nested list of testimonials.
 * onCreateViewHolder inflates the rail layout, and bind fills its inner RecyclerView with a new
 * IntroTestimonialAdapter built from the cell's items. The constructor's click listener goes into
 * each nested adapter, so clicks on single testimonials reach it through that adapter rather than
 * through this delegate.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroTransformationRailBinding
import com.seltafen.fitness.intro.TestimonialRailCell
import com.seltafen.fitness.intro.adapters.IntroTestimonialAdapter
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.views.SpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroTestimonialDelegate(val onCellClickListener: OnCellClickListner) :
    AbsListItemAdapterDelegate<TestimonialRailCell, Cell, IntroTestimonialDelegate.IntroTestimonialRailHolder>() {
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Selection depends only on the item's type.
        return item is TestimonialRailCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroTestimonialRailHolder {
        return IntroTestimonialRailHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_transformation_rail, parent, false)
        )
    }

    /**
     * Payloads are not used, so every bind rebuilds the nested adapter.
     */
    override fun onBindViewHolder(
        item: TestimonialRailCell,
        holder: IntroTestimonialRailHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)

    }

    inner class IntroTestimonialRailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val itemIntroTransformationRailBinding =
            ItemIntroTransformationRailBinding.bind(itemView)

        fun bind(item: TestimonialRailCell) {

            // Replacing the adapter on each bind keeps a recycled rail from showing the previous
            // cell's items.
            itemIntroTransformationRailBinding.recyclerView.adapter =
                IntroTestimonialAdapter(onCellClickListener).apply {
                    setData(item.items)
                }

            // Add the spacing only once, since bind runs again for recycled holders
            if (itemIntroTransformationRailBinding.recyclerView.itemDecorationCount < 1) {
                // The offset is in pixels, taken from card_margin_end.
                itemIntroTransformationRailBinding.recyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        itemIntroTransformationRailBinding.root.context.resources
                            .getDimensionPixelOffset(R.dimen.card_margin_end), 0
                    )
                )
            }

        }
    }
}
