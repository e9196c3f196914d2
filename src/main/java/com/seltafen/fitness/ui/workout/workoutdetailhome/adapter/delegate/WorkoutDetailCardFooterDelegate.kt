/*
 * Renders the footer row of a workout detail card inside a RecyclerView built from Cell items
 * through the adapterdelegates library. The adapter asks isForViewType to claim
 * WorkoutDetailCardFooterCell items, onCreateViewHolder inflates the footer layout once per
 * holder, and onBindViewHolder hands each cell to the holder's bind. bind then fills in the
 * connector bar and dot colours, the rest label and rest duration, the lower bar, the separator
 * and the extended text.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDetailCardFooterBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.WorkoutDetailCardFooterCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutDetailCardFooterDelegate :
    AbsListItemAdapterDelegate<WorkoutDetailCardFooterCell, Cell, WorkoutDetailCardFooterDelegate.WorkoutDetailCardFooterViewHolder>() {

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the view itself, while the
     * parent still supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        WorkoutDetailCardFooterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.workout_detail_card_footer, parent, false)
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailCardFooterCell
    }

    /**
     * Payloads are ignored, so every update, partial or not, rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: WorkoutDetailCardFooterCell,
        holder: WorkoutDetailCardFooterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding parameter defaults to binding itemView once at construction, so each later bind
     * on a recycled holder reuses the cached view references.
     */
    class WorkoutDetailCardFooterViewHolder(
        itemView: View,
        private val workoutDetailCardFooterBinding:
        WorkoutDetailCardFooterBinding = WorkoutDetailCardFooterBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every view property is set on each call, because holders are recycled and would
         * otherwise keep values from the previous cell.
         */
        fun bind(workoutDetailCardFooterCell: WorkoutDetailCardFooterCell) {
            workoutDetailCardFooterBinding.vVerticalBar.setBackgroundColor(Colors.connectorLine())
            workoutDetailCardFooterBinding.ivWorkoutOutlineDot.setColorFilter(Colors.connectorDot())
            // The label text is looked up by the key "rest", with R.string.rest passed as the
            // fallback resource.
            workoutDetailCardFooterBinding.tvRestText.setContent(
                TextContent(
                    workoutDetailCardFooterBinding.root.context.keyToString(
                        name = "rest", fallBackStringId = com.seltafen.fitness.ui.R.string.rest
                    ),
                    Font.number.mdUnit,
                    Colors.fg.gray
                )
            )
            workoutDetailCardFooterBinding.tvRestCount.setContent(
                TextContent(
                    workoutDetailCardFooterCell.rest.formatMinutesOfExercise(),
                    Font.number.sm,
                    Colors.fg.gray
                )
            )

            // INVISIBLE rather than GONE keeps the lower bar's space, so the row's height does not
            // change with showBelowBar.
            if (workoutDetailCardFooterCell.showBelowBar)
                workoutDetailCardFooterBinding.vBelowBar.visibility = View.VISIBLE
            else
                workoutDetailCardFooterBinding.vBelowBar.visibility = View.INVISIBLE

            Visibility(workoutDetailCardFooterCell.shrinkHeight, workoutDetailCardFooterBinding.tvExerciseSeparator)
            workoutDetailCardFooterBinding.tvRestExtended.setContent(
                TextContent(
                    workoutDetailCardFooterCell.extendedText,
                    Appearance.detail.body,
                    Colors.fg.gray
                )
            )
        }
    }
}
