/*
 * Lists the comparison log cells through its single delegate, starting empty; setData replaces the
 * whole list and redraws every row, with no diffing.
 */
package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.delegate.ComparisonDetailLogDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The dated log rows under a comparison detail graph.
 */
class ComparisonLogAdapter : ListDelegationAdapter<List<Cell>>() {

    init {
        items = arrayListOf()
        delegatesManager.addDelegate(ComparisonDetailLogDelegate())
    }

    fun setData(modelList: MutableList<Cell>) {
        setItems(modelList)
        notifyDataSetChanged()
    }
}
