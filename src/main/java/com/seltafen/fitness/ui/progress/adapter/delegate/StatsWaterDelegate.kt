/*
 * Renders the water card of the progress stats list. The delegate claims StatsWaterCell items,
 * inflates the card layout and hands each item to its view holder. The holder fills in the title,
 * the daily average, the compliance text, a status tag and a progress bar. Compliance is completed
 * water over the goal as a percentage, with -1.0 standing for a missing goal. A tap on the card
 * passes the item to onCellClick.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsWaterBinding
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.ProgressUtils.checkMaxCompliance
import com.seltafen.fitness.modules.progress.ProgressUtils.checkZeroProgress
import com.seltafen.fitness.modules.progress.cell.StatsWaterCell
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.getStatsNumberTextContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.util.HomeViewType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

class StatsWaterDelegate(
    val onCellClick: (Cell) -> Unit,
    statsRangeType: StatsRangeType,
) :
    AbsListItemAdapterDelegate<StatsWaterCell, Cell, StatsWaterDelegate.StatsWaterViewHolder>() {

    /**
     * Only StatsWaterCell items are drawn here; any other Cell type in the same list is left for
     * the adapter's other delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is StatsWaterCell

    /**
     * Each new holder gets a lambda that forwards to onCellClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        StatsWaterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_stats_water, parent, false)
        ) {
            onCellClick(it)
        }

    override fun onBindViewHolder(
        item: StatsWaterCell,
        holderStats: StatsWaterViewHolder,
        payloads: MutableList<Any>,
    ) {
        // Payloads are ignored, so every bind redraws the whole card.
        holderStats.bind(item)
    }

    inner class StatsWaterViewHolder(itemView: View, private val onClick: (Cell) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: StatsWaterCell) {
            // The binding is rebuilt from itemView on every bind rather than kept in the holder.
            CellStatsWaterBinding.bind(itemView).apply {
                root.setCardBackgroundColor(Colors.bg.card)
                root.setShadow(Shadows.large)

                tvWaterCount.setContents(
                    StatsCardAppearance.current.infoAtts(root.context.getString(R.string.daily_avg))
                )
                tvWaterComplianceLabel.setContents(
                    StatsCardAppearance.current.infoAtts(
                        root.context.getString(
                            R.string.compliance
                        )
                    )
                )
                tvTitle.setContent(
                    TextContent(
                        root.context.getString(R.string.water),
                        StatsCardAppearance.current.cardTitleFont,
                        Colors.fg.primary
                    )
                )
                tvWaterCompleteCount.setContents(*getWaterAvg(itemView, item).toTypedArray())
                val compliance = getCompliance(itemView, item)
                val percentage: Double
                val progressText: List<TextContent>
                percentage = compliance.first
                progressText = compliance.second
                tvWaterCompliance.setContents(*progressText.toTypedArray())
                // Non-positive values, including the -1.0 no-goal marker, hide the status tag and
                // both compliance views.
                if (percentage <= 0.0) {
                    Visibility(false, tvStatus, tvWaterCompliance, tvWaterComplianceLabel)
                } else {
                    val statusTextColor =
                        ProgressUtils.getStatsStatusTextColor(
                            percentage.roundToInt(),
                            HomeViewType.WATER,
                            Theme.style == Theme.Style.Dark,
                            Colors.fg.dark
                        )
                    // On a null result nothing is made visible or hidden here, so recycled views
                    // keep whatever visibility an earlier bind left them with.
                    if (statusTextColor != null) {
                        Visibility(true, tvStatus, tvWaterCompliance, tvWaterComplianceLabel)
                        tvStatus.setContent(
                            TextContent(
                                statusTextColor.first,
                                StatsCardAppearance.current.tagFont,
                                statusTextColor.second
                            )
                        )
                        tvStatus.backgroundTintList =
                            ColorStateList.valueOf(Colors.bg.translucent)
                    }
                }
                pbWater.setup(
                    progressColor = Colors.tints.water
                )
                // The bar takes the rounded percentage, e.g. 1500 of 2000 gives 75.0 and a
                // progress of 75.
                pbWater.progress = percentage.roundToInt()
                // As an inner class, the holder reaches the delegate's onCellClick directly.
                root.setSafeOnClickListener { onCellClick(item) }
            }


        }

        private fun getWaterAvg(itemView: View, item: StatsWaterCell): List<TextContent> {
            // The completed amount is converted to the local unit, formatted, and then passed
            // through checkZeroProgress.
            var display = localUnit(item.completedWater.toDouble(), "water").format()
                .let { checkZeroProgress(it) }
            // A display that round-trips through Int, such as "2000", is reformatted as an Int; a
            // value like "1.5" fails the round trip and stays as it is.
            if (display.toIntOrNull().toString() == display) {
                display = display.toIntOrNull()?.format() ?: display
            }
            // A goal of 0 picks the no-goal string, which carries only the average and the unit;
            // otherwise the goal is converted to the local unit too.
            val label =
                if (item.waterGoal == 0)
                    itemView.context.getString(
                        R.string.water_avg_no_goal,
                        display,
                        localUnit("water")
                    )
                else
                    itemView.context.getString(
                        R.string.water_avg,
                        display,
                        localUnit(item.waterGoal.toDouble(), "water").format(),
                        localUnit("water")
                    )
            // The label is split for number styling at "/" when the goal form is used, and at a
            // space otherwise.
            return if (label.contains("/"))
                label.getStatsNumberTextContent("/")
            else
                label.getStatsNumberTextContent(" ")
        }

        private fun getCompliance(itemView: View, item: StatsWaterCell): Pair<Double, List<TextContent>> {
            // For example, 1500 completed against a 2000 goal gives 75.0. A goal of zero or below
            // yields -1.0 before checkMaxCompliance is applied.
            val compliance =
                checkMaxCompliance(
                    if (item.waterGoal > 0)
                        (item.completedWater.toDouble() / item.waterGoal * 100)
                    else -1.0
                )
            // A result of exactly -1.0 shows the dash string instead of a percentage.
            val display: String = if (compliance == -1.0) itemView.context.getString(R.string.summary_dash)
            else itemView.context.getString(R.string.percentage, compliance.checkZeroProgress())
            // The raw compliance is returned alongside the text, so bind can drive both visibility
            // and progress from one value.
            return Pair(compliance, display.getStatsNumberTextContent("%"))
        }
    }
}
