/*
 * Renders a cardio duration cell as one row in a RecyclerView built from adapter delegates. The
 * delegate claims list items that are CardioDurationCell, inflates cardio_card_duration, and hands
 * each item to its view holder. The holder gets its views once through the binding and, on each
 * bind, fills the time labels, the suffix and the connector bar. Every field is set on every bind,
 * in both branches, so a recycled holder keeps no values from its last item.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardioCardDurationBinding
import com.seltafen.fitness.modules.workout.CardioDurationCell
import com.seltafen.fitness.support.utils.getMinuteSecondNotationSpannableValue
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CardioDurationDelegate :
    AbsListItemAdapterDelegate<CardioDurationCell, Cell, CardioDurationDelegate.CardioDurationViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CardioDurationViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cardio_card_duration,
                    parent,
                    false
                )
        return CardioDurationViewHolder(view)
    }

    /**
     * The delegate manager asks each registered delegate this for every item; only a
     * CardioDurationCell matches, which is what lets onBindViewHolder receive the item already
     * typed.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is CardioDurationCell

    override fun onBindViewHolder(
        item: CardioDurationCell,
        holder: CardioDurationViewHolder,
        payloads: List<Any>,
    ) {
        // Payloads are ignored, so a partial change still rebinds the whole row.
        holder.bind(item)
    }

    class CardioDurationViewHolder(
        itemView: View,
        private val cardioCardDurationBinding: CardioCardDurationBinding = CardioCardDurationBinding.bind(itemView),
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cardioDurationCell: CardioDurationCell) {
            cardioCardDurationBinding.apply {
                vVerticalBar.setBackgroundColor(Colors.connectorLine())
                // A duration of zero or below takes the else branch. Any positive value goes to
                // the helper, whose first, second and third parts fill the hours, minutes and
                // seconds labels in that order.
                if (cardioDurationCell.duration > 0) {
                    val time =
                        getMinuteSecondNotationSpannableValue(
                            cardioDurationCell.duration,
                            2f,
                            root.context
                        )
                    tvHours.text = time.first
                    tvMinutes.text = time.second
                    tvSeconds.text = time.third
                } else {
                    // tvHours and tvSeconds are cleared so a recycled holder shows only the
                    // minutes label.
                    tvHours.text = ""
                    tvMinutes.text = "< 1 min"
                    tvSeconds.text = ""
                }

                tvSuffix.text = cardioDurationCell.suffix

                // INVISIBLE, unlike GONE, keeps the bar's space in the layout, so the row does not
                // shift when the bar is hidden.
                if (cardioDurationCell.hideVerticalBar) {
                    vVerticalBar.visibility = View.INVISIBLE
                } else {
                    vVerticalBar.visibility = View.VISIBLE
                }
            }
        }
    }
}
