/*
 * Lists Cell items for the exercise detail screen, diffed off the main thread, with header-offset
 * and exercise-detail cells each drawn by their own delegate. update replaces the list, and
 * updateHeaderOffset later edits the header mode in place.
 */
package com.seltafen.fitness.ui.workout.exercisedetail.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.exercisedetail.adapter.delegate.ExerciseDetailDelegate
import com.seltafen.fitness.views.HeaderMediaModel
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class ExerciseDetailAdapter(diffCallback: DiffUtil.ItemCallback<Cell>  = ExerciseDetailDiffCallback()) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    init {
        delegatesManager.addDelegate(headerOffsetDelegate())
        delegatesManager.addDelegate(ExerciseDetailDelegate())
    }

    /**
     * The differ compares this list with the current one in the background and then dispatches the
     * row changes.
     */
    fun update(list: List<Cell>) {
        items = list
    }

    class ExerciseDetailDiffCallback :
        DiffUtil.ItemCallback<Cell>() {
        /**
         * Both checks use equals, so a cell whose content changed counts as a different item and
         * is removed and reinserted rather than rebound.
         */
        override fun areItemsTheSame(
            oldItem: Cell,
            newItem: Cell
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: Cell,
            newItem: Cell
        ): Boolean {
            return oldItem == newItem
        }
    }

    fun updateHeaderOffset(headerModel: HeaderMediaModel) {
        if (!items.isNullOrEmpty()) {
            // The cell is changed in place, so the differ never sees the change;
            // notifyItemChanged(0) is what redraws the first row.
            items.firstOrNull { it is HeaderOffsetCell }.apply {
                if (this != null) {
                    (this as HeaderOffsetCell).headerMode = headerModel.mediaType
                    notifyItemChanged(0)
                }
            }
        }
    }
}
