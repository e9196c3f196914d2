/*
 * Shows the program items inside the intro page's programs row, and each tap goes to the shared
 * OnIntroProgramsListener. setData replaces the whole list and redraws every item.
 */
package com.seltafen.fitness.intro.adapters

import com.seltafen.fitness.intro.delegates.IntroProgramItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Horizontal rail of the trainer's programs on the intro page.
 */
class IntroProgramsAdapter(onIntroProgramsListener: IntroAdapter.OnIntroProgramsListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(IntroProgramItemDelegate(onIntroProgramsListener))
    }

    fun setData(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
