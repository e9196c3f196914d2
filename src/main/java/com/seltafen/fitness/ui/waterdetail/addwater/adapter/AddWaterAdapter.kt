package com.seltafen.fitness.ui.waterdetail.addwater.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import unnamed.AddWaterDelegate

/**
 * The time and intake rows of one water entry; the rows keep what is typed in them.
 */
class AddWaterAdapter : ListDelegationAdapter<MutableList<Cell>>() {

    init {
        delegatesManager.addDelegate(AddWaterDelegate())
        items = mutableListOf()
    }

    fun setData(list: List<Cell>) {
        items = list.toMutableList()
        notifyDataSetChanged()
    }
}
