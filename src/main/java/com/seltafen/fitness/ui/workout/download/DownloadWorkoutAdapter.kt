/*
 * Feeds a RecyclerView from a list of cells, registering a workout delegate built with the click
 * listener plus an EmptyDelegate, and replaces the whole list on each update.
 */
package com.seltafen.fitness.ui.workout.download

import com.seltafen.fitness.modules.workout.DownloadWorkoutCell
import com.seltafen.fitness.nutrition.delegates.EmptyDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class DownloadWorkoutAdapter(listener: DownloadCellClickListener) :
    ListDelegationAdapter<List<Cell>>() {

    interface DownloadCellClickListener {
        fun onItemClick(cell: DownloadWorkoutCell)
    }

    init {
        delegatesManager.addDelegate(workoutDownloadDelegate(listener))
            .addDelegate(EmptyDelegate())

    }

    fun updateItems(list: List<Cell>) {
        setItems(list)
        // Every row is redrawn because the list is swapped wholesale with no diffing.
        notifyDataSetChanged()
    }
}
