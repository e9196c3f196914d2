/*
 * Shows stats cards for workouts, nutrition, water and activity. Each delegate is built with the
 * same StatsRangeType and forwards taps to one CellListener. setData replaces the whole list,
 * while updateCell swaps a fresh cell into the slot of the first existing cell of the same type
 * and rebinds just that row.
 */
package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.modules.progress.cell.StatsActivityCell
import com.seltafen.fitness.modules.progress.cell.StatsNutritionCell
import com.seltafen.fitness.modules.progress.cell.StatsWaterCell
import com.seltafen.fitness.modules.progress.cell.StatsWorkoutCell
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsActivityDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsNutritionDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsWaterDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsWorkoutDelegate
import com.seltafen.repository.util.ActivityViewType
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class StatsCardAdapter(
    cellListener: CellListener,
    statsRangeType: StatsRangeType
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // Activity clicks carry a nullable type. A null type returns from the lambda early, so
        // onActivityCellClick only ever receives a non-null ActivityViewType.
        delegatesManager.addDelegate(
            StatsWorkoutDelegate({ cellListener.onCellClick(it) }, statsRangeType)
        ).addDelegate(
            StatsNutritionDelegate({ cellListener.onCellClick(it) }, statsRangeType)
        ).addDelegate(
            StatsWaterDelegate({ cellListener.onCellClick(it) }, statsRangeType)
        ).addDelegate(
            StatsActivityDelegate({ cell, type ->
                cellListener.onActivityCellClick(cell, type ?: return@StatsActivityDelegate)
            }, statsRangeType)
        )
    }

    fun setData(modelList: List<Cell>) {
        setItems(modelList)
        notifyDataSetChanged()
    }

    /**
     * Only the first cell matching the incoming cell's type is replaced. If the list has no such
     * cell, nothing changes and no row is redrawn, and cells of any other type fall through
     * untouched.
     */
    fun updateCell(cell: Cell) {
        when (cell) {
            is StatsWorkoutCell -> {
                // filterIsInstance followed by getOrNull(0) yields the first workout cell, or null
                // when none is present.
                val item = items.filterIsInstance<StatsWorkoutCell>().getOrNull(0)
                if (item != null) {
                    // For items [Nutrition, Workout, Water], the workout cell is at index 1, so
                    // position 1 is overwritten. The write goes through a cast to MutableList, so
                    // the list given to setData must accept in-place replacement.
                    val index = items.indexOf(item)
                    (items as MutableList<Cell>)[index] = cell
                    // Rebinds only the replaced position instead of redrawing the whole list.
                    notifyItemChanged(index)
                }
            }

            is StatsNutritionCell -> {
                // Same lookup-and-replace as the workout branch, applied to the first nutrition
                // cell.
                val item = items.filterIsInstance<StatsNutritionCell>().getOrNull(0)
                if (item != null) {
                    val index = items.indexOf(item)
                    (items as MutableList<Cell>)[index] = cell
                    notifyItemChanged(index)
                }
            }
            is StatsWaterCell -> {
                // Same lookup-and-replace, applied to the first water cell.
                val item = items.filterIsInstance<StatsWaterCell>().getOrNull(0)
                if (item != null) {
                    val index = items.indexOf(item)
                    (items as MutableList<Cell>)[index] = cell
                    notifyItemChanged(index)
                }
            }
            is StatsActivityCell -> {
                // Same lookup-and-replace, applied to the first activity cell.
                val item = items.filterIsInstance<StatsActivityCell>().getOrNull(0)
                if (item != null) {
                    val index = items.indexOf(item)
                    (items as MutableList<Cell>)[index] = cell
                    notifyItemChanged(index)
                }
            }
        }
    }

    interface CellListener {

        fun onCellClick(cell: Cell)

        fun onActivityCellClick(cell: Cell, activityType: ActivityViewType)
    }
}
