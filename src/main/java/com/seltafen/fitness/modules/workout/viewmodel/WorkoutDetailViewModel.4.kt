package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.workout.CardioCardDetailCell
import com.seltafen.fitness.modules.workout.CardioCardFooterCell
import com.seltafen.fitness.modules.workout.CardioCardHeaderCell
import com.seltafen.fitness.modules.workout.CardioCardHeartRateCell
import com.seltafen.fitness.modules.workout.CardioDurationCell
import com.seltafen.fitness.support.extension.floatRoundTo
import com.seltafen.fitness.support.extension.roundTo
import com.seltafen.fitness.support.utils.TimeUnits
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.WorkoutDayWiseWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.duration
import kotlin.math.roundToInt

class WorkoutDetailViewModel(private val app: Application) : BaseScopeViewModel() {

    /**
     * Appends the manual-log cells to exerciseDetailList in a fixed order: distance, duration,
     * calories, heart rate, speed and pace. Each cell's boolean flag marks whether it closes the
     * card, so a change to which sections appear must keep those flags in step. A null progressMap
     * or null dayWise adds nothing.
     */
    private fun createManualLogList(progressMap: WorkoutDayWiseWrap?) {
        progressMap?.dayWise?.let { dayWise ->
            val hrText =
                    if (dayWise.min_hr > 0 && dayWise.max_hr > 0) {
                        "${dayWise.min_hr} - ${dayWise.max_hr}"
                    } else if (dayWise.min_hr <= 0 && dayWise.max_hr > 0) {
                        "${dayWise.max_hr}"
                    } else if (dayWise.min_hr > 0 && dayWise.max_hr <= 0) {
                        "${dayWise.min_hr}"
                    } else {
                        null
                    }
            val avgText = if (dayWise.avg_hr > 0) dayWise.avg_hr.toString() else null
            // Tells whether any cell is still to come after the duration and calorie cells. With
            // no heart-rate text a distance must be strictly positive; with heart-rate text a
            // non-null distance of zero also counts, and a null distance counts as 0.0.
            val isConditionOn =
                    if (hrText == null && avgText == null) {
                        (dayWise.distance ?: 0.0) > 0
                    } else {
                        (dayWise.distance ?: 0.0) >= 0
                    }

            // With a positive distance the card opens on distance and duration becomes a secondary
            // row; otherwise duration is the header and no distance, speed or pace rows are added.
            if (dayWise.distance != null && dayWise.distance!! > 0) {
                exerciseDetailList.add(
                        CardioCardHeaderCell(
                                app.getString(R.string.distance)
                        )
                )
                exerciseDetailList.add(
                        CardioCardDetailCell(null, localUnit("distance"), null, null, false,
                                localUnit(dayWise.distance!!,
                                        "distance").toFloat())
                )
                //Secondary
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.duration),
                                true
                        )
                )
            } else {
                exerciseDetailList.add(
                        CardioCardHeaderCell(
                                app.getString(R.string.duration),
                                (dayWise.cals > 0 || isConditionOn)
                        )
                )
            }
            // The duration cell is marked last only when no calorie cell follows and isConditionOn
            // is false.
            exerciseDetailList.add(CardioDurationCell(dayWise.duration, (dayWise.cals <= 0 && !isConditionOn)))
            //Calorie
            if (dayWise.cals > 0) {
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.energy),
                                isConditionOn
                        )
                )
                exerciseDetailList.add(
                        CardioCardDetailCell(
                                dayWise.cals,
                                app.getString(R.string.cals),
                                null,
                                null,
                                !isConditionOn
                        )
                )
            }

            //Heart Rate
            if (hrText != null || avgText != null) {
                // The heart-rate section is last unless a positive distance adds the speed and
                // pace rows after it.
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.heartRate),
                                ((dayWise.distance ?: 0.0) > 0)
                        )
                )
                exerciseDetailList.add(
                        CardioCardHeartRateCell(
                                content = hrText,
                                detail = app.getString(R.string.bpm),
                                detailSuffix = avgText,
                                desc = app.getString(R.string.cardio_heart_rate_avg_suffix),
                                itemLast = !((dayWise.distance ?: 0.0) > 0)
                        )
                )
            }
            // Speed
            if ((dayWise.distance != null && dayWise.distance!! > 0)) {
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.speed),
                                true
                        )
                )

                // Speed is the distance in local units, first rounded to one decimal, divided by
                // the duration in hours; for example 5.0 over 1800 s gives 5.0 / 0.5 = 10.0 per
                // hour. A duration of 0 makes the divisor zero, so the float result is Infinity
                // rather than an exception.
                exerciseDetailList.add(
                        CardioCardDetailCell(
                                null,
                                app.getString(
                                        R.string.speed_suffix,
                                        localUnit("distance")
                                ),
                                null,
                                null,
                                false,
                                (localUnit(dayWise.distance!!,
                                        "distance").floatRoundTo(
                                        1
                                )).div((dayWise.duration.toFloat() / 3600)),
                        )
                )

                //Pace
                exerciseDetailList.add(
                        CardioCardFooterCell(
                                app.getString(R.string.pace),
                                false
                        )
                )
                // Pace is whole seconds per local distance unit, cut toward zero by toInt(); for
                // example 1800 s over 5.0 units gives 360. This block runs only when distance is
                // above zero, so the "?: 0.0" fallback never supplies the divisor here.
                exerciseDetailList.add(
                        CardioDurationCell(
                                content = (dayWise.duration / localUnit(dayWise.distance
                                        ?: 0.0, "distance")).toInt(),
                                itemLast = true,
                                detailSuffix = " / " + localUnit("distance"),
                        )
                )
            }
        }
    }

    /**
     * Builds the cells for a LISS workout from its targets. Each section appears only when its
     * value is positive or non-empty, and each last-cell flag checks whether a later section
     * exists. Missing targets count as zero or empty.
     */
    private fun createLissExercisesList(workout: Workout) {
        val duration = workout.duration ?: 0
        val distance = (workout.distance ?: 0.0)
        val heartRate = workout.targetHeartRate ?: emptyList()
        // Target calories are rounded to the nearest whole number, so a target below 0.5 rounds to
        // 0 and the calorie rows are left out.
        val cal = (workout.targetCals ?: 0.0).roundToInt()
        //Duration
        if (duration > 0) {
            exerciseDetailList.add(
                    CardioCardHeaderCell(
                            app.getString(R.string.duration),
                            distance > 0 || heartRate.isNotEmpty()
                    )
            )

            // Durations under 60 get the seconds unit label and longer ones the minutes label; the
            // number passed in is the raw duration either way.
            exerciseDetailList.add(CardioCardDetailCell(workout.duration,
                    if ((workout.duration ?: 0) < 60) TimeUnits.SEC.value
                    else TimeUnits.MIN.value, null, null, (distance == 0.0 && heartRate.isEmpty())))
        }
        //Distance
        if (distance > 0) {
            // Distance heads the card when there is no duration row, and otherwise follows it as a
            // secondary row.
            exerciseDetailList.add(
                    if (duration > 0)
                        CardioCardFooterCell(
                                app.getString(R.string.distance),
                                heartRate.isNotEmpty() || cal > 0
                        )
                    else
                        CardioCardHeaderCell(
                                app.getString(R.string.distance),
                                heartRate.isNotEmpty() || cal > 0
                        )
            )
            exerciseDetailList.add(
                    CardioCardDetailCell(null, localUnit("distance"), null, null,
                            (heartRate.isEmpty() && cal <= 0),
                            detailHighlight = localUnit(distance, "distance")
                    )
            )
        }
        //Calorie
        if (cal > 0) {
            exerciseDetailList.add(
                    CardioCardFooterCell(
                            keyToString(
                                    app,
                                    "targetCals",
                                    R.string.targetCals
                            ),
                            heartRate.isNotEmpty()
                    )
            )
            exerciseDetailList.add(
                    CardioCardDetailCell(cal,
                            keyToString(
                                    app,
                                    "cals",
                                    R.string.cals
                            ), null, null, heartRate.isEmpty()
                    )
            )
        }
        //Heart Rate
        if (heartRate.isNotEmpty()) {
            exerciseDetailList.add(
                    CardioCardFooterCell(
                            app.getString(R.string.targetHr),
                            false
                    )
            )
            exerciseDetailList.add(
                    CardioCardHeartRateCell(
                            heartRate.joinToString(" - "),
                            null,
                            null,
                            null,
                            true
                    )
            )
        }
    }

    /**
     * Builds the cells for a HIIT workout. The duration, rounds, high-intensity and steady-state
     * rows are always added; calories, warm-up and cool-down appear only when positive. The
     * cool-down is the only optional row after steady state, so the steady-state flags depend on
     * it.
     */
    private fun createHiitExercisesList(workout: Workout) {
        exerciseDetailList.add(CardioCardHeaderCell(app.getString(R.string.duration)))
        exerciseDetailList.add(CardioCardDetailCell((getCardioTotalExercises()), TimeUnits.MIN.value, null, null, false))
        val targetCal = (workout.targetCals ?: 0.0).roundToInt()
        if (targetCal > 0) {
            exerciseDetailList.add(
                    CardioCardFooterCell(
                            keyToString(
                                    app,
                                    "targetCals",
                                    R.string.targetCals
                            ),
                            true
                    )
            )
            exerciseDetailList.add(
                    CardioCardDetailCell(targetCal,
                            keyToString(
                                    app,
                                    "cals",
                                    R.string.cals
                            ), null, null, false
                    )
            )
        }
        exerciseDetailList.add(CardioCardFooterCell(app.getString(R.string.rounds), true))
        // Rounds are rounded to two decimals and then cut to an integer, and a null rounds value
        // passes null to the cell.
        exerciseDetailList.add(CardioCardDetailCell(workout.rounds?.roundTo(2)?.toInt(), null, null, null, false))
        workout.warmUp?.let {
            if (duration(it) > 0) {
                exerciseDetailList.add(CardioCardFooterCell(app.getString(R.string.warmup), true))
                exerciseDetailList.add(
                        CardioCardDetailCell(duration(it),
                                TimeUnits.MIN.value, null, null, false
                        )
                )
            }
        }
        exerciseDetailList.add(
                CardioCardFooterCell(
                        app.getString(R.string.highIntensity),
                        true
                )
        )
        exerciseDetailList.add(
                CardioCardDetailCell(
                        workout.highIntensity?.let { it1 -> duration(it1) },
                        if ((workout.highIntensity?.let { duration(it) }
                                        ?: 0) < 60) TimeUnits.SEC.value else TimeUnits.MIN.value,
                        workout.highIntensity?.targetHeartRate?.joinToString("  -  "),
                        app.getString(R.string.bpm),
                        false,
                )
        )
        // The steady-state row closes the card unless a cool-down with a positive duration
        // follows.
        exerciseDetailList.add(
                CardioCardFooterCell(
                        app.getString(R.string.steadyState),
                        ((workout.coolDown?.let { duration(it) } ?: 0) > 0)
                )
        )
        exerciseDetailList.add(
                CardioCardDetailCell(
                        workout.steadyState?.let { it1 -> duration(it1) },
                        if ((workout.steadyState?.let { duration(it) }
                                        ?: 0) < 60) TimeUnits.SEC.value else TimeUnits.MIN.value,
                        workout.steadyState?.targetHeartRate?.joinToString("  -  "),
                        app.getString(R.string.bpm),
                        (workout.coolDown?.let { duration(it) } ?: 0) <= 0,
                )
        )
        workout.coolDown?.let {
            if (duration(it) > 0) {
                exerciseDetailList.add(CardioCardFooterCell(app.getString(R.string.cooldown), false))
                exerciseDetailList.add(
                        CardioCardDetailCell(duration(it),
                                TimeUnits.MIN.value,
                                null,
                                null,
                                true
                        )
                )
            }
        }
    }

}
