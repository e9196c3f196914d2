/*
 * Draws a TransformationRailCell as a nested RecyclerView of its items. isForViewType claims only
 * TransformationRailCell items, onCreateViewHolder inflates item_intro_transformation_rail, and
 * onBindViewHolder passes the item to bind. bind attaches an IntroTransformationAdapter holding
 * item.items and handed the same onCellClickListener as this delegate, then adds a
 * SpaceItemDecoration to the inner list.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroTransformationRailBinding
import com.seltafen.fitness.intro.TransformationRailCell
import com.seltafen.fitness.intro.adapters.IntroTransformationAdapter
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.views.SpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroTransformationsDelegate(
    val onCellClickListener: OnCellClickListner
) : AbsListItemAdapterDelegate<TransformationRailCell, Cell, IntroTransformationsDelegate.IntroTransformationRailHolder>(){

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TransformationRailCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroTransformationRailHolder {
        return IntroTransformationRailHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_transformation_rail, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: TransformationRailCell,
        holder: IntroTransformationRailHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)

    }

    inner class IntroTransformationRailHolder(
        itemView: View,
        private val itemIntroTransformationRailBinding: ItemIntroTransformationRailBinding = ItemIntroTransformationRailBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TransformationRailCell) {
            with(itemIntroTransformationRailBinding){
                // A fresh adapter is built on every bind, so rebinding a recycled rail replaces
                // the inner adapter and its data rather than updating the old one.
                val adapter = IntroTransformationAdapter(
                    onCellClickListener
                )
                adapter.setData(item.items)
                recyclerView.adapter = adapter
                // Add the spacing decoration only once, since holders are rebound
                if (recyclerView.itemDecorationCount < 1) {
                    // itemDecorationCount counts every decoration on recyclerView, so any
                    // decoration already present also skips this one. card_margin_end is resolved
                    // to whole pixels by getDimensionPixelOffset, which drops the fraction.
                    recyclerView.addItemDecoration(
                        SpaceItemDecoration(
                            root.context.resources
                                .getDimensionPixelOffset(R.dimen.card_margin_end), 0
                        )
                    )
                }

            }
        }

    }
}
