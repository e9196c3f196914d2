/*
 * Shows a list of Cell items in a RecyclerView through adapter delegates, each of which claims the
 * cell types it can draw. Every delegate shares the single FormCellListener given to the
 * constructor. New lists go through submit, which hands a copy to an async differ that compares it
 * with the current list off the main thread.
 */
package com.seltafen.fitness.ui.workout.workoutsummary.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.common.adapterDelegates.CellFormInputDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleCounterDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleEditorDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleHeaderDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleHeaderInfoDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleInfoDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.workout.workoutsummary.adapter.delegate.WorkoutSummaryFooterDelegate
import com.seltafen.fitness.ui.workout.workoutsummary.adapter.delegate.WorkoutSummaryHeaderDelegate
import com.seltafen.fitness.ui.workout.workoutsummary.adapter.delegate.WorkoutSummaryHeaderPlaceholderDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class WorkoutSummaryAdapter(
    formCellListener: FormCellListener,
    diffCallback: DiffUtil.ItemCallback<Cell> = DiffCallback()
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    init {
        // Each delegate gets its view type number in the order it is added here.
        delegatesManager.addDelegate(WorkoutSummaryHeaderDelegate(formCellListener))
            .addDelegate(WorkoutSummaryHeaderPlaceholderDelegate(formCellListener))
            .addDelegate(CellFormInputDelegate(formCellListener))
            .addDelegate(SimpleInfoDelegate(formCellListener))
            .addDelegate(
                SimpleHeaderDelegate(Colors.tints.workout, formCellListener)
            )
            .addDelegate(SimpleHeaderInfoDelegate(formCellListener))
            .addDelegate(SimpleCounterDelegate(formCellListener))
            .addDelegate(SimpleEditorDelegate(formCellListener))
            .addDelegate(WorkoutSummaryFooterDelegate(formCellListener))


    }

    /**
     * The copy is a new list object, which the differ needs. A submit of the same list instance as
     * the current one is ignored, so an edited and resent list would otherwise show no change.
     */
    fun submit(list:List<Cell>){
        setItems(list.toList())
    }

    /**
     * Both checks use equals, so a cell whose data changed counts as a different item and animates
     * as a remove plus an insert, not an in-place update. Each result is passed to dump along with
     * both cells.
     */
    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return (oldItem == newItem)
                .apply { dump("areItemsTheSame $oldItem $newItem $this") }
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return (oldItem == newItem)
                .apply { dump("areContentsTheSame $oldItem $newItem $this") }
        }
    }
}
