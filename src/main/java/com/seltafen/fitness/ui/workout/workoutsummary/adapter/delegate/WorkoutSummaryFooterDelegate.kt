/*
 * Binds WorkoutSummaryFooterCell rows. Each bind sets the localized labels and shows each of the
 * two buttons only when the cell enables it. It wires both buttons to the shared FormCellListener
 * with a fixed key, the cell and the row's adapter position. The listener tells the buttons apart
 * only by key, so those two strings are the contract with whatever screen handles them.
 */
package com.seltafen.fitness.ui.workout.workoutsummary.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemWorkoutSummaryFooterBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.cell.WorkoutSummaryFooterCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The summary's closing buttons: share a story ("session_share_cta") and done ("session_done_cta").
 */
class WorkoutSummaryFooterDelegate(private val clickListener: FormCellListener) :
    AbsListItemAdapterDelegate<WorkoutSummaryFooterCell, Cell, WorkoutSummaryFooterDelegate.WorkoutSummaryFooterViewHolder>() {

    /**
     * The holder is inner so its click lambdas can reach the delegate's clickListener.
     */
    inner class WorkoutSummaryFooterViewHolder(val binding: ItemWorkoutSummaryFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: WorkoutSummaryFooterCell) {
            val context = binding.root.context
            binding.btnShareAStory.text = context.keyToString("shareStory", R.string.shareStory)
            binding.tvDone.setContent(
                TextContent(context.keyToString("done", R.string.done), Font.body.mediumHeavy, Colors.fg.primary)
            )
            // A disabled button is hidden, so it cannot be tapped.
            Visibility(cell.shareCtaEnabled, binding.btnShareAStory)
            Visibility(cell.doneCtaEnabled, binding.tvDone)
            // Listeners are replaced on each bind, so a recycled row reports the cell it now
            // shows. bindingAdapterPosition is read at tap time and is RecyclerView.NO_POSITION
            // (-1) if the row is no longer in the adapter.
            binding.btnShareAStory.setOnClickListener {
                clickListener.onItemClick("session_share_cta", cell, bindingAdapterPosition)
            }
            binding.tvDone.setOnClickListener {
                clickListener.onItemClick("session_done_cta", cell, bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutSummaryFooterViewHolder =
        WorkoutSummaryFooterViewHolder(
            ItemWorkoutSummaryFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is WorkoutSummaryFooterCell

    override fun onBindViewHolder(
        item: WorkoutSummaryFooterCell,
        holder: WorkoutSummaryFooterViewHolder,
        payloads: MutableList<Any>
    ) {
        // payloads are ignored; every bind redoes the labels, visibility and listeners.
        holder.bind(item)
    }
}
