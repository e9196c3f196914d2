/*
 * Binds a list of StatsActivityModel items into a RecyclerView grid of activity stat cards, one
 * card per item. onBindViewHolder hands each item to StatsActivityViewHolder.bindView. bindView
 * picks a per-type helper for the headline number and target text, then computes a compliance
 * percentage from completed over total, which drives the percentage text, the status tag and the
 * progress bar. Each helper returns a pair of number contents and info content, and branches on
 * whether total is exactly zero. Card clicks are wired only for items that have a type, and they
 * pass the adapter's cell and that type onward.
 */
package com.seltafen.fitness.ui.progress.adapter

import android.content.res.ColorStateList
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsActivityGridBinding
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.StatsActivityModel
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.stringifyToThousands
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.support.extension.toDecimalOrIntString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.getStatsNumberTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.util.ActivityViewType
import com.seltafen.repository.util.HomeViewType
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * Holds a fixed item list, so the item count only changes if a new adapter is built; cell and
 * onCellClick are read by the holders when they wire card clicks.
 */
class StatsActivityGridAdapter(
    private val itemList: List<StatsActivityModel>,
    val cell: Cell,
    val onCellClick: (Cell, ActivityViewType) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every viewType gets the same layout and holder type, which is what makes the cast in
     * onBindViewHolder hold; passing false leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_stats_activity_grid, parent, false)
        return StatsActivityViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * position comes from RecyclerView and stays below getItemCount, so indexing itemList directly
     * is within range.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemModel = itemList[position]
        (viewHolder as StatsActivityViewHolder).bindView(itemModel)
    }

    /**
     * Declared inner so bindView can reach the enclosing adapter through
     * this@StatsActivityGridAdapter; the binding defaults to one bound to the same itemView passed
     * to the base holder.
     */
    inner class StatsActivityViewHolder(
        itemView: View,
        private val binding: CellStatsActivityGridBinding = CellStatsActivityGridBinding.bind(itemView),
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each call rewrites the card fully because holders are recycled: colors, title, value,
         * target, compliance, status and progress are all set again from the given item.
         */
        fun bindView(item: StatsActivityModel) {
            with(binding) {
                root.setCardBackgroundColor(Colors.bg.card)
                root.setShadow(Shadows.large)

                // An item with no type gets an empty title rather than a placeholder.
                tvTitle.setContent(
                    TextContent(
                        item.type?.displayString ?: "",
                        StatsCardAppearance.current.cardTitleFont,
                        Colors.fg.primary,
                    ),
                )
                tvActivityComplianceLabel.setContents(StatsCardAppearance.current.infoAtts(root.context.getString(R.string.compliance)))
                // Steps, flights, move minutes, distance and energy each go through their own
                // helper, and the helper's pair is unpacked the same way in each branch. A null
                // type falls back to raw completed and total strings, and it does not pass
                // tvActivityFrom to Visibility.
                when (item.type) {
                    ActivityViewType.STEPS -> {
                        val (numbersAtts, infoAtts) = getStepsInfo(root, item)

                        // The helper's info text decides whether tvActivityFrom is passed to
                        // Visibility as shown or hidden.
                        Visibility(infoAtts.text.isNullOrEmpty().not(), tvActivityFrom)
                        tvActivityValue.setContents(*numbersAtts.toTypedArray())
                        tvActivityFrom.setContent(infoAtts)
                    }
                    ActivityViewType.FLIGHTS_CLIMBED -> {
                        val (numbersAtts, infoAtts) = getFlightsInfo(root, item)

                        Visibility(infoAtts.text.isNullOrEmpty().not(), tvActivityFrom)
                        tvActivityValue.setContents(*numbersAtts.toTypedArray())
                        tvActivityFrom.setContent(infoAtts)
                    }
                    ActivityViewType.MOVE_MINUTES -> {
                        val (numbersAtts, infoAtts) = getMoveMinutesInfo(root, item)

                        Visibility(infoAtts.text.isNullOrEmpty().not(), tvActivityFrom)
                        tvActivityValue.setContents(*numbersAtts.toTypedArray())
                        tvActivityFrom.setContent(infoAtts)
                    }
                    ActivityViewType.DISTANCE_TRAVELLED -> {
                        val (numbersAtts, infoAtts) = getDistanceInfo(root, item)

                        Visibility(infoAtts.text.isNullOrEmpty().not(), tvActivityFrom)
                        tvActivityValue.setContents(*numbersAtts.toTypedArray())
                        tvActivityFrom.setContent(infoAtts)
                    }
                    ActivityViewType.ENERGY_BURNED -> {
                        val (numbersAtts, infoAtts) = getEnergyInfo(root, item)

                        Visibility(infoAtts.text.isNullOrEmpty().not(), tvActivityFrom)
                        tvActivityValue.setContents(*numbersAtts.toTypedArray())
                        tvActivityFrom.setContent(infoAtts)
                    }
                    null -> {
                        // completed.toString() keeps the Double form, so for example 42.0 goes to
                        // checkZeroProgress as "42.0" before it is displayed.
                        tvActivityValue.setContent(
                            StatsCardAppearance.current.numberAtts(
                                ProgressUtils.checkZeroProgress(item.completed.toString()),
                            ),
                        )
                        tvActivityFrom.setContent(
                            StatsCardAppearance.current.unitAtts(
                                root.context.getString(
                                    R.string.activity_daily_average,
                                    item.total.toString(),
                                    "",
                                ),
                            ),
                        )
                    }
                }

                // -1 marks a missing target
                val value = if (item.total > 0.0) item.completed / item.total * 100 else -1.0
                // For example, completed 7500 over total 10000 gives 75.0 before
                // checkMaxCompliance. With total at 0 or below, value is -1.0 before the check.
                val formattedValue = ProgressUtils.checkMaxCompliance(value)
                val localizedString =
                    if (formattedValue == -1.0) {
                        itemView.context.getString(R.string.summary_dash)
                    } else {
                        itemView.context.getString(R.string.percentage, ProgressUtils.checkZeroProgress(formattedValue))
                    }

                // The localized percentage is split around "%" into styled number contents.
                tvActivityCompliance.setContents(*localizedString.getStatsNumberTextContent("%").toTypedArray())

                // A checked value of zero or less hides the status tag, the compliance number and
                // its label together, so a 0% day shows no compliance row.
                if (formattedValue <= 0) {
                    Visibility(false, tvStatus, tvActivityCompliance, tvActivityComplianceLabel)
                } else {
                    // The rounded percentage, the activity home type, whether the dark theme is
                    // active and the dark foreground color go to getStatsStatusTextColor, whose
                    // pair supplies the tag text (first) and its color (second).
                    val textData =
                        ProgressUtils.getStatsStatusTextColor(
                            formattedValue.roundToInt(),
                            HomeViewType.ACTIVITY,
                            Theme.style == Theme.Style.Dark,
                            Colors.fg.dark,
                        )

                    // When textData is null, these three views are not passed to Visibility here,
                    // so they keep the visibility left by an earlier binding of this holder.
                    textData?.let {
                        Visibility(true, tvStatus, tvActivityCompliance, tvActivityComplianceLabel)
                        tvStatus.setContent(TextContent(textData.first, StatsCardAppearance.current.tagFont, textData.second))
                        tvStatus.backgroundTintList = ColorStateList.valueOf(Colors.bg.translucent)
                    }
                }

                activityProgress.setup(progressColor = Colors.tints.activity)
                // The bar's visibility follows the same total > 0.0 test used for value, so the -1
                // that setProgress receives with no target goes only to a bar passed as hidden.
                Visibility(item.total > 0.0, activityProgress)
                @Suppress("DEPRECATION")
                activityProgress.setProgress(formattedValue.roundToInt())

                // Only typed items get a click listener; it is built from this adapter and the
                // non-null type.
                item.type?.let {
                    root.setSafeOnClickListener(StatsActivityGridAdapterStatsActivityViewHolderBindViewClosure1x2x1(this@StatsActivityGridAdapter, it))
                }
            }
        }

        /**
         * The number is completed truncated to an Int and made comma-readable. When total is
         * exactly 0.0, the list holds only the number. Otherwise it adds the localized target,
         * made from total rounded to an Int and passed through stringifyToThousands.
         */
        private fun getStepsInfo(
            itemView: View,
            item: StatsActivityModel,
        ): Pair<List<TextContent>, TextContent> {
            // The exact 0.0 comparison means a negative total takes the target branch here, even
            // though bindView treats it as missing.
            if (item.total == 0.0) {
                return Pair(
                    listOf(
                        StatsCardAppearance.current.numberAtts(
                            ProgressUtils.checkZeroProgress(item.completed.toInt().toCommaReadableValue()),
                        ),
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            } else {
                // The second format argument is empty because steps carry no unit word.
                val localizedString =
                    itemView.context.getString(
                        R.string.activity_daily_average,
                        item.total.roundToInt().stringifyToThousands(),
                        "",
                    )

                return Pair(
                    listOf(
                        StatsCardAppearance.current.numberAtts(
                            ProgressUtils.checkZeroProgress(item.completed.toInt().toCommaReadableValue()),
                        ),
                        StatsCardAppearance.current.unitAtts(localizedString),
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            }
        }

        /**
         * Flights and move minutes share the same shape: the completed count truncated to an Int,
         * and with a target a " / N" suffix where N is total truncated, so 12.7 shows as " / 12".
         */
        private fun getFlightsInfo(
            itemView: View,
            item: StatsActivityModel,
        ): Pair<List<TextContent>, TextContent> {
            if (item.total == 0.0) {
                return Pair(
                    listOf(StatsCardAppearance.current.numberAtts(ProgressUtils.checkZeroProgress(item.completed.toInt().toString()))),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            } else {
                return Pair(
                    listOf(
                        StatsCardAppearance.current.numberAtts(
                            ProgressUtils.checkZeroProgress(item.completed.toInt().toString()),
                        ),
                        StatsCardAppearance.current.unitAtts(SpannableString(" / ${item.total.toInt()}")),
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            }
        }

        /**
         * Same layout as getFlightsInfo; no localized unit word is added to the count or the
         * target.
         */
        private fun getMoveMinutesInfo(
            itemView: View,
            item: StatsActivityModel,
        ): Pair<List<TextContent>, TextContent> {
            if (item.total == 0.0) {
                return Pair(
                    listOf(StatsCardAppearance.current.numberAtts(ProgressUtils.checkZeroProgress(item.completed.toInt().toString()))),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            } else {
                return Pair(
                    listOf(
                        StatsCardAppearance.current.numberAtts(
                            ProgressUtils.checkZeroProgress(item.completed.toInt().toString()),
                        ),
                        StatsCardAppearance.current.unitAtts(SpannableString(" / ${item.total.toInt()}")),
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            }
        }

        /**
         * With no target, the number and the localized cals word are joined with a space into one
         * string. getStatsNumberTextContent then splits that string on " " into the returned
         * contents.
         */
        private fun getEnergyInfo(
            itemView: View,
            item: StatsActivityModel,
        ): Pair<List<TextContent>, TextContent> {
            if (item.total == 0.0) {
                val localizedString = itemView.context.getString(R.string.cals)

                return Pair(
                    "${ProgressUtils.checkZeroProgress(item.completed.toInt().toCommaReadableValue())} $localizedString".getStatsNumberTextContent(
                        " ",
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            } else {
                // With a target, the count and the target stay separate contents. The target is
                // formatted through activity_daily_average with total rounded, passed through
                // stringifyToThousands, and the cals word as the second argument.
                return Pair(
                    listOf(
                        StatsCardAppearance.current.numberAtts(
                            ProgressUtils.checkZeroProgress(
                                item.completed.toInt().toCommaReadableValue(),
                            ),
                        ),
                        StatsCardAppearance.current.unitAtts(
                            itemView.context.getString(
                                R.string.activity_daily_average,
                                item.total.roundToInt().stringifyToThousands(),
                                itemView.context.getString(R.string.cals),
                            ),
                        ),
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            }
        }

        /**
         * completed is passed through localUnit("distance") and formatted to one decimal place
         * with HALF_UP rounding. The unit label comes from "distance".localUnit(), so the value
         * and the label are taken through the same localUnit key.
         */
        private fun getDistanceInfo(
            itemView: View,
            item: StatsActivityModel,
        ): Pair<List<TextContent>, TextContent> {
            if (item.total == 0.0) {
                return Pair(
                    "${ProgressUtils.checkZeroProgress((item.completed.toDouble().localUnit("distance")).format(1, RoundingMode.HALF_UP))} ${"distance".localUnit()}".getStatsNumberTextContent(
                        " ",
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            } else {
                // The target uses toDecimalOrIntString instead of the fixed one-decimal format
                // used for the completed value.
                return Pair(
                    listOf(
                        StatsCardAppearance.current.numberAtts(
                            ProgressUtils.checkZeroProgress(
                                (item.completed.toDouble().localUnit("distance")).format(
                                    1,
                                    RoundingMode.HALF_UP,
                                ),
                            ),
                        ),
                        StatsCardAppearance.current.unitAtts(
                            itemView.context.getString(
                                R.string.activity_daily_average,
                                item.total.localUnit("distance").toDecimalOrIntString(),
                                "distance".localUnit(),
                            ),
                        ),
                    ),
                    StatsCardAppearance.current.infoAtts(itemView.context.getString(R.string.daily_avg)),
                )
            }
        }

    }
}
