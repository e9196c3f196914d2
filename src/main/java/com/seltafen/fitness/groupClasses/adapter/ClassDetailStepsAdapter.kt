/*
 * Shows step cells through a single delegate, and each update replaces the whole list and redraws
 * every row.
 */
package com.seltafen.fitness.groupClasses.adapter

import com.seltafen.fitness.groupClasses.delegate.classDetailStepsDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Adapter for displaying steps
 *
 */
class ClassDetailStepsAdapter :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            classDetailStepsDelegate()
        )
    }

    fun updateItems(list: List<Cell>) {
        this.items = list
        notifyDataSetChanged()
    }
}
