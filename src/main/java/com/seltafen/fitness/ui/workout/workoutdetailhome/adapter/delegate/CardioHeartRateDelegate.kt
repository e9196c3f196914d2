/*
 * Renders the heart-rate row of a cardio card. The delegate matches CardioCardHeartRateCell items,
 * inflates cardio_card_detail and passes each item to its holder. The row shows two optional
 * values with their suffixes, joined by a slash: cell.heartRate goes in the time view and
 * cell.avgHr goes in the heartRate view. Each view's visibility is toggled from null or empty
 * checks on those two strings. All text and the vertical bar are set on every bind, so recycled
 * rows carry nothing over.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardioCardDetailBinding
import com.seltafen.fitness.modules.workout.CardioCardHeartRateCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CardioHeartRateDelegate :
    AbsListItemAdapterDelegate<CardioCardHeartRateCell, Cell, CardioHeartRateDelegate.CardioDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CardioDetailViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cardio_card_detail, parent, false)
        return CardioDetailViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is CardioCardHeartRateCell

    override fun onBindViewHolder(
        item: CardioCardHeartRateCell,
        holder: CardioDetailViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    class CardioDetailViewHolder(
        itemView: View,
        private val cardioCardDetailBinding: CardioCardDetailBinding = CardioCardDetailBinding.bind(
            itemView
        )
    ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(cell: CardioCardHeartRateCell) {
            cardioCardDetailBinding.apply {

                vVerticalBar.setBackgroundColor(Colors.connectorLine())

                time.setContent(
                    TextContent(
                        cell.heartRate,
                        WorkoutAppearance.summary.number,
                        Colors.fg.primary
                    )
                )
                // The time view is checked only against null, while its suffix needs heartRate to
                // be both non-null and non-empty. So an empty heartRate passes true for time and
                // false for timeSuffix.
                time.toggleVisibility(cell.heartRate != null)
                timeSuffix.toggleVisibility(!cell.heartRate.isNullOrEmpty())
                // The slash is toggled on only when heartRate is non-null and non-empty and avgHr
                // is non-null.
                slash.toggleVisibility(!cell.heartRate.isNullOrEmpty() && cell.avgHr != null)
                // The average value and its suffix use the same check, so they are shown or hidden
                // together.
                heartRate.toggleVisibility(!cell.avgHr.isNullOrEmpty())
                heartRateSuffix.toggleVisibility(!cell.avgHr.isNullOrEmpty())

                timeSuffix.setContent(
                    TextContent(
                        cell.heartSuffix,
                        WorkoutAppearance.summary.unit,
                        Colors.fg.primary
                    )
                )

                // The heartRate view shows cell.avgHr, not cell.heartRate, which went to the time
                // view above; the values use the number appearance and the suffixes use the unit
                // appearance.
                heartRate.setContent(
                    TextContent(cell.avgHr, WorkoutAppearance.summary.number, Colors.fg.primary)
                )
                heartRateSuffix.setContent(
                    TextContent(cell.avgSuffix, WorkoutAppearance.summary.unit, Colors.fg.primary)
                )

                // INVISIBLE keeps the bar's space in the layout, so rows with and without the bar
                // line up the same.
                if (cell.hideVerticalBar) {
                    vVerticalBar.visibility = View.INVISIBLE
                } else {
                    vVerticalBar.visibility = View.VISIBLE
                }
            }
        }
    }
}
