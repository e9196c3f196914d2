/*
 * Renders a spacer row between workout detail cards whose height comes from the cell.
 * onBindViewHolder passes the cell's height, a dimension resource id, to bind, which converts it
 * to pixels and writes it into the inflated view's layout params.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailCardSeperatorBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailCardSeperatorCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutDetailCardSeperatorDelegate :
    AbsListItemAdapterDelegate<WorkoutDetailCardSeperatorCell, Cell, WorkoutDetailCardSeperatorDelegate.WorkoutDetailCardSeperatorViewHolder>() {

    /**
     * Inflating against the parent gives the view non-null layout params, which bind later changes
     * in place.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        WorkoutDetailCardSeperatorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_detail_card_seperator, parent, false)
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailCardSeperatorCell
    }

    override fun onBindViewHolder(
        item: WorkoutDetailCardSeperatorCell,
        holder: WorkoutDetailCardSeperatorViewHolder,
        payloads: MutableList<Any>
    ) {
        // height must be a dimension resource id, since bind resolves it with
        // getDimensionPixelSize; a value that names no resource throws
        // Resources.NotFoundException.
        holder.bind(item.height)
    }

    class WorkoutDetailCardSeperatorViewHolder(
        itemView: View,
        private val workoutDetailCardSeperatorBinding:
        WorkoutDetailCardSeperatorBinding = WorkoutDetailCardSeperatorBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * getDimensionPixelSize rounds the dimension to whole pixels and returns at least 1 for a
         * non-zero size, e.g. 8dp on a 2.625 density screen gives 21. The height is set on every
         * bind because recycled holders keep the previous cell's height.
         */
        fun bind(dimenRes: Int) {
            workoutDetailCardSeperatorBinding.vCardSeparator.layoutParams.height =
                itemView.resources.getDimensionPixelSize(dimenRes)
        }
    }
}
