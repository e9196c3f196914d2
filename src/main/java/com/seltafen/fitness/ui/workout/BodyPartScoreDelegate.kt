/*
 * A RecyclerView delegate that claims BodyPartScoreCell items, inflates
 * layout_body_part_score_info for them and fills three text views with the theme's fonts and
 * colours. The adapter asks isForViewType which delegate owns a cell, then calls
 * onCreateViewHolder and onBindViewHolder on the chosen one.
 */
package com.seltafen.fitness.ui.workout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutBodyPartScoreInfoBinding
import com.seltafen.fitness.modules.workout.BodyPartScoreCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * One score of a body part in the soreness scale: the score value, its title and what it means.
 */
class BodyPartScoreDelegate :
    AbsListItemAdapterDelegate<BodyPartScoreCell, Cell, BodyPartScoreDelegate.BodyPartScoreViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BodyPartScoreViewHolder {
        return BodyPartScoreViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_body_part_score_info, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // The cell's type is the only test; any other cell is left for the adapter's other
        // delegates.
        return item is BodyPartScoreCell
    }

    override fun onBindViewHolder(
        item: BodyPartScoreCell,
        holder: BodyPartScoreViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind rewrites all three texts.
        holder.bind(item)
    }

    class BodyPartScoreViewHolder(
        itemView: View,
        private val binding: LayoutBodyPartScoreInfoBinding = LayoutBodyPartScoreInfoBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(cell: BodyPartScoreCell) {
            // The value and title share the heavy primary style; the description is set apart in
            // regular gray.
            binding.tvScoreValue.setContent(TextContent(cell.value, Font.body.mediumHeavy, Colors.fg.primary))
            binding.tvTitle.setContent(TextContent(cell.title, Font.body.mediumHeavy, Colors.fg.primary))
            binding.tvDescription.setContent(TextContent(cell.description, Font.body.regular, Colors.fg.gray))
        }
    }
}
