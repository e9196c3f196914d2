/*
 * Shows a fixed list of log-workout item cells through a single delegate, which passes taps to the
 * LogWorkoutClick listener as an id plus its LogWorkoutConfig. The list is set once, when the
 * adapter is built.
 */
package com.seltafen.fitness.ui.home.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.LogWorkoutItemCell
import com.seltafen.fitness.ui.home.delegate.LogWorkoutItemDelegate
import com.seltafen.repository.data.config.LogWorkoutConfig
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class LogWorkoutAdapter(
    logWorkoutList: List<LogWorkoutItemCell>,
    itemClick: LogWorkoutClick
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(LogWorkoutItemDelegate(itemClick))
        items = logWorkoutList
    }

    interface LogWorkoutClick {
        fun onItemClick(id: String, workoutConfig: LogWorkoutConfig)
    }
}
