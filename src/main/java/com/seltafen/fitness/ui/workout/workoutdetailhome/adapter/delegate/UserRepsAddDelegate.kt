/*
 * Draws the add-more row in a RecyclerView list of Cell items. isForViewType claims only
 * ExerciseRepsAddNewCell items, onCreateViewHolder inflates the row, and onBindViewHolder passes
 * each cell to the holder, which sets theme colors and sends taps to the constructor's
 * OnAddSetClickListener.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutRepsAddNewBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.ExerciseRepsAddNewCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserRepsAddDelegate(private val onAddSetClickListener: OnAddSetClickListener) :
    AbsListItemAdapterDelegate<ExerciseRepsAddNewCell, Cell, UserRepsAddDelegate.ExerciseRepsEditHolder>() {

    /**
     * Being inner lets the holder reach onAddSetClickListener; the binding defaults to binding
     * itemView, so onCreateViewHolder passes only the view.
     */
    inner class ExerciseRepsEditHolder(
        itemView: View,
        private val workoutRepsAddNewBinding: WorkoutRepsAddNewBinding = WorkoutRepsAddNewBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: ExerciseRepsAddNewCell) {
            workoutRepsAddNewBinding.apply {
                root.setBackgroundColor(Colors.bg.card)
                separatorTop.setBackgroundColor(Colors.strokes.regular)
                separator.setBackgroundColor(Colors.strokes.regular)
                tvAdd.setTitle("+ ${root.context.getString(R.string.addMore)}" )

                // The click listener is set whatever the state; a disabled cell blocks taps
                // through isEnabled below.
                root.setOnClickListener {
                    onAddSetClickListener.onAddSet()
                }
                // Both branches set isEnabled and alpha because holders are recycled; a dimmed,
                // disabled row would otherwise keep that look when reused for an enabled cell.
                if(cell.stateDisabled){
                    root.isEnabled = false
                    tvAdd.alpha = 0.5f
                } else{
                    root.isEnabled = true
                    tvAdd.alpha = 1f
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ExerciseRepsEditHolder {
        return ExerciseRepsEditHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_reps_add_new, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ExerciseRepsAddNewCell
    }

    /**
     * Payloads are ignored, so every bind redoes the whole row.
     */
    override fun onBindViewHolder(
        item: ExerciseRepsAddNewCell,
        holder: ExerciseRepsEditHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
