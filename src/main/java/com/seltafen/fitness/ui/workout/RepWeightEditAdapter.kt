/*
 * Shows an editable list of sets for one exercise on a RecyclerView, routing each Cell to one of
 * four view delegates. Callers pass a full list to submit, which hands a fresh copy to the async
 * differ. The differ compares cells with the nested callback, and each delegate reports user
 * actions through the constructor's callbacks.
 */
package com.seltafen.fitness.ui.workout

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.profile.SaveListener
import com.seltafen.fitness.profile.SaveTracksDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.OnAddSetClickListener
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.RepWeightTitleDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.UserRepsAddDelegate
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.UserRepsEditDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class RepWeightEditAdapter(
    listener: OnAddSetClickListener,
    saveListener: SaveListener,
    onAltChangeDefault: (Cell) -> Unit,
    onAltChangePerSet: (Cell) -> Unit,
    onLogValueChange: (Cell) -> Unit,
    onSetDelete: (Cell) -> Unit,
    diffCallback: DiffUtil.ItemCallback<Cell> = RepWeightEditDiffCallback()
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {
    init {
        delegatesManager.addDelegate(UserRepsAddDelegate(listener))
            .addDelegate(
                UserRepsEditDelegate(
                    onAltChangePerSet,
                    onLogValueChange,
                    onSetDelete
                )
            )
            .addDelegate(RepWeightTitleDelegate(onAltChangeDefault))
            .addDelegate(SaveTracksDelegate(saveListener))
    }

    fun submit(list: List<Cell>) {
        // toList makes a new list reference, and the async differ skips a submit of the same list
        // instance, so without the copy a list the caller mutated and submitted again would not
        // refresh.
        items = list.toList()
    }

    class RepWeightEditDiffCallback : DiffUtil.ItemCallback<Cell>() {

        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // Identity here is full equality, so a cell whose values change is treated as one item
            // removed and another inserted, not as a changed item.
            return (oldItem == newItem).also {
                dump("areItemsTheSame $oldItem $newItem $it")
            }
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // This runs only after areItemsTheSame returned true, and with the same test it then
            // always returns true.
            return (oldItem == newItem).also {
                dump("areContentsTheSame $oldItem $newItem $it")
            }
        }

    }
}
