/*
 * Shows stats log and exercise cells through adapter delegates, and both clickable delegates
 * forward taps to the single CellListener. setData marks the final cell as last when it is a
 * GraphLogCell or StatsExerciseCell. When the list is empty, it appends an empty-state cell
 * carrying the given message. It then replaces all items and redraws.
 */
package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.modules.progress.cell.StatsExerciseCell
import com.seltafen.fitness.modules.progress.cell.StatsLogEmptyCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsExerciseDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsLogDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.StatsLogEmptyDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class DetailLogListAdapter(cellListener: DetailLogListAdapter.CellListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            StatsLogDelegate {
                cellListener.onCellClick(it)
            }
        )
            .addDelegate(
                StatsExerciseDelegate {
                    cellListener.onCellClick(it)
                }
            )
            .addDelegate(
                StatsLogEmptyDelegate()
            )
    }

    fun setData(modelList: MutableList<Cell>, message: String) {
        // Only the cell at lastIndex is flagged. If that cell is some other type, no isLast flag
        // is set anywhere in the list.
        if (modelList.isNullOrEmpty().not()) {
            modelList.forEachIndexed { index, cell ->
                if (index == modelList.lastIndex) {
                    when (cell) {
                        is GraphLogCell -> {
                            cell.isLast = true
                        }
                        is StatsExerciseCell -> {
                            cell.isLast = true
                        }
                    }
                }
            }
        } else {
            // This mutates the caller's list, which then holds exactly one StatsLogEmptyCell
            // showing the message.
            modelList.add(StatsLogEmptyCell(message))
        }

        setItems(modelList)
        // setItems in ListDelegationAdapter only stores the list, so this call is what makes the
        // rows redraw.
        notifyDataSetChanged()
    }

    interface CellListener {

        fun onCellClick(cell: Cell)
    }
}
