/*
 * Draws separator rows in the workout detail list through the AdapterDelegates library. The
 * adapter calls isForViewType to find the delegate for a Cell, and onCreateViewHolder inflates the
 * separator layout into a holder. onBindViewHolder then passes the cell's notes and line flag to
 * the holder's bind, which shows or hides the note text and the vertical bar.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailExerciseSeperatorBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailExerciseSeparatorCell
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutDetailExerciseSeparatorDelegate : AbsListItemAdapterDelegate<WorkoutDetailExerciseSeparatorCell, Cell, WorkoutDetailExerciseSeparatorDelegate.WorkoutDetailExerciseSeparatorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutDetailExerciseSeparatorViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layoutId = R.layout.workout_detail_exercise_seperator
        // Passing parent gives the row its layout params, and false leaves attaching the row to
        // RecyclerView.
        val view = layoutInflater.inflate(layoutId, parent, false)
        return WorkoutDetailExerciseSeparatorViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is WorkoutDetailExerciseSeparatorCell
    }

    /**
     * Payloads are ignored, so any partial update rebinds the whole row.
     */
    override fun onBindViewHolder(item: WorkoutDetailExerciseSeparatorCell, holder: WorkoutDetailExerciseSeparatorViewHolder, payloads: MutableList<Any>) {
        holder.bind(item.notes, item.showVerticalLine)
    }

    class WorkoutDetailExerciseSeparatorViewHolder(
        itemView: View,
        private val workoutDetailExerciseSeperatorBinding: WorkoutDetailExerciseSeperatorBinding =
            WorkoutDetailExerciseSeperatorBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(notes: String?, showVerticalLine: Boolean) {
            with(workoutDetailExerciseSeperatorBinding) {
                vVerticalBar.setBackgroundColor(com.seltafen.fitness.theme.Colors.connectorLine())
                // Null or empty notes hide the text, so "" hides it and "Warm up" shows it. The
                // text below is still set in either case.
                tvExerciseSeparator.toggleVisibility(!notes.isNullOrEmpty())
                vVerticalBar.toggleVisibility(showVerticalLine)
                tvExerciseSeparator.setContents(TextContent(notes, com.seltafen.fitness.theme.Appearance.detail.body, com.seltafen.fitness.theme.Colors.fg.gray))
            }
        }
    }
}
