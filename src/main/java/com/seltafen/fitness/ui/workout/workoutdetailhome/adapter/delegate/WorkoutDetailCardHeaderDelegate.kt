/*
 * Renders the header row of a workout detail card for a RecyclerView of Cell items. isForViewType
 * claims WorkoutDetailCardHeaderCell, onCreateViewHolder inflates the header layout, and
 * onBindViewHolder passes the cell to bind. bind branches on the cell's type string. An AMRAP type
 * shows a formatted duration and an empty unit text, while other types show the set count with a
 * sets or rounds plural. The type also decides, through ExerciseTypeWo's segment config, whether
 * an uppercase tag is shown.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailCardHeaderBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.WorkoutDetailCardHeaderCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.seltafen.repository.data.ExerciseTypeWo
import com.seltafen.repository.data.WorkoutSetType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale

class WorkoutDetailCardHeaderDelegate :
    AbsListItemAdapterDelegate<WorkoutDetailCardHeaderCell, Cell, WorkoutDetailCardHeaderDelegate.WorkoutDetailCardHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        WorkoutDetailCardHeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_detail_card_header, parent, false)
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailCardHeaderCell
    }

    /**
     * Payloads are ignored, so each update rebinds every view in the header.
     */
    override fun onBindViewHolder(
        item: WorkoutDetailCardHeaderCell,
        holder: WorkoutDetailCardHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class WorkoutDetailCardHeaderViewHolder(
        itemView: View,
        private val workoutDetailCardHeaderBinding:
        WorkoutDetailCardHeaderBinding = WorkoutDetailCardHeaderBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(workoutDetailCardHeaderCell: WorkoutDetailCardHeaderCell) {
            workoutDetailCardHeaderBinding.workoutDarkDot.setColorFilter(
                Colors.connectorDot(
                    tint = Colors.tints.workout
                )
            )
            workoutDetailCardHeaderBinding.vBar.setBackgroundColor(Colors.connectorLine())
            // For AMRAP the count is the formatted duration, or null when duration is null; for
            // every other type, including a null type, it is setsCount as text, e.g. 4 gives "4".
            val count =
                if (workoutDetailCardHeaderCell.type == WorkoutSetType.AMRAP.value)
                    workoutDetailCardHeaderCell.duration?.let { it.formatMinutesOfExercise() }
                else workoutDetailCardHeaderCell.setsCount.toString()
            workoutDetailCardHeaderBinding.tvRepsCount.setContent(
                TextContent(
                    count,
                    Appearance.form.title,
                    Colors.fg.primary
                )
            )
            // A null type is looked up as an empty string. The comparison with true means an
            // unknown type or a missing config yields no tag, so tagText is empty unless showsTag
            // is true. A shown tag is the string found for the type key, uppercased with the
            // default locale.
            val tagText =
                if (ExerciseTypeWo.from(workoutDetailCardHeaderCell.type ?: "")
                        ?.segmentConfig()
                        ?.showsTag == true
                ) workoutDetailCardHeaderBinding.root.context.keyToString(
                    workoutDetailCardHeaderCell.type.toString()
                ).uppercase(Locale.getDefault())
                else ""
            workoutDetailCardHeaderBinding.tvType.setContent(
                TextContent(tagText, Appearance.form.tag, Colors.tints.workout)
            )
            Visibility(
                workoutDetailCardHeaderCell.type != WorkoutSetType.AMRAP.value,
                workoutDetailCardHeaderBinding.tvRepsText
            )

            // AMRAP gets an empty unit. Other types get the sets plural only when the segment
            // config's isSet() is true; any other outcome, including an unknown type for which
            // from returns null, falls back to the rounds plural.
            val sets: CharSequence =
                if (workoutDetailCardHeaderCell.type == WorkoutSetType.AMRAP.value) ""
                else {
                    val wo = ExerciseTypeWo.from(workoutDetailCardHeaderCell.type ?: "")
                    // getQuantityText chooses the quantity form for setsCount under the device
                    // locale's plural rules, e.g. the "one" form for 1 and the "other" form for 3
                    // in English.
                    if (wo
                            ?.segmentConfig()
                            ?.isSet() == true
                    ) workoutDetailCardHeaderBinding.root.context.resources.getQuantityText(
                        R.plurals.sets, workoutDetailCardHeaderCell.setsCount
                    )
                    else workoutDetailCardHeaderBinding.root.context.resources.getQuantityText(
                        R.plurals.rounds, workoutDetailCardHeaderCell.setsCount
                    )
                }
            workoutDetailCardHeaderBinding.tvRepsText.setContent(
                TextContent(
                    sets,
                    Appearance.form.unit,
                    Colors.fg.primary
                )
            )
        }
    }
}
