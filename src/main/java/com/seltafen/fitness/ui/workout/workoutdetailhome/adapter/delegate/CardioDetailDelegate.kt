/*
 * Renders a cardio detail row: one main value with its unit, an optional heart rate after a slash,
 * and a vertical connector bar. The adapter routes only detail cells here, inflates
 * cardio_card_detail for a new holder and calls bind on every use. Bind first resets which value
 * views are visible, because holders are recycled. It then fills the main value from time when
 * present, else from a positive distance, else from speed pace. Last it sets the slash, heart
 * rate, suffix texts and bar, whose visibility follows the same cell fields.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardioCardDetailBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.CardioCardDetailCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.roundTo
import com.seltafen.fitness.support.utils.getMinutes
import com.seltafen.fitness.support.utils.TimeUnits
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import java.text.DecimalFormat

class CardioDetailDelegate :
    AbsListItemAdapterDelegate<CardioCardDetailCell, Cell, CardioDetailDelegate.CardioDetailViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardioDetailViewHolder {
        return CardioDetailViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cardio_card_detail, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CardioCardDetailCell
    }

    override fun onBindViewHolder(
        item: CardioCardDetailCell,
        holder: CardioDetailViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * As in the header holder, the binding is made once from itemView when the holder is created.
     */
    class CardioDetailViewHolder(
        itemView: View,
        private val cardioCardDetailBinding: CardioCardDetailBinding = CardioCardDetailBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cardioCardDetailCell: CardioCardDetailCell) {
            cardioCardDetailBinding.apply {
                vVerticalBar.setBackgroundColor(Colors.connectorLine())
                // Visibility is reset first because a recycled holder may still show seconds, or a
                // hidden value, from its previous cell, and the branches below change only what
                // they need.
                tvTimeSec.toggleVisibility(false)
                tvTimeSecSuffix.toggleVisibility(false)
                time.toggleVisibility(true)
                timeSuffix.toggleVisibility(true)
                // With a time, the unit suffix picks the format. Minute suffixes show minutes plus
                // any leftover seconds, the calories string resource shows a grouped integer, and
                // any other suffix shows the time through roundTo(1).
                cardioCardDetailCell.time?.let { timeValue ->
                    if (cardioCardDetailCell.timeSuffix == TimeUnits.MIN.value || cardioCardDetailCell.timeSuffix == TimeUnits.MINS.value) {
                        time.setContent(TextContent(
                                text = getMinutes(timeValue).toString(),
                                spec = WorkoutAppearance.summary.number,
                                color = Colors.fg.primary))
                        // Show the leftover seconds when the time isn't a whole number of minutes
                        if (cardioCardDetailCell.time?.rem(60) != 0) {
                            // For a time of 150, 150 rem 60 is 30, so the seconds views show 30
                            // through roundTo(2) with the localized seconds label. For 120 the
                            // remainder is 0, and they stay hidden from the reset.
                            timeSuffix?.let {
                                tvTimeSec.setContent(
                                    TextContent(
                                        text = timeValue.rem(60).roundTo(2),
                                        spec = WorkoutAppearance.summary.number,
                                        color = Colors.fg.primary
                                    )
                                )
                                tvTimeSecSuffix.setContent(TextContent(
                                        text = root.context.keyToString("sec", R.string.sec),
                                        spec = WorkoutAppearance.summary.unit,
                                        color = Colors.fg.primary))

                                tvTimeSec.toggleVisibility(true)
                                tvTimeSecSuffix.toggleVisibility(true)
                            }
                        }
                    } else if (cardioCardDetailCell.timeSuffix == root.context.getString(R.string.cals)) {
                        // %,d adds the locale's grouping separators, so 12345 reads 12,345 in an
                        // English locale.
                        time.setContent(
                            TextContent(
                                text = String.format("%,d", cardioCardDetailCell.time),
                                spec = WorkoutAppearance.summary.number,
                                color = Colors.fg.primary
                            )
                        )
                    } else {
                        time.setContent(
                            TextContent(
                                text = cardioCardDetailCell.time?.roundTo(1).toString(),
                                spec = WorkoutAppearance.summary.number,
                                color = Colors.fg.primary
                            )
                        )
                    }
                }
                    ?: let {
                        // In the fallback for a null time, a null distance counts as 0.0, so
                        // distance is shown only when positive, and the value and suffix views
                        // keep the visible state from the reset.
                        if (cardioCardDetailCell.distance ?: 0.0 > 0.0) {
                            time.setContent(
                                TextContent(
                                    text = cardioCardDetailCell.distance?.format(1),
                                    spec = WorkoutAppearance.summary.number,
                                    color = Colors.fg.primary
                                )
                            )
                        } else {
                            // Speed pace shows at most one decimal, so 6.0 reads 6 and 6.37 reads
                            // 6.4. A null pace leaves the old text in place, but the value view is
                            // hidden just below.
                            cardioCardDetailCell.speedPace?.let { speedPace ->
                                val formatter = DecimalFormat("0.#")
                                time.setContent(
                                    TextContent(
                                        text = formatter.format(speedPace),
                                        spec = WorkoutAppearance.summary.number,
                                        color = Colors.fg.primary
                                    )
                                )
                            }

                            time.toggleVisibility(cardioCardDetailCell.speedPace != null)
                            // The suffix needs both a pace and a non-empty suffix, so an empty or
                            // missing unit leaves no stray label.
                            timeSuffix.toggleVisibility(
                                cardioCardDetailCell.speedPace != null && !cardioCardDetailCell.timeSuffix.isNullOrEmpty()
                            )
                        }
                    }

                slash.setContent(
                    TextContent(
                        text = root.context.getString(R.string.slash_text),
                        spec = WorkoutAppearance.summary.number,
                        color = Colors.fg.primary
                    )
                )
                // The slash separates time from heart rate, so it needs both. With distance or
                // pace in the value slot, the heart rate shows without it.
                slash.toggleVisibility(!cardioCardDetailCell.heartRate.isNullOrEmpty() && cardioCardDetailCell.time != null)
                heartRate.toggleVisibility(!cardioCardDetailCell.heartRate.isNullOrEmpty())
                heartRateSuffix.toggleVisibility(!cardioCardDetailCell.heartRate.isNullOrEmpty())
                // The suffix text is set on every bind, even when the time was null. Only the
                // speed branch may hide it again after it is shown at the start of bind.
                timeSuffix.setContent(TextContent(cardioCardDetailCell.timeSuffix, style= WorkoutAppearance.summary.unit,color =Colors.fg.primary))
                // Text is set even for an empty heart rate, because the visibility lines above
                // already hide both heart rate views in that case.
                heartRate.setContent(
                    TextContent(text =cardioCardDetailCell.heartRate,
                        spec = WorkoutAppearance.summary.number,
                        color = Colors.fg.primary)
                )
                heartRateSuffix.setContent(TextContent(cardioCardDetailCell.heartSuffix, spec = WorkoutAppearance.summary.unit,
                                                       color = Colors.fg.primary))
                // INVISIBLE rather than GONE keeps the bar's space, and both branches assign
                // visibility because holders are recycled.
                if (cardioCardDetailCell.hideVerticalBar) {
                    vVerticalBar.visibility = View.INVISIBLE
                } else {
                    vVerticalBar.visibility = View.VISIBLE
                }

            }
        }
    }
}
