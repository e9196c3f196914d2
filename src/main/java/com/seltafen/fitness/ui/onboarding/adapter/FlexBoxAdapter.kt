/*
 * Shows flexbox chips through one delegate; two closures built from the listener carry the chip
 * taps and the delete taps to it.
 */
package com.seltafen.fitness.ui.onboarding.adapter

import com.seltafen.fitness.modules.profile.onboarding.view.delegate.FlexBoxDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Chips of a flexbox step; taps and deletes are passed on by position.
 */
class FlexBoxAdapter(listener: FlexItemClicks) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            FlexBoxDelegate(FlexBoxAdapterClosure(listener), FlexBoxAdapterClosure2(listener))
        )
    }

    /**
     * The caller's list is kept as is, not copied, and all chips are redrawn.
     */
    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    interface FlexItemClicks {
        fun onItemClick(position: Int)
        fun onDeleteItemClick(position: Int)
    }
}
