/*
 * Renders a workout statistics card for each StatsWorkoutCell in a RecyclerView list. The adapter
 * picks this delegate by cell type, inflates the card layout once per holder, and calls bind on
 * every bind. bind fills in the card: completed workouts against the goal, a compliance percentage
 * with a progress bar and status tag, and the daily duration and calorie figures. Private helpers
 * turn the cell's numbers into lists of styled TextContent spans, which are spread into
 * setContents. Tapping the card passes the cell back through onCellClick.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsWorkoutBinding
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.StatsWorkoutCell
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.getStatsNumberSubTextContent
import com.seltafen.fitness.theme.getStatsNumberTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.util.HomeViewType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlin.math.roundToInt

/**
 * Delegate for StatsWorkoutCell items inside a list of Cell.
 */
class StatsWorkoutDelegate(
    private val onCellClick: ((Cell) -> Unit),
    val statsRangeType: StatsRangeType
) :
    AbsListItemAdapterDelegate<StatsWorkoutCell, Cell, StatsWorkoutDelegate.StatsWorkoutViewHolder>() {

    /**
     * The layout is inflated with attachToRoot false, so the RecyclerView can attach the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): StatsWorkoutViewHolder {
        return StatsWorkoutViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_stats_workout, parent, false),
            onCellClick
        )
    }

    /**
     * Matches on the item's runtime type alone; the list and position are not consulted.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is StatsWorkoutCell
    }

    /**
     * Payloads are ignored, so every bind, partial updates included, redraws the whole card
     * through bind.
     */
    override fun onBindViewHolder(
        item: StatsWorkoutCell,
        holderStats: StatsWorkoutViewHolder,
        payloads: MutableList<Any>
    ) {
        holderStats.bind(item)
    }

    /**
     * Receives the same onCellClick function passed in by onCreateViewHolder.
     */
    inner class StatsWorkoutViewHolder(itemView: View, private val onClick: ((Cell) -> Unit)) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: StatsWorkoutCell) {
            // The binding is created from itemView on every call rather than kept in the holder,
            // so each bind looks up its views again.
            with(CellStatsWorkoutBinding.bind(itemView)) {
                root.setCardBackgroundColor(Colors.bg.card)
                root.setShadow(Shadows.large)
                divider.setBackgroundColor(Colors.strokes.regular)
                tvWorkoutCount.setContents(StatsCardAppearance.current.infoAtts(root.context.getString(R.string.total_completed)))
                tvWorkoutComplianceLabel.setContents(StatsCardAppearance.current.infoAtts(root.context.getString(R.string.compliance)))
                tvTitle.setContent(
                    TextContent(
                        root.context.getString(com.seltafen.fitness.ui.R.string.workout),
                        StatsCardAppearance.current.cardTitleFont,
                        Colors.fg.primary
                    )
                )

                // The span list is spread into setContents' vararg parameter.
                tvWorkoutCompleteCount.setContents(* getWorkoutCount(itemView, item).toTypedArray())
                // The first value is the compliance percentage, or -1.0 when there is no goal; the
                // second is its display text.
                val (workoutCompliance, workoutComplianceText) = getCompliance(
                    itemView,
                    item
                )

                tvWorkoutCompliance.setContents(* workoutComplianceText.toTypedArray())
                // Covers both no goal (-1.0) and zero compliance: the status tag, the value and
                // its label are all hidden.
                if (workoutCompliance <= 0) {
                    Visibility(
                        false,
                        tvStatus,
                        tvWorkoutCompliance,
                        tvWorkoutComplianceLabel
                    )
                } else {
                    // The status is shown only when this returns non-null. The returned pair's
                    // first value is used as the tag text and its second as the text color.
                    ProgressUtils.getStatsStatusTextColor(
                        workoutCompliance.roundToInt(),
                        HomeViewType.WORKOUT,
                        Theme.style == Theme.Style.Dark,
                        Colors.fg.dark
                    )
                        ?.let { status ->
                            Visibility(
                                true,
                                tvStatus,
                                tvWorkoutCompliance,
                                tvWorkoutComplianceLabel
                            )
                            // Uses the status color chosen above, over a translucent background
                            // tint.
                            tvStatus.setContent(
                                TextContent(
                                    status.first,
                                    StatsCardAppearance.current.tagFont,
                                    status.second
                                )
                            )

                            tvStatus.backgroundTintList =
                                ColorStateList.valueOf(Colors.bg.translucent)
                        }

                }
                // The bar is refreshed on every bind, including when compliance is -1.0, which
                // rounds to -1.
                pbWorkout.setup(progressColor = Colors.tints.workout)
                pbWorkout.setProgress(workoutCompliance.roundToInt())

                tvWorkoutCalAvg.setContents(
                    StatsCardAppearance.current.subTitleAtts(
                        root.context.getString(
                            R.string.energy
                        )
                    )
                )

                tvWorkoutDailyAvg.setContents(
                    StatsCardAppearance.current.subTitleAtts(
                        root.context.getString(
                            R.string.duration
                        )
                    )
                )
                tvWorkoutDailyAvgMin.setContents(* getDuration(itemView, item).toTypedArray())
                tvWorkoutCalAvgValue.setContents(* getCalories(itemView, item).toTypedArray())
                root.setSafeOnClickListener { onCellClick.invoke(item) }
            }
        }

        /**
         * Builds the duration spans in one of three ways: a dash for zero, an under-a-minute text
         * for values below 60, and an hour or minute breakdown otherwise. In each case the value
         * is truncated to an Int before it is checked.
         */
        private fun getDuration(itemView: View, item: StatsWorkoutCell) =
            when {
                // The trailing space stays in the dash text passed to the number style.
                item.completedDuration.toInt() == 0 -> listOf(
                    StatsCardAppearance.current.subNumberAtts(
                        itemView.context.getString(
                            R.string.summary_dash
                        ) + " "
                    )
                )
                // The combined text is cut at its first space. Everything before that space is
                // styled as the number and the rest, per day included, as the unit.
                item.completedDuration.toInt() < 60 -> {
                    val text =
                        "${itemView.context.getString(R.string.stats_duration_less_than_min)} ${
                            itemView.context.getString(
                                com.seltafen.fitness.ui.R.string.per_day
                            )
                        }"
                    listOf(
                        StatsCardAppearance.current.subNumberAtts(
                            text.substring(
                                0,
                                text.indexOf(" ")
                            ).trim()
                        ),
                        StatsCardAppearance.current.subUnitAtts(
                            text.substring(text.indexOf(" "), text.length).trim()
                        )
                    )
                }
                else -> {
                    // The formatted duration is split on colons, and the number of colons decides
                    // whether an hour field is present.
                    val duration = getMinuteSecond(item.completedDuration.toInt())
                    val valuesArray = duration.split(":")
                    when {
                        // Two or more colons mean an hour field comes first. For example,
                        // "1:05:20" gives xHr "1" and yMin "5".
                        duration.count { s -> s == ':' } > 1 -> {
                            val xHr = valuesArray.getOrNull(0) ?: "0"
                            // Going through Int and back drops leading zeros, so "05" becomes "5"
                            // and "00" becomes "0". A field that is not a number falls back to
                            // "0".
                            val yMin = valuesArray.getOrNull(1)?.toIntOrNull()?.toString() ?: "0"

                            val minutesText = yMin.replace("00", "0")
                            var xHrText = itemView.context.getString(R.string.hr_small)
                            var yMinText = itemView.context.getString(R.string.min_small)
                            val perDayText = "${
                                itemView.context.getString(
                                    com.seltafen.fitness.ui.R.string.per_day
                                )
                            }"

                            // With zero minutes only the hours are shown, using the full hour label
                            val hideMinutes = yMin.toIntOrNull()?.let {
                                // Any minutes above zero keep the minute spans and the short hour
                                // label.
                                if (it > 0) {
                                    false
                                } else {
                                    // With no minutes the hour label becomes the full form, plural
                                    // only when hours exceed one. For example, "2:00:10" shows "2"
                                    // with the hrs label, and "1:00:00" uses hr.
                                    xHrText = if (xHr.toIntOrNull()
                                            ?.let { xHr -> xHr > 1 } == true
                                    )
                                        itemView.context.getString(R.string.hrs) else itemView.context.getString(
                                        R.string.hr
                                    )
                                    true
                                }.apply {
                                    if (it == 1)
                                        yMinText = itemView.context.getString(R.string.min_small)
                                }
                            } ?: false

                            // Five spans are returned: hours, hour label, minutes, minute label
                            // and per day. The minute pair receives null when hideMinutes is true.
                            listOf(
                                StatsCardAppearance.current.subNumberAtts(xHr),
                                StatsCardAppearance.current.subUnitAtts(xHrText),
                                StatsCardAppearance.current.subNumberAtts(if (hideMinutes) null else minutesText),
                                StatsCardAppearance.current.subUnitAtts(if (hideMinutes) null else yMinText),
                                StatsCardAppearance.current.subUnitAtts(perDayText)
                            )
                        }
                        else -> {
                            // With at most one colon, the first field is taken as minutes.
                            val minutes = valuesArray.getOrNull(0) ?: "0"
                            // Leading zeros are kept here. For example, "05:30" shows "05" with
                            // the plural mins label because 5 > 1, while "01:10" uses the singular
                            // min label.
                            val minutesText = minutes.replace("00", "0")
                            listOf(
                                StatsCardAppearance.current.subNumberAtts(minutesText),
                                StatsCardAppearance.current.subUnitAtts(
                                    "${
                                        itemView.context.getString(
                                            if (minutes.toIntOrNull()
                                                    ?.let { min -> min > 1 } == true
                                            ) R.string.mins else R.string.min
                                        )
                                    }"
                                ),
                                StatsCardAppearance.current.subUnitAtts(
                                    "${
                                        itemView.context.getString(
                                            com.seltafen.fitness.ui.R.string.per_day
                                        )
                                    }"
                                )
                            )
                        }
                    }
                }
            }

        /**
         * A positive value gets the calories unit and per day appended. Zero or less shows only
         * the formatted number and a space. A fraction such as 0.4 still takes the first branch
         * but displays as 0 after toInt.
         */
        private fun getCalories(itemView: View, item: StatsWorkoutCell) = when {
            item.completedCalories > 0 -> ProgressUtils.checkZeroProgress(
                item.completedCalories.toInt().format()
            ) + " ${itemView.context.getString(R.string.cals)} ${
                itemView.context.getString(
                    com.seltafen.fitness.ui.R.string.per_day
                )
            }"
            else -> ProgressUtils.checkZeroProgress(
                item.completedCalories.toInt().format()
            ) + " "
        }.getStatsNumberSubTextContent(" ")

        /**
         * Compliance is completed divided by goal, times 100; for example, 3 of 4 gives 75.0. A
         * goal of zero or less yields -1.0 to avoid dividing by zero. The result then goes through
         * checkMaxCompliance.
         */
        private fun getCompliance(itemView: View, item: StatsWorkoutCell): Pair<Double, List<TextContent>> {
            val workoutCompliance = ProgressUtils.checkMaxCompliance(
                if (item.workoutGoal > 0)
                    (item.completedWorkout.toDouble() / item.workoutGoal) * 100
                else -1.0
            )
            // The dash is chosen only when the value returned by checkMaxCompliance equals -1.0
            // exactly. Any other value is formatted as a percentage.
            return Pair(
                workoutCompliance, if (workoutCompliance == -1.0) {
                    itemView.context.getString(R.string.summary_dash)
                } else {
                    itemView.context.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(workoutCompliance)
                    )
                }.getStatsNumberTextContent("%")
            )
        }

        /**
         * With a goal the text reads as completed over goal, for example 3 and 4; otherwise only
         * the completed count is shown. The "/" argument is passed through to
         * getStatsNumberTextContent.
         */
        private fun getWorkoutCount(itemView: View, item: StatsWorkoutCell) = if (item.workoutGoal > 0) {
            itemView.context.getString(
                R.string.value_by_value,
                ProgressUtils.checkZeroProgress(item.completedWorkout.toString()),
                item.workoutGoal.toString()
            )
        } else {
            ProgressUtils.checkZeroProgress(item.completedWorkout.toString())
        }.getStatsNumberTextContent("/")
    }

}
