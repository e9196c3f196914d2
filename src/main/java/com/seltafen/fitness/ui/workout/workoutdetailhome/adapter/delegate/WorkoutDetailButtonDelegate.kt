/*
 * Adapter delegate that shows WorkoutDetailButtonCell items from a Cell list as the
 * workout_detail_button layout and forwards taps to onStartClick. isForViewType claims only that
 * cell type. onCreateViewHolder inflates the layout and passes the callback to the holder, and
 * bind attaches the click listener.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailButtonBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailButtonCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutDetailButtonDelegate(val onStartClick: ((WorkoutDetailButtonCell) -> Unit)) :
    AbsListItemAdapterDelegate<WorkoutDetailButtonCell, Cell, WorkoutDetailButtonDelegate.WorkoutDetailButtonDelegateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutDetailButtonDelegateViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val view = inflater.inflate(R.layout.workout_detail_button, parent, false)
        return WorkoutDetailButtonDelegateViewHolder(
            view,
            onStartClick = onStartClick
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailButtonCell
    }

    override fun onBindViewHolder(item: WorkoutDetailButtonCell, holder: WorkoutDetailButtonDelegateViewHolder, payloads: MutableList<Any>) {
        // The item and payloads are not used, so each bind only sets the click listener again.
        holder.bind()

    }

    class WorkoutDetailButtonDelegateViewHolder(
        itemView: View,
        private val onStartClick: ((WorkoutDetailButtonCell) -> Unit),
        private val workoutDetailButtonBinding: WorkoutDetailButtonBinding = WorkoutDetailButtonBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind() {

            workoutDetailButtonBinding.workoutDetailButton.setOnClickListener {
                // Each tap builds a new WorkoutDetailButtonCell, and the bound item never reaches
                // the callback.
                onStartClick.invoke(
                    WorkoutDetailButtonCell()
                )
            }

        }
    }
}
