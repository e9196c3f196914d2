/*
 * Draws the header row of a workout detail card through the AdapterDelegates library.
 * isForViewType claims WorkoutDetailCardHeaderCell items, onCreateViewHolder inflates the header
 * layout, and onBindViewHolder hands the cell to the holder's bind. That bind writes the set count
 * as a plain number. It looks up the cell's exercise type to decide whether an uppercase type tag
 * appears, and picks a sets or rounds plural label for the count.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailUserRepsCardHeaderBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.WorkoutDetailCardHeaderCell
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale

class WorkoutDetailUserRepsCardHeaderDelegate : AbsListItemAdapterDelegate<WorkoutDetailCardHeaderCell, Cell, WorkoutDetailUserRepsCardHeaderDelegate.WorkoutDetailCardHeaderViewHolder>() {

    class WorkoutDetailCardHeaderViewHolder(
        itemView: View,
        private val workoutDetailUserRepsCardHeader: WorkoutDetailUserRepsCardHeaderBinding =
            WorkoutDetailUserRepsCardHeaderBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(workoutDetailCardHeaderCell: WorkoutDetailCardHeaderCell) {
            with(workoutDetailUserRepsCardHeader) {
                workoutDarkDot.setColorFilter(com.seltafen.fitness.theme.Colors.connectorDot(tint = com.seltafen.fitness.theme.Colors.tints.workout))
                vBar.setBackgroundColor(com.seltafen.fitness.theme.Colors.connectorLine())

                tvRepsCount.setContent(TextContent(workoutDetailCardHeaderCell.setsCount.toString(), com.seltafen.fitness.theme.Appearance.form.title, com.seltafen.fitness.theme.Colors.fg.primary))

                val type = workoutDetailCardHeaderCell.type
                // A null type is looked up as an empty string. Any type that from does not
                // recognise leaves segmentConfig null, which gives an empty tag.
                val segmentConfig = com.seltafen.repository.data.ExerciseTypeWo.from(type ?: "")?.segmentConfig()
                val tagType = if (segmentConfig?.showsTag == true) {
                    // The tag is the string that keyToString returns for the type key, uppercased
                    // with the device's default locale.
                    workoutDetailUserRepsCardHeader.root.context.keyToString(workoutDetailCardHeaderCell.type.toString()).uppercase(Locale.getDefault())
                } else {
                    ""
                }

                tvType.setContent(TextContent(tagType, com.seltafen.fitness.theme.Appearance.form.tag, com.seltafen.fitness.theme.Colors.tints.workout))
                // The type is resolved again here, separately from the tag lookup, to choose the
                // unit label.
                val exerciseTypeWo = com.seltafen.repository.data.ExerciseTypeWo.from(workoutDetailCardHeaderCell.type ?: "")
                val segmentConfig1 = exerciseTypeWo?.segmentConfig()
                // The sets wording needs both a known type and a config whose isSet is true.
                // Anything else, including a null or unknown type, falls back to rounds.
                // getQuantityText then picks the plural form for setsCount, so a count of 1 and a
                // count of 3 can get different forms from the same resource.
                val text: CharSequence = if (exerciseTypeWo != null && segmentConfig1?.isSet() == true) {
                    workoutDetailUserRepsCardHeader.root.context.resources.getQuantityText(R.plurals.sets, workoutDetailCardHeaderCell.setsCount)
                } else {
                    workoutDetailUserRepsCardHeader.root.context.resources.getQuantityText(R.plurals.rounds, workoutDetailCardHeaderCell.setsCount)
                }

                tvRepsText.setContent(TextContent(text, com.seltafen.fitness.theme.Appearance.form.unit, com.seltafen.fitness.theme.Colors.fg.primary))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutDetailCardHeaderViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing parent gives the row its layout params, and false leaves attaching the row to
        // RecyclerView.
        val layoutId = R.layout.workout_detail_user_reps_card_header
        val view = layoutInflater.inflate(layoutId, parent, false)
        return WorkoutDetailCardHeaderViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is WorkoutDetailCardHeaderCell
    }

    /**
     * Payloads are ignored, so any partial change rebinds the whole header.
     */
    override fun onBindViewHolder(item: WorkoutDetailCardHeaderCell, holder: WorkoutDetailCardHeaderViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }
}
