/*
 * Renders one workout summary card in a RecyclerView built with adapterdelegates4. The adapter
 * routes each WorkoutStatsCell here, onCreateViewHolder inflates layout_workout_stats, and
 * onBindViewHolder hands the cell to the holder's bind. The holder sets up its two-tab strip once
 * in init. bind then rewrites date, duration, calories, heart rate, distance, speed, pace,
 * feedback and notes, using the cell's values to pick placeholders or hidden views. Tab and
 * feedback clicks go through closure objects that are given the delegate itself, which holds the
 * OnTabSelectListener.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutWorkoutStatsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.WorkoutFeedback
import com.seltafen.fitness.modules.workout.WorkoutStatsCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.getTimeInFormat
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.floatRoundTo
import com.seltafen.fitness.support.helper.date
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.WorkoutAppearance
import com.seltafen.fitness.theme.content
import com.seltafen.fitness.theme.contents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.workout.formatMinutesOfExercise
import com.seltafen.fitness.views.FDTab
import com.seltafen.repository.components.localUnit
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The listener stays on the delegate, and the holder passes the delegate instance, not the
 * listener, to each closure object it builds.
 */
class WorkoutStatsDelegate(internal val listener: OnTabSelectListener) :
    AbsListItemAdapterDelegate<WorkoutStatsCell, Cell, WorkoutStatsDelegate.WorkoutStatsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutStatsViewHolder =
        WorkoutStatsViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_workout_stats, parent, false)
        )

    /**
     * Only WorkoutStatsCell items are claimed, and the list and position are not consulted, so
     * every such cell in the list gets this layout.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is WorkoutStatsCell

    /**
     * Payloads are ignored, so even partial change notifications run a full bind of every field.
     */
    override fun onBindViewHolder(
        item: WorkoutStatsCell,
        holder: WorkoutStatsViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder is inner so that init and bind can hand this@WorkoutStatsDelegate to the closure
     * objects. The view binding is created once from itemView when the holder is built and is
     * reused on every rebind.
     */
    inner class WorkoutStatsViewHolder(
        itemView: View,
        private val layoutWorkoutStatsBinding: LayoutWorkoutStatsBinding = LayoutWorkoutStatsBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * This runs once per holder, not once per bind, so the tab strip keeps its items and
         * styling as the holder is recycled between cells. bind only decides whether the strip's
         * container shows.
         */
        init {
            layoutWorkoutStatsBinding.mcTabsContainer.cardElevation = 0f
            layoutWorkoutStatsBinding.mcTabsContainer.radius = dpToPixels(8f).toFloat()
            layoutWorkoutStatsBinding.mcTabsContainer.setCardBackgroundColor(Colors.bg.card)
            // Two tabs are added, with ids "exercises" and "logs", and each label comes from
            // keyToString with a string resource given alongside its key.
            layoutWorkoutStatsBinding.tabLayout.setItems(
                listOf(
                    FDTab("exercises", keyToString(layoutWorkoutStatsBinding.root.context, "exercisesTitle", com.seltafen.fitness.ui.R.string.exercisesTitle)),
                    FDTab("logs", keyToString(layoutWorkoutStatsBinding.root.context, "logTitle", com.seltafen.fitness.ui.R.string.logTitle))
                ),
                ButtonAppearance.current.tabBarConfig(),
                0,
                WorkoutStatsDelegateWorkoutStatsViewHolderClosure(this@WorkoutStatsDelegate)
            )
        }

        /**
         * Every view on the card is set again on each call because holders are recycled between
         * cells. Values of zero or below, nulls and blank text lead to dashes, fallback labels or
         * hidden views.
         */
        fun bind(stats: WorkoutStatsCell) {
            layoutWorkoutStatsBinding.apply {


                vHorizontalSep.setBackgroundColor(Colors.strokes.regular)
                vHorizontalSepDistance.setBackgroundColor(Colors.strokes.regular)
                layoutWorkoutStatsContainer.setCardBackgroundColor(Colors.bg.offPrimary)
                layoutWorkoutStatsContainer.cardElevation = 0f
                // The corner radius is Shadows.small.corner taken as dp and converted to pixels,
                // whereas the tab container in init uses a fixed 8dp.
                layoutWorkoutStatsContainer.radius = dpToPixels(Shadows.small.corner).toFloat()

                // The pattern gives a 12-hour time with an AM/PM marker, then day, short month and
                // year. A null date passes null text rather than a placeholder.
                tvWorkoutDate.content =
                    TextContent(
                        stats.date?.date()
                            ?.getTimeInFormat(" hh:mm aaa , dd MMM yyyy"),
                        Font.body.regular.font,
                        Colors.fg.primary
                    )

                // A null duration is formatted as 0.
                tvDurationValue.content =
                    TextContent(
                        (stats.duration ?: 0).formatMinutesOfExercise(),
                        WorkoutAppearance.summary.number2,
                        Colors.tints.workout
                    )
                tvDurationLabel.content = TextContent(
                    keyToString(layoutWorkoutStatsBinding.root.context, "duration", R.string.duration),
                    WorkoutAppearance.summary.info,
                    Colors.fg.primary
                )

                // Calories of zero or below show "--" instead of a number, and the heart-rate
                // value below follows the same rule.
                tvCalValue.content =
                    TextContent(
                        if (stats.cal > 0) stats.cal.toString() else "--",
                        WorkoutAppearance.summary.number2,
                        Colors.tints.workout
                    )
                tvCalLabel.content = TextContent(
                    keyToString(layoutWorkoutStatsBinding.root.context, "calories", com.seltafen.fitness.ui.R.string.calories),
                    WorkoutAppearance.summary.info,
                    Colors.fg.primary
                )
                tvHeartRateValue.content =
                    TextContent(
                        if (stats.avgHeartRate > 0) stats.avgHeartRate.toString() else "--",
                        WorkoutAppearance.summary.number2,
                        Colors.tints.workout
                    )
                tvHeartRateAvg.content =
                    TextContent(
                        keyToString(
                            layoutWorkoutStatsBinding.root.context,
                            "average",
                            com.seltafen.fitness.ui.R.string.average
                        ),
                        WorkoutAppearance.summary.info,
                        Colors.tints.workout
                    )
                // This uses the same avgHeartRate > 0 test as the value above, so the "average"
                // caption follows whether a real average is present.
                Visibility(stats.avgHeartRate > 0, tvHeartRateAvg)

                // Both bounds must be positive to show a range. For example, min 92 and max 165
                // give "92 - 165" followed by the bpm label as a second span. If either bound is
                // 0, the plain heart-rate label is used instead.
                if (stats.minHeartRate > 0 && stats.maxHeartRate > 0) {
                    tvHeartRateLabel.contents = arrayOf(
                        TextContent(
                            text = "${stats.minHeartRate} - ${stats.maxHeartRate}",
                            spec = WorkoutAppearance.summary.infoNumber,
                            color = Colors.fg.primary

                        ),
                        TextContent(
                            text = keyToString(
                                layoutWorkoutStatsBinding.root.context,
                                "bpm",
                                R.string.bpm
                            ),
                            spec = WorkoutAppearance.summary.info,
                            color = Colors.fg.primary

                        )
                    )

                } else {
                    tvHeartRateLabel.content = TextContent(
                        text = keyToString(
                            layoutWorkoutStatsBinding.root.context,
                            "heartRate",
                            R.string.heartRate
                        ),
                        spec = WorkoutAppearance.summary.info,
                        color = Colors.fg.primary

                    )
                }

                // Elvis binds tighter than >, so a null distance counts as 0.0. The separator is
                // gated on either the distance section or the notes being present.
                Visibility(stats.distance?:0.0 > 0.0 || stats.notes.isNotBlank(), vHorizontalSep)
                Visibility(stats.distance?:0.0 > 0.0, clDistance)
                // This block runs for any non-null distance, including 0.0, so it fills the views
                // inside clDistance even when the test above leaves that container off.
                stats.distance?.let {
                    ResourcesCompat.getFont(root.context, R.font.montserratsemibold)
                    // The value from localUnit("distance") is formatted to one decimal, and its
                    // unit label comes separately from "distance".localUnit().
                    val distance = it.localUnit("distance").format(1)
                    tvDistanceValue.contents = arrayOf(
                        TextContent(
                            distance,
                            WorkoutAppearance.summary.number3,
                            Colors.tints.workout
                        ),
                        TextContent(
                            "distance".localUnit(),
                            WorkoutAppearance.summary.info,
                            Colors.tints.workout
                        )
                    )
                    tvDistanceLabel.content = TextContent(
                        text = keyToString(layoutWorkoutStatsBinding.root.context, "distance", R.string.distance),
                        spec = WorkoutAppearance.summary.info,
                        color = Colors.fg.primary
                    )

                    // distance covered per hour of workout duration
                    val speed = it.localUnit("distance").floatRoundTo(1).div(((stats.duration?:0).toFloat() / 3600)).floatRoundTo(2)
                    // Speed is the local distance, rounded to one decimal, divided by duration /
                    // 3600, which treats duration as seconds. For example, 5.0 over 1800 gives 5.0
                    // / 0.5 = 10.0. The result is rounded to two places by floatRoundTo and shown
                    // with one decimal.
                    tvSpeedValue.contents = arrayOf(
                        TextContent(
                            spec = WorkoutAppearance.summary.number3,
                            color = Colors.tints.workout,
                            text = speed.toDouble().format(1)
                        ),
                        TextContent(
                            spec = WorkoutAppearance.summary.info,
                            color = Colors.tints.workout,
                            text = root.context.getString(
                                R.string.speed_suffix,
                                "distance".localUnit()
                            )
                        )
                    )
                    tvSpeedLabel.content = TextContent(
                        spec = WorkoutAppearance.summary.info,
                        color = Colors.fg.primary,
                        text = keyToString(layoutWorkoutStatsBinding.root.context, "speed", R.string.speed)
                    )
                    // Pace is duration divided by the local distance, truncated to an Int before
                    // formatMinutesOfExercise. For example, 1800 over 5.0 gives 360.
                    val pace = ((stats.duration?:0) / it.localUnit("distance")).toInt().formatMinutesOfExercise()
                    tvPaceValue.contents = arrayOf(
                        TextContent(
                            spec = WorkoutAppearance.summary.number3,
                            color = Colors.tints.workout,
                            text = pace
                        ),
                        TextContent(
                            spec = WorkoutAppearance.summary.info,
                            color = Colors.tints.workout,
                            text = root.context.getString(
                                com.seltafen.fitness.ui.R.string.pace_suffix, "distance".localUnit()
                            )
                        )
                    )
                    tvPaceLabel.content = TextContent(
                        spec = WorkoutAppearance.summary.info,
                        color = Colors.fg.primary,
                        text = keyToString(layoutWorkoutStatsBinding.root.context, "pace", R.string.pace)
                    )
                }


                // With RPE on, the numeric rating replaces the icon, written as three spans: the
                // rpe label, "-", then the value in the heavier workout-tinted font. The text is
                // gated on feedback being above 0.
                if (stats.isRpeEnabled) {
                    Visibility(false, ivWorkoutFeedback)
                    Visibility(stats.feedback > 0, tvWorkoutFeedback)

                    tvWorkoutFeedback.contents = arrayOf(
                        TextContent(
                            spec = Font.body.regular.font,
                            color = Colors.fg.primary,
                            text = keyToString(layoutWorkoutStatsBinding.root.context, "rpe", R.string.rpe)
                        ),
                        TextContent(
                            spec = Font.body.regular.font,
                            color = Colors.fg.primary,
                            text = "-"
                        ),
                        TextContent(
                            spec = Font.body.regularHeavy.font,
                            color = Colors.tints.workout,
                            text = stats.feedback.toString()
                        )

                    )

                    // Taps on the RPE text go to a closure built from the delegate.
                    layoutWorkoutStatsBinding.tvWorkoutFeedback.setSafeOnClickListener(
                        WorkoutStatsDelegateWorkoutStatsViewHolderBindClosure1x2(this@WorkoutStatsDelegate)
                    )
                } else {
                    Visibility(true, ivWorkoutFeedback)
                    Visibility(false, tvWorkoutFeedback)
                    // Feedback is matched against WorkoutFeedback ordinals. A value matching none
                    // of EASY, JUST_RIGHT or HARD sets no image, so the icon keeps whatever
                    // drawable the view already had, which on a recycled holder may come from an
                    // earlier cell.
                    when (stats.feedback) {
                        WorkoutFeedback.EASY.ordinal -> {
                            layoutWorkoutStatsBinding.ivWorkoutFeedback.setImageResource(R.drawable.ic_easy)
                        }

                        WorkoutFeedback.JUST_RIGHT.ordinal -> {
                            layoutWorkoutStatsBinding.ivWorkoutFeedback.setImageResource(R.drawable.ic_happy)
                        }

                        WorkoutFeedback.HARD.ordinal -> {
                            layoutWorkoutStatsBinding.ivWorkoutFeedback.setImageResource(R.drawable.ic_sad)
                        }
                    }
                    // Each branch puts its click listener on the view it shows, and each uses a
                    // different closure built from the delegate.
                    layoutWorkoutStatsBinding.ivWorkoutFeedback.setSafeOnClickListener(
                        WorkoutStatsDelegateWorkoutStatsViewHolderBindClosure1x3(this@WorkoutStatsDelegate)
                    )
                }


                // Notes that are empty or only whitespace hide the review. Otherwise the review is
                // capped at three lines.
                if (stats.notes.isBlank()) {
                    Visibility(false, tvReview)
                } else {
                    Visibility(true, tvReview)
                    tvReview.maxLines = 3
                    tvReview.content = TextContent(
                        stats.notes,
                        Appearance.detail.body,
                        Colors.fg.dark
                    )
                }

                // The tab strip set up in init is only shown when the cell's showTabs flag asks
                // for it.
                Visibility(stats.showTabs, mcTabsContainer)
            }
        }
    }
}
