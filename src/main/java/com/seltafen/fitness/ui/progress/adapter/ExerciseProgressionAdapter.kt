package com.seltafen.fitness.ui.progress.adapter

import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.delegate.exerciseProgressionDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.measurementEmptyCardDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Tracked exercise tiles, with the empty card when there is none; isHorizontal sizes the tiles
 * for the Progress tab's horizontal row.
 */
class ExerciseProgressionAdapter(
    interactionListener: ExerciseInteractionListener,
    isHorizontal: Boolean = false
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager
            .addDelegate(exerciseProgressionDelegate(isHorizontal, interactionListener))
            .addDelegate(measurementEmptyCardDelegate())
    }

    /**
     * Every call replaces the list and redraws it all.
     */
    fun setData(modelList: List<Cell>) {
        setItems(modelList)
        notifyDataSetChanged()
    }

    interface ExerciseInteractionListener {
        fun onTileClicked(exercise: ProgressionExerciseCell, selectedType: String?)
        fun onBookmarkClicked(exercise: ProgressionExerciseCell)
        fun onAddClicked(exercise: ProgressionExerciseCell)
    }
}
