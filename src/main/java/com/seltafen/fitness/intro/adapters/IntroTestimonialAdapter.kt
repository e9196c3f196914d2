/*
 * Shows the testimonial items inside the intro page's testimonials row, and taps go to the given
 * listener. setData swaps in the whole list and redraws every item; init sets no starting list.
 */
package com.seltafen.fitness.intro.adapters

import com.seltafen.fitness.intro.delegates.IntroTestimonialItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Horizontal rail of testimonials on the intro page.
 */
class IntroTestimonialAdapter(onCellClickListener: OnCellClickListner) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(IntroTestimonialItemDelegate(onCellClickListener))
    }

    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
