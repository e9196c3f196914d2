/*
 * Renders the header of a cardio detail screen. The delegate matches CardioHeaderCell items,
 * inflates cardio_detail_header, and its holder fills the name, the description and a progress bar
 * on each bind. Text goes through setContent with an appearance and a color from the theme.
 * Whether the description shows is decided by reading the text back after it is set. The progress
 * value is rounded once for the placeholder view and again for the bar, so both get the same
 * integer.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardioDetailHeaderBinding
import com.seltafen.fitness.modules.workout.CardioHeaderCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

class CardioHeaderDelegate :
    AbsListItemAdapterDelegate<CardioHeaderCell, Cell, CardioHeaderDelegate.CardioHeaderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CardioHeaderViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cardio_detail_header,
                    parent,
                    false
                )
        return CardioHeaderViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is CardioHeaderCell

    override fun onBindViewHolder(
        item: CardioHeaderCell,
        holder: CardioHeaderViewHolder,
        payloads: List<Any>,
    ) {
        holder.bind(item)
    }

    class CardioHeaderViewHolder(
        itemView: View,
        private val cardioDetailHeaderBinding: CardioDetailHeaderBinding = CardioDetailHeaderBinding.bind(itemView),
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cardioHeaderCell: CardioHeaderCell) {
            cardioDetailHeaderBinding.apply {
                tvExerciseType.setContent(
                    TextContent(
                        cardioHeaderCell.name,
                        Appearance.detail.title,
                        Colors.fg.primary
                    )
                )
                tvHeaderDescriptionText.setContent(
                    TextContent(
                        cardioHeaderCell.desc,
                        Appearance.detail.body,
                        Colors.fg.dark
                    )
                )

                // The description is hidden when empty and shown otherwise, so a recycled holder
                // that once had an empty description shows a later
                // non-empty one.
                if (tvHeaderDescriptionText.text.isEmpty()) {
                    tvHeaderDescriptionText.visibility = View.INVISIBLE
                } else {
                    tvHeaderDescriptionText.visibility = View.VISIBLE
                }

                // Rounding makes any progress below 0.5 count as zero: 0.4 gives 0, so pbInitView
                // is passed true, while 0.5 gives 1 and passes false.
                Visibility(cardioHeaderCell.progress.roundToInt() == 0, pbInitView)
                vWorkoutProgressBar.setup(progressColor = Colors.tints.workout)
                // pbInitView is tinted through Colors.progress from the same workout tint that the
                // bar was set up with.
                pbInitView.backgroundTintList =
                    ColorStateList.valueOf(Colors.progress(tint = Colors.tints.workout))
                // For example, a progress of 42.6 rounds to 43, which the bar receives as an Int.
                vWorkoutProgressBar.setProgress(cardioHeaderCell.progress.roundToInt())
            }
        }
    }
}
