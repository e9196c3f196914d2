/*
 * Draws the WorkoutSummaryHeaderPlaceholderCell rows of a delegating RecyclerView adapter.
 * isForViewType claims only that cell type, and onCreateViewHolder inflates the placeholder
 * layout. Each bind sizes the background view to half the screen height.
 */
package com.seltafen.fitness.ui.workout.workoutsummary.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemWorkoutSummaryHeaderPlaceholderBinding
import com.seltafen.fitness.modules.workout.cell.WorkoutSummaryHeaderPlaceholderCell
import com.seltafen.fitness.support.extension.getScreenHeight
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutSummaryHeaderPlaceholderDelegate(private val clickListener: FormCellListener) :
    AbsListItemAdapterDelegate<WorkoutSummaryHeaderPlaceholderCell, Cell, WorkoutSummaryHeaderPlaceholderDelegate.WorkoutHeaderViewHolder>() {

    inner class WorkoutHeaderViewHolder(val binding: ItemWorkoutSummaryHeaderPlaceholderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The screen height is read once when the holder is created and reused on every bind.
         */
        val screenHeight = getScreenHeight()
        fun bind(headerCell: WorkoutSummaryHeaderPlaceholderCell, clickListener: FormCellListener) {
            // With a screen height of 1920 pixels, the background gets full parent width and a
            // height of 960. Integer division rounds down, so a height of 1081 gives 540.
            binding.let {
                // Background spans half of the screen height
                it.bgSummaryView.layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2
                )
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): WorkoutHeaderViewHolder =
        WorkoutHeaderViewHolder(
            ItemWorkoutSummaryHeaderPlaceholderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is WorkoutSummaryHeaderPlaceholderCell

    /**
     * Payloads are not read, so partial updates rebind the same way as full ones.
     */
    override fun onBindViewHolder(
        item: WorkoutSummaryHeaderPlaceholderCell,
        holder: WorkoutHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item, clickListener)
    }
}
