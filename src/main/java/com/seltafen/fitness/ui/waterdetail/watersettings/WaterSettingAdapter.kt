package com.seltafen.fitness.ui.waterdetail.watersettings

import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import unnamed.AddWaterDelegate

/**
 * The glass size and daily goal rows of the water settings; the rows keep what is typed in them.
 */
class WaterSettingAdapter : ListDelegationAdapter<MutableList<Cell>>() {

    init {
        delegatesManager.addDelegate(AddWaterDelegate())
        items = mutableListOf()
    }

    fun setData(list: List<Cell>) {
        items = list.toMutableList()
        notifyDataSetChanged()
    }
}
