/*
 * Builds the data for a detail screen about one progress stat cell (workout, nutrition, water or
 * activity) over a yyyyMMdd date range. setValues must run first. It stores the cell and the
 * dates, works out the day count including both ends, and calls loadData. loadData posts the tab
 * list and a header built from the cell's own totals, then attaches the matching mediator to a
 * repository aggregate stream. Each successful emission runs a compute method that walks the range
 * one day at a time, sums the chosen metric, and posts log rows and chart points with newest
 * first, plus an integer goal. changeLogType repeats that path for another tab, using the stored
 * cell and dates.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.StatsActivityCell
import com.seltafen.fitness.modules.progress.cell.StatsActivityModel
import com.seltafen.fitness.modules.progress.cell.StatsNutritionCell
import com.seltafen.fitness.modules.progress.cell.StatsWaterCell
import com.seltafen.fitness.modules.progress.cell.StatsWorkoutCell
import com.seltafen.fitness.modules.progress.cell.isValid
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.stringifyToThousands
import com.seltafen.fitness.support.extension.toDecimalOrIntString
import com.seltafen.fitness.support.extension.toDoubleOrInt
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.ActivityAggregateWrap
import com.seltafen.repository.components.NutritionAggregateWrap
import com.seltafen.repository.components.WaterAggregateWrap
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.util.ActivityViewType
import java.math.RoundingMode
import java.util.Calendar
import kotlin.math.roundToInt
import kotlin.Pair

// Graph / tab types
private const val WORKOUT = 1
/**
 * Workout tabs use codes 1 to 3, nutrition 4 to 7, water 8 and activity 9 to 13. One code selects
 * the header branch, the summed field, the log text, the chart scaling and the goal, so a new code
 * needs a branch in each of those when blocks.
 */
private const val MINUTES = 2
private const val CALORIES = 3
private const val NUT_CALORIES = 4
private const val NUT_PROTEIN = 5
private const val NUT_FAT = 6
private const val NUT_CARBS = 7
private const val WATER = 8
private const val ACT_STEPS = 9
private const val ACT_FLOOR = 10
private const val ACT_MOVE_MINUTES = 11
private const val ACT_DISTANCE = 12
private const val ACT_CALORIES = 13

/**
 * The view model keeps the state of one detail screen at a time. A new setValues call replaces the
 * cell, the range and the tabs.
 */
class StatsDetailViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * This class never sets a value on these mediators. They exist only to hold the repository
     * streams as sources. The compute callbacks run only while a view observes the matching
     * mediator, because MediatorLiveData observes its sources only while it is active.
     */
    val mWorkoutCell = MediatorLiveData<Event<Boolean>>()
    val mNutritionCell = MediatorLiveData<Event<Boolean>>()
    val mWaterCell = MediatorLiveData<Event<Boolean>>()
    val mActivityCell = MediatorLiveData<Event<Boolean>>()

    /**
     * Each log row pairs a date formatted as dd MMM yyyy with a value and its unit. Rows come
     * newest day first. Days whose sum is zero get no row.
     */
    val mLogList = MutableLiveData<Event<List<Pair<String, String>>>>()
    /**
     * The chart points come newest first and are paired with the goal from getGoalByType. That
     * goal is 0 when the tab has no goal branch or the cell has no goal model.
     */
    val mGraphModel = MutableLiveData<Event<Pair<List<GraphEntryModel>, Int>>>()
    /**
     * Tab codes are posted only on the initial load of a cell, so changing tabs leaves the tab bar
     * as it is.
     */
    val mTabList = MutableLiveData<Event<List<Int>>>()
    val mGraphHeader = MutableLiveData<Event<GraphHeaderModel>>()

    /**
     * Each stream is taken once, when the object is built. The load methods attach it to its
     * mediator each time a tab is loaded and detach the earlier attachment first.
     */
    val workoutLiveData =
        AggregateRepository.observeWorkout() as LiveData<Resource<WorkoutAggregateWrap>>

    val nutritionLiveData =
        AggregateRepository.observeNutrition() as LiveData<Resource<NutritionAggregateWrap>>

    val waterLiveData =
        AggregateRepository.observeWater() as LiveData<Resource<WaterAggregateWrap>>

    val activityLiveData =
        AggregateRepository.observeActivity() as LiveData<Resource<ActivityAggregateWrap>>

    /**
     * setValues fills these fields. The header and compute methods read them later, and
     * loadGraphHeaderData casts mSelectedCell to the cell class that the tab code implies.
     */
    var mPageTitle: String? = null
    var mSelectedCell: Cell? = null
    var mStartDate: String? = null
    var mEndDate: String? = null
    /**
     * This is the number of day slots each compute method walks, starting at mStartDate. It is a
     * Double but is truncated with toInt before looping.
     */
    var mDuration = 0.0
    /**
     * This is the last tab picked through changeLogType. While it is null, each cell falls back to
     * its default tab.
     */
    var mLogType: Int? = null

    /**
     * Call this before anything else. Every compute method parses mStartDate and loops over
     * mDuration, and the header casts mSelectedCell.
     */
    fun setValues(pageTitle: String, cell: Cell, startDate: String, endDate: String) {
        mPageTitle = pageTitle
        mSelectedCell = cell
        mStartDate = startDate
        mEndDate = endDate
        // The +1 counts both ends of the range. A difference of 6 days gives 7 slots, so the end
        // day also gets a chart point.
        mDuration = DateHelper.getDaysDifference(endDate, startDate, "yyyyMMdd") + 1.0
        // Passing a null type selects the cell's default tab, and isInitial makes the branch post
        // the tab list.
        loadData(null, isInitial = true)
    }

    /**
     * Reloads the header, log and chart for the given tab without posting the tabs again. The code
     * should belong to the current cell's group, because the header branch casts mSelectedCell to
     * that group's cell class.
     */
    fun changeLogType(type: Int) {
        mLogType = type
        loadData(mLogType, false)
    }

    /**
     * Dispatches on the class of the selected cell. Within each branch the order is: post tabs on
     * the first load, build the header at once from the cell's totals, then subscribe to the
     * stream that will fill the log and chart.
     */
    private fun loadData(
        type: Int?,
        isInitial: Boolean,
    ) {
        // Clears the log before the new stream result arrives, so rows from the previous tab do
        // not stay on screen while the recompute is pending.
        mLogList.postValue(Event(arrayListOf()))
        // A cell of any other class matches no branch. In that case only the log is cleared, and
        // no header, tabs or chart are posted.
        when (mSelectedCell) {
            is StatsWorkoutCell -> {
                val defaultType = type ?: WORKOUT
                if (isInitial) {
                    postTabs(listOf(WORKOUT, MINUTES, CALORIES))
                }
                loadGraphHeaderData(defaultType)
                loadWorkoutData(defaultType)
            }
            is StatsNutritionCell -> {
                val defaultType = type ?: NUT_CALORIES
                if (isInitial) {
                    postTabs(listOf(NUT_CALORIES, NUT_PROTEIN, NUT_FAT, NUT_CARBS))
                }
                loadGraphHeaderData(defaultType)
                loadNutritionData(defaultType)
            }
            is StatsWaterCell -> {
                val defaultType = type ?: WATER
                if (isInitial) {
                    postTabs(listOf(WATER))
                }
                loadGraphHeaderData(defaultType)
                loadWaterData(defaultType)
            }
            is StatsActivityCell -> {
                // Only this result is used below. It decides which code labels the flights-climbed
                // data.
                val isGoogleFitAuthorized = GoogleFitApi.checkGoogleFitStatus(app)
                FitBitApiManager.isAuthorized()
                // The fourth activity tab is move minutes when Google Fit reports as authorized,
                // and floors otherwise, unless the model found below is move minutes.
                val floorType = if (isGoogleFitAuthorized) ACT_MOVE_MINUTES else ACT_FLOOR
                val defaultType = type ?: ACT_STEPS
                if (isInitial) {
                    val data = mutableListOf<Int>()
                    // Each lookup takes the first model of its kind. A model that is missing or
                    // fails isValid leaves its tab out. Tabs follow the order steps, calories,
                    // distance, then floors or move minutes, and the list may be empty.
                    val stepData = (mSelectedCell as StatsActivityCell).activityModels.firstOrNull {
                        it.type == ActivityViewType.STEPS
                    }
                    val energyData = (mSelectedCell as StatsActivityCell).activityModels.firstOrNull {
                        it.type == ActivityViewType.ENERGY_BURNED
                    }
                    val distanceData = (mSelectedCell as StatsActivityCell).activityModels.firstOrNull {
                        it.type == ActivityViewType.DISTANCE_TRAVELLED
                    }
                    // Falls back to move minutes when there is no climbed floors data
                    val elevatedFloor = (mSelectedCell as StatsActivityCell).activityModels.firstOrNull {
                        it.type == ActivityViewType.FLIGHTS_CLIMBED
                    } ?: (mSelectedCell as StatsActivityCell).activityModels.firstOrNull { it.type == ActivityViewType.MOVE_MINUTES }

                    // When the steps model is missing, the steps tab is not offered. ACT_STEPS is
                    // still the default type passed to the header and the compute call below.
                    if (stepData != null && stepData.isValid()) {
                        data.add(ACT_STEPS)
                    }
                    if (energyData != null && energyData.isValid()) {
                        data.add(ACT_CALORIES)
                    }
                    if (distanceData != null && distanceData.isValid()) {
                        data.add(ACT_DISTANCE)
                    }
                    if (elevatedFloor != null && elevatedFloor.isValid()) {
                        data.add(if (elevatedFloor.type == ActivityViewType.MOVE_MINUTES) ACT_MOVE_MINUTES else floorType)
                    }

                    postTabs(data)
                }
                // The header needs only the cell. The chart and log come later, after
                // activityLiveData delivers a successful resource.
                loadGraphHeaderData(defaultType)
                loadActivityCell(defaultType)
            }
        }
    }

    /**
     * Builds the header from totals already carried by mSelectedCell, not from the stream. The
     * left title shows "done of goal" when a goal exists and otherwise only the done value. The
     * right title shows a compliance percentage and is null whenever compliance is not positive. A
     * goal of 0 sets compliance to -1.0, so the right title disappears. Unknown codes produce a
     * header of empty strings.
     */
    private fun loadGraphHeaderData(type: Int) {
        val model = when (type) {
            WORKOUT -> {
                val data = (mSelectedCell as StatsWorkoutCell)
                val compliance = ProgressUtils.checkMaxCompliance(
                    if (data.workoutGoal > 0) (data.completedWorkout.toDouble() / data.workoutGoal) * 100 else -1.0
                )
                GraphHeaderModel(
                    leftTitle = if (data.workoutGoal > 0) app.getString(
                        R.string.value_by_value,
                        ProgressUtils.checkZeroProgress(data.completedWorkout.toString()),
                        data.workoutGoal.toString()
                    ) else ProgressUtils.checkZeroProgress(data.completedWorkout.toString()),
                    leftSubTitle = app.getString(R.string.total_completed),
                    rightTitle = if (compliance <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(compliance)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // Minutes have no goal or compliance, so both right-hand fields are null.
            MINUTES -> {
                val data = (mSelectedCell as StatsWorkoutCell)
                GraphHeaderModel(
                    leftTitle = ProgressUtils.getTimeString(data.completedDuration.toInt()).replace("00", "0"),
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = null,
                    rightSubTitle = null
                )
            }
            // Workout calories show "average of goal" when a goal exists. With no goal and a zero
            // average, the dash string replaces any number.
            CALORIES -> {
                val data = (mSelectedCell as StatsWorkoutCell)
                GraphHeaderModel(
                    leftTitle = if (data.caloriesGoal > 0) app.getString(
                        R.string.nutrition_avg_cals,
                        ProgressUtils.checkZeroProgress(data.completedCalories.toInt().format()),
                        data.caloriesGoal.toInt().format()
                    ) else {
                        // The zero test uses toInt, the same truncation as the displayed number,
                        // so the dash appears exactly when the shown average would be 0.
                        if (data.completedCalories.toInt() == 0) {
                            app.getString(R.string.summary_dash)
                        } else {
                            app.getString(
                                R.string.nutrition_avg_cals_no_goal,
                                ProgressUtils.checkZeroProgress(data.completedCalories.toInt().format())
                            )
                        }
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = null,
                    rightSubTitle = null
                )
            }
            NUT_CALORIES -> {
                val data = (mSelectedCell as StatsNutritionCell)
                // Nutrition compliance goes through parabolicCompliance rather than
                // checkMaxCompliance and is rounded to a whole percent. For example, 1800 of 2000
                // calories gives 90.0 before the curve is applied.
                val compliance = if (data.caloriesGoal > 0) (data.completedCalories / data.caloriesGoal) * 100 else -1.0
                GraphHeaderModel(
                    leftTitle = if (data.caloriesGoal > 0) app.getString(
                        R.string.nutrition_avg_cals,
                        ProgressUtils.checkZeroProgress(data.completedCalories.roundToInt().format()),
                        data.caloriesGoal.roundToInt().format()
                    ) else {
                        // The zero test truncates with toInt, while the displayed value rounds
                        // with roundToInt. An average of 0.7 therefore shows the dash, not "1".
                        if (data.completedCalories.toInt() == 0) {
                            app.getString(R.string.summary_dash)
                        } else {
                            app.getString(
                                R.string.nutrition_avg_cals_no_goal,
                                ProgressUtils.checkZeroProgress(data.completedCalories.roundToInt().format())
                            )
                        }
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) {
                        null
                    } else {
                        app.getString(
                            R.string.percentage,
                            ProgressUtils.parabolicCompliance(compliance).roundToInt().toString()
                        )
                    },
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // Protein, fat and carbs follow the calories layout but use the nutrition_value
            // strings with gram amounts. The same truncate-versus-round split decides when the
            // dash is shown.
            NUT_PROTEIN -> {
                val data = (mSelectedCell as StatsNutritionCell)
                val compliance = if (data.proteinGoal > 0) (data.completedProtein / data.proteinGoal) * 100 else -1.0
                GraphHeaderModel(
                    leftTitle = if (data.proteinGoal > 0) app.getString(
                        R.string.nutrition_value,
                        ProgressUtils.checkZeroProgress(data.completedProtein.roundToInt().format()),
                        data.proteinGoal.roundToInt().format()
                    ) else {
                        if (data.completedProtein.toInt() == 0) {
                            app.getString(R.string.summary_dash)
                        } else {
                            app.getString(
                                R.string.nutrition_value_no_goal,
                                ProgressUtils.checkZeroProgress(data.completedProtein.roundToInt().format())
                            )
                        }
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) {
                        null
                    } else {
                        app.getString(
                            R.string.percentage,
                            ProgressUtils.parabolicCompliance(compliance).roundToInt().toString()
                        )
                    },
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            NUT_FAT -> {
                val data = (mSelectedCell as StatsNutritionCell)
                val compliance = if (data.fatGoal > 0) (data.completedFat / data.fatGoal) * 100 else -1.0
                GraphHeaderModel(
                    leftTitle = if (data.fatGoal > 0) app.getString(
                        R.string.nutrition_value,
                        ProgressUtils.checkZeroProgress(data.completedFat.roundToInt().format()),
                        data.fatGoal.roundToInt().format()
                    ) else {
                        if (data.completedFat.toInt() == 0) {
                            app.getString(R.string.summary_dash)
                        } else {
                            app.getString(
                                R.string.nutrition_value_no_goal,
                                ProgressUtils.checkZeroProgress(data.completedFat.roundToInt().format())
                            )
                        }
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) {
                        null
                    } else {
                        app.getString(
                            R.string.percentage,
                            ProgressUtils.parabolicCompliance(compliance).roundToInt().toString()
                        )
                    },
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            NUT_CARBS -> {
                val data = (mSelectedCell as StatsNutritionCell)
                val compliance = if (data.carbsGoal > 0) (data.completedCarbs / data.carbsGoal) * 100 else -1.0
                GraphHeaderModel(
                    leftTitle = if (data.carbsGoal > 0) app.getString(
                        R.string.nutrition_value,
                        ProgressUtils.checkZeroProgress(data.completedCarbs.roundToInt().format()),
                        data.carbsGoal.roundToInt().format()
                    ) else {
                        if (data.completedCarbs.toInt() == 0) {
                            app.getString(R.string.summary_dash)
                        } else {
                            app.getString(
                                R.string.nutrition_value_no_goal,
                                ProgressUtils.checkZeroProgress(data.completedCarbs.roundToInt().format())
                            )
                        }
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) {
                        null
                    } else {
                        app.getString(
                            R.string.percentage,
                            ProgressUtils.parabolicCompliance(compliance).roundToInt().toString()
                        )
                    },
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // Water amounts and the goal are converted with localUnit(..., "water"), and the unit
            // label comes from the same helper. The header, log and chart therefore all show the
            // local unit.
            WATER -> {
                val data = (mSelectedCell as StatsWaterCell)
                val compliance = ProgressUtils.checkMaxCompliance(
                    if (data.waterGoal > 0) (data.completedWater.toDouble() / data.waterGoal) * 100 else -1.0
                )
                GraphHeaderModel(
                    leftTitle = if (data.waterGoal > 0) app.getString(
                        R.string.water_avg,
                        ProgressUtils.checkZeroProgress(localUnit(data.completedWater.toDouble(), "water").format()),
                        localUnit(data.waterGoal.toDouble(), "water").format(),
                        localUnit("water")
                    ) else {
                        // This compares the raw stored amount, before any unit conversion, so only
                        // an exact zero shows the dash.
                        if (data.completedWater == 0) {
                            app.getString(R.string.summary_dash)
                        } else {
                            app.getString(
                                R.string.water_avg_no_goal,
                                ProgressUtils.checkZeroProgress(localUnit(data.completedWater.toDouble(), "water").format()),
                                localUnit("water")
                            )
                        }
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(compliance)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // If no steps model exists, a StatsActivityModel built for STEPS stands in, so the
            // header always renders. Its total decides between the goal layout and the no-goal
            // layout.
            ACT_STEPS -> {
                val data = (mSelectedCell as StatsActivityCell)
                val stepsPair = data.activityModels.firstOrNull { it.type == ActivityViewType.STEPS }
                    ?: StatsActivityModel(ActivityViewType.STEPS)
                val rawCompliance = if (stepsPair.total > 0) (stepsPair.completed / stepsPair.total) * 100 else -1.0
                val compliance = ProgressUtils.checkMaxCompliance(rawCompliance)

                // With a goal, the done value uses format and the goal uses stringifyToThousands.
                // Without one, the done value is truncated to Long, passed through
                // formatActivityReadable, and given a trailing space.
                GraphHeaderModel(
                    leftTitle = if (stepsPair.total > 0) app.getString(
                        R.string.value_by_value,
                        ProgressUtils.checkZeroProgress(stepsPair.completed.roundToInt().format()),
                        stepsPair.total.roundToInt().stringifyToThousands()
                    ) else {
                        "${ProgressUtils.checkZeroProgress(NumberFormatter.formatActivityReadable(stepsPair.completed.toLong()))} "
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(compliance)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // Floors read only the FLIGHTS_CLIMBED model. The ACT_FLOOR tab is offered only when
            // Google Fit is not reported as authorized.
            ACT_FLOOR -> {
                val data = (mSelectedCell as StatsActivityCell)
                val elevatedFloor = data.activityModels
                    .firstOrNull { it.type == ActivityViewType.FLIGHTS_CLIMBED }
                    ?: StatsActivityModel(ActivityViewType.FLIGHTS_CLIMBED)

                val climbedFloorCompliance = if (elevatedFloor.total > 0) {
                    (elevatedFloor.completed / elevatedFloor.total) * 100
                } else {
                    -1.0
                }
                val climbedFloorComplianceLabel = ProgressUtils.checkMaxCompliance(climbedFloorCompliance)
                GraphHeaderModel(
                    leftTitle = if (elevatedFloor.total > 0) app.getString(
                        R.string.value_by_value,
                        ProgressUtils.checkZeroProgress(elevatedFloor.completed.roundToInt().format()), elevatedFloor.total.roundToInt().stringifyToThousands()
                    ) else {
                        "${ProgressUtils.checkZeroProgress(elevatedFloor.completed.roundToInt().format())} "
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (climbedFloorComplianceLabel <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(climbedFloorComplianceLabel)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // With a goal, the raw Double total is passed as text into activity_daily_average
            // together with an empty second argument. The done value is rounded to a whole number.
            ACT_MOVE_MINUTES -> {
                val data = (mSelectedCell as StatsActivityCell)
                val moveMinutes = data.activityModels
                    .firstOrNull { it.type == ActivityViewType.MOVE_MINUTES }
                    ?: StatsActivityModel(ActivityViewType.MOVE_MINUTES)
                val moveMinuteCompliance = if (moveMinutes.total > 0) {
                    (moveMinutes.completed / moveMinutes.total) * 100
                } else {
                    -1.0
                }
                val moveMinuteComplianceLabel = ProgressUtils.checkMaxCompliance(moveMinuteCompliance)
                GraphHeaderModel(
                    leftTitle = if (moveMinutes.total > 0) {
                        "${ProgressUtils.checkZeroProgress(moveMinutes.completed.roundToInt().format())} ${app.getString(R.string.activity_daily_average, moveMinutes.total.toString(), "")}"
                    } else {
                        "${ProgressUtils.checkZeroProgress(moveMinutes.completed.roundToInt().format())} "
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (moveMinuteComplianceLabel <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(moveMinuteComplianceLabel)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // With a goal, the done distance is formatted to one decimal with HALF_UP rounding.
            // The goal is shown as a decimal or an integer string followed by the local distance
            // unit.
            ACT_DISTANCE -> {
                val data = (mSelectedCell as StatsActivityCell)
                val distancePair = data.activityModels.firstOrNull { it.type == ActivityViewType.DISTANCE_TRAVELLED }
                    ?: StatsActivityModel(ActivityViewType.DISTANCE_TRAVELLED)
                val rawCompliance = if (distancePair.total > 0) (distancePair.completed / distancePair.total) * 100 else -1.0
                val compliance = ProgressUtils.checkMaxCompliance(rawCompliance)

                GraphHeaderModel(
                    leftTitle = if (distancePair.total > 0) app.getString(
                        R.string.value_by_value,
                        ProgressUtils.checkZeroProgress(localUnit(distancePair.completed, "distance").format(1, RoundingMode.HALF_UP)),
                        (localUnit(distancePair.total, "distance").toDecimalOrIntString()) + " " + localUnit("distance")
                    ) else {
                        "${ProgressUtils.checkZeroProgress(localUnit(distancePair.completed, "distance").toDecimalOrIntString())} ${localUnit("distance")}"
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(compliance)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            // Without a goal, burned calories reuse the nutrition no-goal calories string, so they
            // read like a calorie average.
            ACT_CALORIES -> {
                val data = (mSelectedCell as StatsActivityCell)
                val calsPair = data.activityModels.firstOrNull { it.type == ActivityViewType.ENERGY_BURNED }
                    ?: StatsActivityModel(ActivityViewType.ENERGY_BURNED)
                val rawCompliance = if (calsPair.total > 0) (calsPair.completed / calsPair.total) * 100 else -1.0
                val compliance = ProgressUtils.checkMaxCompliance(rawCompliance)

                GraphHeaderModel(
                    leftTitle = if (calsPair.total > 0) {
                        app.getString(
                            R.string.value_by_value,
                            ProgressUtils.checkZeroProgress(calsPair.completed.roundToInt().format()),
                            calsPair.total.roundToInt().stringifyToThousands()
                        )
                    } else {
                        app.getString(
                            R.string.nutrition_avg_cals_no_goal,
                            ProgressUtils.checkZeroProgress(calsPair.completed.roundToInt().format())
                        )
                    },
                    leftSubTitle = app.getString(R.string.daily_avg),
                    rightTitle = if (compliance <= 0) null else app.getString(
                        R.string.percentage,
                        ProgressUtils.checkZeroProgress(compliance)
                    ),
                    rightSubTitle = app.getString(R.string.compliance)
                )
            }
            else -> GraphHeaderModel("", "", "", "")
        }
        // The header is posted separately from the chart and log, so it can appear before the
        // stream emits.
        mGraphHeader.postValue(Event(model))
    }

    /**
     * Posting wraps the list in an Event.
     */
    private fun postTabs(tabs: List<Int>) {
        mTabList.postValue(Event(tabs))
    }

    /**
     * removeSource must come before addSource. MediatorLiveData throws if the same source is added
     * again with a different observer, and each lambda captures a new type. When re-added, the
     * source's current value is delivered again while the mediator is active, so switching tabs
     * recomputes from cached data. Resources that are not successful, or that carry null data, are
     * ignored.
     */
    private fun loadWorkoutData(type: Int) {
        mWorkoutCell.removeSource(workoutLiveData)
        mWorkoutCell.addSource(workoutLiveData) { resource ->
            if(resource.isSuccessful()) {
                resource.data()?.let {
                    computeWorkoutData(it, type)
                }
            }
        }
    }

    /**
     * For each day, this keeps entries that are marked complete and whose start time falls on that
     * day; when startTime is null, endTime is used. It then sums a count for WORKOUT, the duration
     * for MINUTES and cals for CALORIES. Any other code sums to 0.
     */
    private fun computeWorkoutData(data: WorkoutAggregateWrap, type: Int) {
        val logList = arrayListOf<Pair<String, String>>()
        val chartList = arrayListOf<GraphEntryModel>()

        (1..mDuration.toInt()).forEach { value ->
            val calendar = Calendar.getInstance().apply {
                time = DateHelper.parse("yyyyMMdd", mStartDate)
                addField(Calendar.DAY_OF_YEAR, value - 1)
            }
            val date = DateHelper.parseDate(calendar.time, "yyyyMMdd")

            // Both sides are yyyyMMdd strings compared as Int, which gives day-level matching
            // regardless of the time of day within the timestamp.
            val filteredData =
                data.map.filter { DateHelper.parseDate((it.value.startTime ?: it.value.endTime)?.toDate(), "yyyyMMdd")?.toInt() == date?.toInt() && it.value.is_complete == true }
                    .toMutableMap()

            var rawValue = 0
            filteredData.values.forEach { value ->
                rawValue += when (type) {
                    WORKOUT -> 1
                    MINUTES -> value?.duration ?: 0
                    CALORIES -> value?.cals ?: 0
                    else -> 0
                }
            }

            // Days that sum to zero are left out of the log. They still get a chart point of 0
            // below, so the chart has one point per day slot.
            if (rawValue != 0) {
                // Inserting at index 0 reverses the walk, so the last day of the range ends up
                // first.
                logList.add(
                    0,
                    Pair(DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date.toString()).orEmpty(), getUnitValueByType(rawValue.toDouble(), type))
                )
            }
            chartList.add(0, GraphEntryModel(date.toString(), convertValueByType(rawValue.toDouble(), type)))
        }
        mLogList.postValue(Event(logList))
        // Workout codes have no branch in getGoalByType, so workout charts always carry a goal of
        // 0.
        mGraphModel.postValue(Event(Pair(chartList, getGoalByType(type))))
    }

    private fun loadNutritionData(type: Int) {
        mNutritionCell.removeSource(nutritionLiveData)
        mNutritionCell.addSource(nutritionLiveData) {
            if(it.isSuccessful()) {
                it.data()?.let { data -> computeNutritionData(data, type) }
            }
        }
    }

    /**
     * Matches aggregate entries whose key, read as an Int, equals the day in yyyyMMdd form. It
     * sums the field chosen by the nutrition code, treating a null field as 0.0.
     */
    private fun computeNutritionData(data: NutritionAggregateWrap, type: Int) {
        val logList = arrayListOf<Pair<String, String>>()
        val chartList = arrayListOf<GraphEntryModel>()

        (1..mDuration.toInt()).forEach { value ->
            val calendar = Calendar.getInstance().apply {
                time = DateHelper.parse("yyyyMMdd", mStartDate)
                addField(Calendar.DAY_OF_YEAR, value - 1)
            }
            val date = DateHelper.parseDate(calendar.time, "yyyyMMdd")

            // Keys that do not parse as integers turn into null through toIntOrNull and match no
            // valid day.
            val filteredData = data.map.filter { it.key.toIntOrNull() == date?.toInt() }.toMutableMap()

            var rawValue = 0.0
            filteredData.values.forEach { value ->
                rawValue += when (type) {
                    NUT_CALORIES -> value.calories ?: 0.0
                    NUT_PROTEIN -> value.protein ?: 0.0
                    NUT_FAT -> value.fat ?: 0.0
                    NUT_CARBS -> value.carbs ?: 0.0
                    else -> 0.0
                }
            }

            if (rawValue != 0.0) {
                logList.add(
                    0,
                    Pair(DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date.toString()).orEmpty(), getUnitValueByType(rawValue, type))
                )
            }
            chartList.add(0, GraphEntryModel(date.toString(), convertValueByType(rawValue, type)))
        }
        // Both values are posted from the stream observer, so each new nutrition emission replaces
        // the log and the chart for the current tab.
        mLogList.postValue(Event(logList))
        mGraphModel.postValue(Event(Pair(chartList, getGoalByType(type))))
    }

    private fun loadWaterData(type: Int) {
        mWaterCell.removeSource(waterLiveData)
        mWaterCell.addSource(waterLiveData) {
            if(it.isSuccessful()){
                it.data()?.let { data -> computeWaterData(data, type) }
            }
        }
    }

    /**
     * For water, every entry for the day is summed by its total whatever the type argument is. The
     * type then only selects the WATER formatting in the log and chart helpers.
     */
    private fun computeWaterData(data: WaterAggregateWrap, type: Int) {
        val logList = arrayListOf<Pair<String, String>>()
        val chartList = arrayListOf<GraphEntryModel>()

        (1..mDuration.toInt()).forEach { value ->
            val calendar = Calendar.getInstance().apply {
                time = DateHelper.parse("yyyyMMdd", mStartDate)
                addField(Calendar.DAY_OF_YEAR, value - 1)
            }
            val date = DateHelper.parseDate(calendar.time, "yyyyMMdd")

            val filteredData = data.waterAggregate.filter { it.key.toIntOrNull() == date?.toInt() }.toMutableMap()
            var rawValue = 0.0
            filteredData.values.forEach { value ->
                rawValue += value.total
            }

            if (rawValue != 0.0) {
                logList.add(
                    0,
                    Pair(DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date.toString()).orEmpty(), getUnitValueByType(rawValue, type))
                )
            }
            chartList.add(0, GraphEntryModel(date.toString(), convertValueByType(rawValue, type)))
        }
        // The water goal comes from the cell's waterGoal converted to the local unit and truncated
        // to Int.
        mLogList.postValue(Event(logList))
        mGraphModel.postValue(Event(Pair(chartList, getGoalByType(type))))
    }

    private fun loadActivityCell(type: Int) {
        mActivityCell.removeSource(activityLiveData)
        mActivityCell.addSource(activityLiveData) {
            if(it.isSuccessful()) {
                it.data()?.let { data -> computeActivityData(data, type) }
            }
        }
    }

    /**
     * Sums the activity field chosen by the code for each day. Integer fields are widened to
     * Double, and null fields count as zero.
     */
    private fun computeActivityData(data: ActivityAggregateWrap, type: Int) {
        val logList = arrayListOf<Pair<String, String>>()
        val chartList = arrayListOf<GraphEntryModel>()

        (1..mDuration.toInt()).forEach { value ->
            val calendar = Calendar.getInstance().apply {
                time = DateHelper.parse("yyyyMMdd", mStartDate)
                addField(Calendar.DAY_OF_YEAR, value - 1)
            }
            val date = DateHelper.parseDate(calendar.time, "yyyyMMdd")

            val filteredData = data.map.filter { it.key.toIntOrNull() == date?.toInt() }.toMutableMap()

            var rawValue = 0.0
            filteredData.values.forEach { value ->
                rawValue += when (type) {
                    ACT_DISTANCE -> value.distance_travelled ?: 0.0
                    ACT_STEPS -> (value.steps ?: 0).toDouble()
                    ACT_CALORIES -> (value.energy ?: 0).toDouble()
                    ACT_FLOOR -> (value.flights ?: 0).toDouble()
                    ACT_MOVE_MINUTES -> (value.move_minutes ?: 0).toDouble()
                    else -> 0.0
                }
            }

            // The zero test runs on the value formatted to one decimal and read back. A tiny
            // distance that formats as 0.0 gets no log row but still gets a chart point.
            if (rawValue.format(1).localeDouble() != 0.0) {
                logList.add(
                    0,
                    Pair(DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date.toString()).orEmpty(), getUnitValueByType(rawValue, type))
                )
            }
            chartList.add(0, GraphEntryModel(date.toString(), convertValueByType(rawValue, type)))
        }
        mLogList.postValue(Event(logList))
        mGraphModel.postValue(Event(Pair(chartList, getGoalByType(type))))
    }

    /**
     * Builds the text in the log column for one day's sum. Most codes round to a whole number and
     * add a unit string, while water and distance convert to the local unit first. Unknown codes
     * return an empty string.
     */
    private fun getUnitValueByType(value: Double, type: Int): String {
        return when (type) {
            WORKOUT -> value.roundToInt().toString()
            // A zero or negative minute total skips getTimeString and shows "0" with the minute
            // unit and a trailing space.
            MINUTES -> if (value > 0) ProgressUtils.getTimeString(value.roundToInt()) else "0 ${app.getString(R.string.min)} "
            CALORIES -> "${value.roundToInt().format()} ${app.getString(R.string.stats_calories_unit)}"
            NUT_CALORIES -> "${value.roundToInt().format()} ${app.getString(R.string.stats_calories_unit)}"
            NUT_PROTEIN -> "${value.roundToInt()
                .format()} ${app.getString(R.string.stats_gram_unit)}"
            NUT_FAT -> "${value.roundToInt().format()} ${app.getString(R.string.stats_gram_unit)}"
            NUT_CARBS -> "${value.roundToInt()
                .format()} ${app.getString(R.string.stats_gram_unit)}"
            WATER -> "${localUnit(value, "water").format()} ${localUnit("water")}"

            ACT_STEPS -> value.roundToInt().format()
            ACT_CALORIES -> "${value.roundToInt().format()} ${app.getString(R.string.stats_calories_unit)}"
            // Distance is converted to the local unit, formatted to one decimal and parsed back.
            // It is then shown without a decimal part when the result is whole.
            ACT_DISTANCE -> "${localUnit(value, "distance").format(1)
                .localeDouble().toDecimalOrIntString()} ${localUnit("distance")}"
            // Move minutes are multiplied by 60 and truncated before getTimeString, so an input of
            // 30 becomes 1800.
            ACT_MOVE_MINUTES -> ProgressUtils.getTimeString((value * 60).toInt())
            ACT_FLOOR -> value.toDoubleOrInt()
            else -> ""
        }
    }

    /**
     * Returns the goal line drawn with the chart, truncated to Int. Water and distance goals are
     * converted to the local unit first, matching convertValueByType, so a goal of 3.9 local units
     * is drawn as 3. The safe casts return 0 when the cell class does not match, instead of
     * throwing.
     */
    private fun getGoalByType(type: Int): Int {
        return when (type) {
            NUT_CALORIES -> (mSelectedCell as? StatsNutritionCell)?.caloriesGoal?.toInt() ?: 0
            NUT_PROTEIN -> (mSelectedCell as? StatsNutritionCell)?.proteinGoal?.toInt() ?: 0
            NUT_FAT -> (mSelectedCell as? StatsNutritionCell)?.fatGoal?.toInt() ?: 0
            NUT_CARBS -> (mSelectedCell as? StatsNutritionCell)?.carbsGoal?.toInt() ?: 0
            WATER -> (mSelectedCell as? StatsWaterCell)?.let { localUnit(it.waterGoal.toDouble(), "water") }?.toInt() ?: 0
            ACT_STEPS -> activityGoal(ActivityViewType.STEPS)?.toInt() ?: 0
            ACT_CALORIES -> activityGoal(ActivityViewType.ENERGY_BURNED)?.toInt() ?: 0
            ACT_DISTANCE -> activityGoal(ActivityViewType.DISTANCE_TRAVELLED)?.let { localUnit(it, "distance") }?.toInt() ?: 0
            ACT_MOVE_MINUTES -> activityGoal((ActivityViewType.MOVE_MINUTES))?.toInt() ?: 0
            ACT_FLOOR -> activityGoal((ActivityViewType.FLIGHTS_CLIMBED))?.toInt() ?: 0
            else -> 0
        }
    }

    /**
     * Returns the total of the first model of the given kind. It returns null when the selected
     * cell is not an activity cell or has no such model, and callers map that null to 0.
     */
    private fun activityGoal(activityType: ActivityViewType): Double? {
        return (mSelectedCell as? StatsActivityCell)?.activityModels?.firstOrNull { it.type == activityType }?.total
    }

    /**
     * Scales a day's sum into the chart's value. Minutes are divided by 60, so 90 becomes 1.5.
     * Nutrition values are rounded to whole numbers, water and distance are converted to the local
     * unit, and all other codes pass through unchanged.
     */
    private fun convertValueByType(value: Double, type: Int): Double {
        return when (type) {
            WORKOUT -> value
            MINUTES -> value / 60.0
            CALORIES -> value
            NUT_CALORIES -> value.roundToInt().toDouble()
            NUT_PROTEIN -> value.roundToInt().toDouble()
            NUT_FAT -> value.roundToInt().toDouble()
            NUT_CARBS -> value.roundToInt().toDouble()
            WATER -> localUnit(value, "water")
            ACT_CALORIES -> value
            ACT_STEPS -> value
            ACT_FLOOR -> value
            ACT_DISTANCE -> localUnit(value, "distance")
            ACT_MOVE_MINUTES -> value
            else -> value
        }
    }
}
