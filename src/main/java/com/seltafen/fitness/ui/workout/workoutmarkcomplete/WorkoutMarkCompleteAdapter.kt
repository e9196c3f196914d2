/*
 * Shows a list of Cell items in a RecyclerView, handing each cell to one of seven delegates for
 * form inputs, info rows, headers, counters, editors and buttons. Lists given to submit are diffed
 * against the current one by AsyncListDiffer before updates are dispatched, using the equality
 * checks in DiffCallback.
 */
package com.seltafen.fitness.ui.workout.workoutmarkcomplete

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.common.adapterDelegates.BaseButtonDelegate
import com.seltafen.fitness.common.adapterDelegates.CellFormInputDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleCounterDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleEditorDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleHeaderDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleHeaderInfoDelegate
import com.seltafen.fitness.common.adapterDelegates.SimpleInfoDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class WorkoutMarkCompleteAdapter(
    formCellListener: FormCellListener,
    onClick: (Cell) -> Unit,
    diffCallback: DiffUtil.ItemCallback<Cell> = DiffCallback(),
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    /**
     * The first delegate added whose check accepts a cell binds it, so the order decides which one
     * wins if two delegates accept the same cell.
     */
    init {
        delegatesManager.addDelegate(CellFormInputDelegate(formCellListener))
            .addDelegate(SimpleInfoDelegate(formCellListener))
            .addDelegate(SimpleHeaderDelegate(Colors.toolbar, formCellListener, R.drawable.ic_refresh))
            .addDelegate(SimpleHeaderInfoDelegate(formCellListener))
            .addDelegate(SimpleCounterDelegate(formCellListener))
            .addDelegate(SimpleEditorDelegate(formCellListener))
            .addDelegate(BaseButtonDelegate(onClick))
    }

    /**
     * Copying gives the differ a new instance each time; it ignores a list identical to its
     * current one, so a mutated caller list would otherwise not refresh.
     */
    fun submit(list: List<Cell>) {
        setItems(list.toList())
    }

    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        /**
         * Using full equality here makes a cell whose fields changed count as removed and
         * reinserted, not updated in place.
         */
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val eq = oldItem == newItem
            dump("areItemsTheSame $oldItem $newItem $eq")
            return eq
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val eq = oldItem == newItem
            dump("areContentsTheSame $oldItem $newItem $eq")
            return eq
        }
    }
}
