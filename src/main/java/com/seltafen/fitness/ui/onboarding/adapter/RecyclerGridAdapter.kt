package com.seltafen.fitness.ui.onboarding.adapter

import com.seltafen.fitness.modules.profile.onboarding.view.delegate.GridItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Tiles of a grid step; a tap on an unselected tile is passed on by position.
 */
class RecyclerGridAdapter(listener: OnGridItemClick) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(GridItemDelegate(RecyclerGridAdapterClosure(listener)))
    }

    fun setData(list: List<Cell>) {
        items = list
    }

    interface OnGridItemClick {
        fun onGridItemClick(pos: Int)
    }
}
