/*
 * Shows the title row of a rep-and-weight exercise, with a spinner listing the cell's alternative
 * exercises. The holder is an inner class, so it can call the delegate's onAltSelected lambda. On
 * bind, it installs a selection listener, a new adapter over altExercises and the cell's stored
 * choice, then applies the disabled state. A selection writes the chosen alternative into the
 * cell's selectedAlt before the same cell is reported to onAltSelected.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.common.adapter.FDSpinnerAdapter
import com.seltafen.fitness.databinding.LayoutRepWeightTitleBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.RepWeightExerciseTitleCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class RepWeightTitleDelegate(val onAltSelected: (RepWeightExerciseTitleCell) -> Unit) :
    AbsListItemAdapterDelegate<RepWeightExerciseTitleCell, Cell, RepWeightTitleDelegate.RepWeightTitleHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): RepWeightTitleHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_rep_weight_title, parent, false)
        return RepWeightTitleHolder(root)
    }

    override fun onBindViewHolder(
        item: RepWeightExerciseTitleCell,
        holder: RepWeightTitleHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is RepWeightExerciseTitleCell
    }

    inner class RepWeightTitleHolder(
        itemView: View,
        private val layoutRepWeightTitleBinding: LayoutRepWeightTitleBinding = LayoutRepWeightTitleBinding.bind(
            itemView
        )
    ) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Binds the alternative exercises of [cell] to the spinner, stores the chosen
         * alternative in the cell and reports it through [onAltSelected].
         */
        fun bind(cell: RepWeightExerciseTitleCell) {
            layoutRepWeightTitleBinding.root.setBackgroundColor(Colors.bg.card)
            // The listener is set before the adapter and setSelection, so selections caused by
            // binding itself also reach it and can call onAltSelected without any user action.
            // Replacing the listener on each bind makes it refer to the current cell.
            layoutRepWeightTitleBinding.exSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        (parent?.getChildAt(0) as? TextView)?.let {
                            // Restyles the spinner's displayed child with the input style and
                            // keeps its text; if that child is not a TextView, the cast simply
                            // yields nothing.
                            it.setContent(
                                TextContent(
                                    it.text.toString(),
                                    Appearance.input.field,
                                    Colors.input
                                )
                            )
                            // The inner it is a drawable, and empty drawable slots are null, so
                            // the safe call skips them.
                            it.compoundDrawables.forEach { it?.setTint(Colors.toolbar) }
                        }
                        // getOrNull ignores a position outside altExercises, so selectedAlt stays
                        // unchanged and no callback is made.
                        cell.altExercises.getOrNull(position)?.let {
                            cell.selectedAlt = it
                            onAltSelected(cell)
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                        // no  impl
                    }
                }
            // A new adapter is created on every bind, with one layout for the closed spinner and
            // another for the dropdown rows.
            layoutRepWeightTitleBinding.exSpinner.adapter =
                FDSpinnerAdapter(
                    layoutRepWeightTitleBinding.root.context,
                    R.layout.spinner_layout_log_edit,
                    cell.altExercises
                ).apply {
                    setDropDownViewResource(R.layout.spinner_dropdown_item)
                }
            // The position comes from indexOf, which compares with equals, so the spinner shows
            // the cell's stored choice again after recycling.
            layoutRepWeightTitleBinding.exSpinner.setSelection(
                cell.altExercises.indexOf(
                    cell.selectedAlt
                )
            )
            // Both states are always assigned, so a recycled holder loses a previous cell's
            // disabled look; a disabled row blocks spinner input and dims the spinner and title to
            // half opacity.
            layoutRepWeightTitleBinding.exSpinner.isEnabled = !cell.stateDisabled
            layoutRepWeightTitleBinding.exSpinner.alpha = if (cell.stateDisabled) 0.5f else 1f
            layoutRepWeightTitleBinding.tvExerciseTitle.alpha =
                if (cell.stateDisabled) 0.5f else 1f
        }
    }
}
