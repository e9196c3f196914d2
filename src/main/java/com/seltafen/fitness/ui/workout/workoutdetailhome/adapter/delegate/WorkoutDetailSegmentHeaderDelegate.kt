/*
 * Renders WorkoutDetailSegmentHeaderCell rows inside a delegation adapter. isForViewType claims
 * them and onCreateViewHolder inflates the segment header layout. onBindViewHolder then hands the
 * cell to the holder, which sets the separator color and the title and description texts with
 * their fonts and colors. It also decides on every bind whether each of the two texts is shown.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemWorkoutSegmentHeaderBinding
import com.seltafen.fitness.modules.workout.WorkoutDetailSegmentHeaderCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Title and description of a workout group, above the group's card; an empty text is hidden.
 */
class WorkoutDetailSegmentHeaderDelegate :
    AbsListItemAdapterDelegate<WorkoutDetailSegmentHeaderCell, Cell, WorkoutDetailSegmentHeaderDelegate.SegmentHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup) =
        SegmentHeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_workout_segment_header, parent, false)
        )

    /**
     * This is only a type check; the position and the rest of the list play no part.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutDetailSegmentHeaderCell
    }

    override fun onBindViewHolder(
        item: WorkoutDetailSegmentHeaderCell,
        holder: SegmentHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        // payloads are ignored, so a partial update rebinds the whole row.
        holder.bind(item)
    }

    /**
     * The binding defaults to one bound from the inflated view, so onCreateViewHolder passes only
     * the view.
     */
    class SegmentHeaderViewHolder(
        itemView: View,
        private val binding: ItemWorkoutSegmentHeaderBinding = ItemWorkoutSegmentHeaderBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Texts, colors and visibility are all set on each bind, so a recycled holder keeps
         * nothing from the segment it showed before.
         */
        fun bind(cell: WorkoutDetailSegmentHeaderCell) {
            binding.separator.setBackgroundColor(Colors.strokes.regular)
            binding.tvHeader.setContent(TextContent(cell.title, Font.title.h17, Colors.fg.primary))
            binding.tvDesc.setContent(TextContent(cell.desc, Font.body.regular, Colors.fg.gray))
            // Visibility is applied after the texts. For example, title "" with desc "Warm up"
            // shows only the description.
            Visibility(cell.title.isNotEmpty(), binding.tvHeader)
            Visibility(cell.desc.isNotEmpty(), binding.tvDesc)
        }
    }
}
