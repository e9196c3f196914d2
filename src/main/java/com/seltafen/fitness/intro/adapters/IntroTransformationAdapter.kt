/*
 * Shows the transformation items inside the intro page's row, and taps go to the given listener.
 * setData replaces the list wholesale and redraws every item; init sets no starting list, unlike
 * the full-screen adapters.
 */
package com.seltafen.fitness.intro.adapters

import com.seltafen.fitness.intro.delegates.IntroTransformationItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Horizontal rail of transformation stories on the intro page.
 */
class IntroTransformationAdapter(onCellClickListener: OnCellClickListner) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(IntroTransformationItemDelegate(onCellClickListener))
    }

    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
