package com.seltafen.fitness.ui.waterdetail.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.waterdetail.delegate.WaterHomeListDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The day's logged glasses; a tap on a row goes to the listener.
 */
class WaterHomeListAdapter(onClick: OnCellClickListner?) : ListDelegationAdapter<MutableList<Cell>>() {

    init {
        delegatesManager.addDelegate(WaterHomeListDelegate(onClick))
        items = mutableListOf()
    }

    fun setData(list: List<Cell>) {
        items = list.toMutableList()
        notifyDataSetChanged()
    }
}
