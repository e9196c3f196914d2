/*
 * Draws one numbered step of an exercise's instructions: a tinted number badge, the instruction
 * text and a connector bar to the next step. The holder numbers rows from adapterPosition and
 * reads the step total from the cell's instructionSize to decide whether to draw the bar.
 */
package com.seltafen.fitness.ui.workout.exercisedetail.adapter.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardExerciseInstructionItemBinding
import com.seltafen.fitness.modules.workout.ExerciseInstructionCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ExerciseInstructionDelegate :
    AbsListItemAdapterDelegate<ExerciseInstructionCell, Cell, ExerciseInstructionDelegate.CardAdapterViewHolder>() {
    var pos = 0
    var size = 0
    override fun onBindViewHolder(
        item: ExerciseInstructionCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_exercise_instruction_item, parent, false)
        return CardAdapterViewHolder(v)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        pos = position
        size = items.size
        return item is ExerciseInstructionCell
    }

    /**
     * The holder builds the layout binding itself by default, so only the row view is passed in.
     */
    class CardAdapterViewHolder(
        itemView: View, private val cardExerciseInstructionItemBinding: CardExerciseInstructionItemBinding = CardExerciseInstructionItemBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(exerciseInstructionCell: ExerciseInstructionCell) {

            // Bar and badge colours are reapplied from Colors on every bind, with the badge tinted
            // by the workout tint.
            cardExerciseInstructionItemBinding.bar.setBackgroundColor(Colors.connectorLine())

            cardExerciseInstructionItemBinding.pointNoText.backgroundTintList =
                ColorStateList.valueOf(
                    Colors.connectorDot(
                        tint = Colors.tints.workout
                    )
                )
            // Numbers start at 1: the row at adapterPosition 0 shows "1", and the row at 4 shows
            // "5".
            cardExerciseInstructionItemBinding.pointNoText.setContent(
                TextContent((adapterPosition + 1).toString(),
                    Appearance.detail.listNumber,
                    Colors.fg.primaryInverted)
            )
            cardExerciseInstructionItemBinding.instructionDescText.setContent(
                TextContent(exerciseInstructionCell.instruction,
                    Appearance.detail.body,
                    Colors.fg.dark)
            )

            // The last step has no connector line below it; any other step, also in a holder that
            // last showed the final step, gets the line and the layout's padding back.
            if ((adapterPosition + 1) == exerciseInstructionCell.instructionSize) {
                // Example: with instructionSize 3, the row at adapterPosition 2 gives 2 + 1 == 3
                // and loses its bar, while rows 0 and 1 keep it.
                cardExerciseInstructionItemBinding.bar.visibility = View.GONE
                cardExerciseInstructionItemBinding.instructionDescText.setPadding(0, 0, 0, 0)
            } else {
                cardExerciseInstructionItemBinding.bar.visibility = View.VISIBLE
                // The other rows get 4 dp of top padding and 16 dp of bottom padding, converted by
                // dpToPixels.
                cardExerciseInstructionItemBinding.instructionDescText.setPadding(0, 4.dpToPixels(), 0, 16.dpToPixels())
            }

        }
    }
}
