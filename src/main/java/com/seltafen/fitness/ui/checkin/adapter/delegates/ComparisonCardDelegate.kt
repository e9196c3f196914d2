/*
 * Renders a measurement comparison card for each MeasurementCardCell in a RecyclerView list of
 * cells, through a delegate from the adapterdelegates4 DSL. Each bind fills the title, converts
 * the left and right values to the local unit and formats them, and works out the change from left
 * to right. That change decides the variation text and which arrow drawable is shown, and the
 * arrow is tinted to match the text colour. A tap on the card passes the bound measurement model
 * to the supplied listener.
 */
package com.seltafen.fitness.ui.checkin.adapter.delegates

import android.content.res.ColorStateList
import androidx.core.widget.TextViewCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemComparisonCardBinding
import com.seltafen.fitness.modules.checkin.delegate.MeasurementCardCell
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.ComparisonMeasurementAdapter
import com.seltafen.fitness.ui.progress.MeasurementsUtil
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import kotlin.math.roundToInt

/**
 * The listener is captured once and called on every card tap with the model of the item bound at
 * that moment.
 */
fun comparisonCardDelegate(clickListener: ComparisonMeasurementAdapter.CellClickListener): AdapterDelegate<List<Cell>> {
    // The predicate claims only MeasurementCardCell items, so other Cell types in the same list go
    // to other delegates.
    return adapterDelegateLayoutContainer<MeasurementCardCell, Cell>(
        R.layout.item_comparison_card,
        on = { measurementData: Cell, _: List<Cell>, _: Int -> measurementData is MeasurementCardCell }
    ) {
        // The binding is created once per view holder and reused for every item that holder is
        // later recycled to show.
        val binding = ItemComparisonCardBinding.bind(itemView)
        // Runs on every bind, so each view is written on every path to clear anything left over
        // from the previous item.
        bind {
            binding.root.setCardBackgroundColor(Colors.bg.card)

            binding.root.setShadow(Shadows.small)


            binding.tvTitle.setContent(
                TextContent(
                    item.measurementValueModel.name ?: "-",
                    StatsCardAppearance.current.cardTitleFont.font,
                    Colors.fg.primary
                )
            )


            // A null value1 shows "-". Otherwise the value is converted using the lowercased
            // unitType name and then formatted.
            binding.tvValueLeft.setContent(
                TextContent(
                    if(item.measurementValueModel.value1 == null) "-" else NumberFormatter.formatNumber(item.measurementValueModel.value1?.localUnit(item.measurementValueModel.unitType.toString().lowercase()) ?: 0.0),
                    StatsCardAppearance.current.numberFont,
                    StatsCardAppearance.current.titleColor()
                )
            )
            // Both sides show the same unit label because the two values share one unitType.
            binding.tvUnitLeft.setContent(
                TextContent(
                    item.measurementValueModel.unitType.unit,
                    StatsCardAppearance.current.unitFont,
                    StatsCardAppearance.current.titleColor()
                )
            )

            binding.tvValueRight.setContent(
                TextContent(
                    if(item.measurementValueModel.value2 == null) "-" else NumberFormatter.formatNumber(item.measurementValueModel.value2?.localUnit(item.measurementValueModel.unitType.toString().lowercase()) ?: 0.0),
                    StatsCardAppearance.current.numberFont,
                    StatsCardAppearance.current.titleColor()
                )
            )
            binding.tvUnitRight.setContent(
                TextContent(
                    item.measurementValueModel.unitType.unit,
                    StatsCardAppearance.current.unitFont,
                    StatsCardAppearance.current.titleColor()
                )
            )


            // A variation is shown only when both values exist. Otherwise the text and arrow are
            // cleared in the else branch.
            if(item.measurementValueModel.value1 != null && item.measurementValueModel.value2 != null){

                val value1 = item.measurementValueModel.value1?.localUnit(item.measurementValueModel.unitType.toString().lowercase()) ?: 0.0
                val value2 = item.measurementValueModel.value2?.localUnit(item.measurementValueModel.unitType.toString().lowercase()) ?: 0.0

                // Positive when the right value is larger. For example, value1 80.0 and value2
                // 82.46 give 2.46.
                val subtract = value2 - value1

                // round to two decimals, then format to one before comparing with zero
                val roundOf = String.format("%.1f", (subtract * 100.0).roundToInt() / 100.0)
                // Tracing 2.46: 246 / 100.0 is 2.46, and "%.1f" gives "2.5", which is parsed back
                // here. A small change such as 0.04 becomes "0.0" and so counts as zero below.
                val displayValue = roundOf.localeDouble()

                // A change that rounds to zero shows "0" with the neutral arrow drawable.
                if(displayValue == 0.0){
                    binding.tvVariation.setContent(
                        TextContent(
                            "0",
                            StatsCardAppearance.compareChangeFont,
                            MeasurementsUtil.progressBarColor
                        )
                    )

                    val normalArrow = binding.root.resources.getDrawable(R.drawable.drawable_normal_arrow)
                    binding.tvVariation.setCompoundDrawablesWithIntrinsicBounds(null, normalArrow, null, null)

                }

                // A positive change gets a "+ " prefix and one decimal, for example "+ 2.5", with
                // the up-arrow drawable.
                if(displayValue > 0.0){
                    binding.tvVariation.setContent(
                        TextContent(
                            "+ ${displayValue.format(1)}",
                            StatsCardAppearance.compareChangeFont,
                            MeasurementsUtil.progressBarColor
                        )
                    )

                    val arrowDown = binding.root.resources.getDrawable(com.seltafen.fitness.ui.R.drawable.drawable_up_arrow)
                    binding.tvVariation.setCompoundDrawablesWithIntrinsicBounds(null, arrowDown, null, null)
                }else if(displayValue < 0.0) {
                    // A negative value already carries its minus sign when formatted, so -1.3
                    // shows as "-1.3" with the down-arrow drawable.
                    binding.tvVariation.setContent(
                        TextContent(
                            displayValue.format(1),
                            StatsCardAppearance.compareChangeFont,
                            MeasurementsUtil.progressBarColor
                        )
                    )
                    val arrowUp = binding.root.resources.getDrawable(com.seltafen.fitness.ui.R.drawable.drawable_down_arrow)
                    binding.tvVariation.setCompoundDrawablesWithIntrinsicBounds(null, arrowUp, null, null)
                }
            }else{
                binding.tvVariation.setContent(
                    TextContent(
                        "",
                        StatsCardAppearance.compareChangeFont,
                        MeasurementsUtil.progressBarColor
                    )
                )
                // Removes any arrow a recycled holder kept from an earlier item that had both
                // values.
                binding.tvVariation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            // Applied after the drawable is chosen, so the arrow takes the same colour as the
            // variation text.
            TextViewCompat.setCompoundDrawableTintList(binding.tvVariation, ColorStateList.valueOf(MeasurementsUtil.progressBarColor))

            // The listener is set again on each bind so a tap reports the item shown now, not an
            // earlier one.
            binding.root.setOnClickListener {
                clickListener.onCellClick(item.measurementValueModel)
            }
        }
    }
}
