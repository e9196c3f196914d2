/*
 * Shows the full testimonials screen as one card per cell through a single delegate that reports
 * taps to the listener. It starts empty, and update swaps in the whole list and redraws it.
 */
package com.seltafen.fitness.intro.adapters

import com.seltafen.fitness.intro.delegates.TestimonialItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Full-width testimonial cards of the testimonials screen.
 */
class TestimonialAdapter(onCellClickListener: OnCellClickListner) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(TestimonialItemDelegate(onCellClickListener))
        items = listOf()
    }

    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
