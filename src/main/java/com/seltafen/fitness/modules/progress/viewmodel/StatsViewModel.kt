/*
 * Builds four progress-statistics cells (workout, nutrition, water and activity) for the period
 * between mStartDate and mEndDate, and publishes each one through its own MediatorLiveData.
 * readTargetData attaches each target stream from AggregateRepository to its cell. Every
 * successful target swaps in an observer on the matching aggregate stream, and that observer hands
 * both the aggregate and the target to the matching compute method. The compute methods share
 * getDayIndices to pick plan days inside the period from target maps keyed by a numeric suffix,
 * turn goals and completed sums into per-day figures, and post a fresh Event. mStartDate, mEndDate
 * and mDuration are shared inputs and must be set before aggregates arrive, while getStatsCells
 * separately returns empty cells in ViewUtils.orderHome order.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.modules.progress.cell.StatsActivityCell
import com.seltafen.fitness.modules.progress.cell.StatsActivityModel
import com.seltafen.fitness.modules.progress.cell.StatsNutritionCell
import com.seltafen.fitness.modules.progress.cell.StatsWaterCell
import com.seltafen.fitness.modules.progress.cell.StatsWorkoutCell
import com.seltafen.fitness.modules.progress.cell.isValid
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.data.ViewUtils
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.ActivityAggregateWrap
import com.seltafen.repository.components.ActivityTargetWrap
import com.seltafen.repository.components.NutritionAggregateWrap
import com.seltafen.repository.components.NutritionTargetWrap
import com.seltafen.repository.components.WaterAggregateWrap
import com.seltafen.repository.components.WaterTargetWrap
import com.seltafen.repository.components.WorkoutAggregateWrap
import com.seltafen.repository.components.WorkoutTargetWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.util.ActivityViewType
import com.seltafen.repository.util.HomeViewType
import kotlin.math.roundToInt

class StatsViewModel(val app: Application) : BaseScopeViewModel(app) {
    var mStatsTabModel: StatsTabModel? = null
    /**
     * Period bounds as yyyyMMdd strings. They go to DateHelper.isDateBetween to select completed
     * values and to DateHelper.getDaysDifference to select target days.
     */
    var mStartDate: String? = null
    var mEndDate: String? = null
    /**
     * Divisor that turns every completed total into a per-day value, so it must be non-zero before
     * any aggregate arrives. At 0.0 the Double divisions give Infinity or NaN, and a NaN reaching
     * roundToInt in computeNutritionData throws IllegalArgumentException.
     */
    var mDuration: Double = 0.0;

    /*------------- these live data are required for each cell -----------------*/
    val mWeekDocIds = mutableListOf<String>()
    var mPageTitle: String? = null
    /**
     * Each mediator holds a target source and, once a target has arrived, the matching aggregate
     * source. Its value changes only through postValue in the compute methods, each time with a
     * new Event wrapping a new cell.
     */
    val mWorkoutCell: MediatorLiveData<Event<StatsWorkoutCell>> = MediatorLiveData()
    val mNutritionCell: MediatorLiveData<Event<StatsNutritionCell>> =
        MediatorLiveData()
    val mWaterCell: MediatorLiveData<Event<StatsWaterCell>> = MediatorLiveData()
    val mActivityCell: MediatorLiveData<Event<StatsActivityCell>> = MediatorLiveData()


    /**
     * All eight streams are obtained once, when the view model is built, and are cast to their
     * Resource types. Only readTargetData connects them to the cells.
     */
    val workoutTargetLiveData: LiveData<Resource<WorkoutTargetWrap>> =
        AggregateRepository.observeWorkoutTargets() as LiveData<Resource<WorkoutTargetWrap>>
    val nutritionTargetLiveData: LiveData<Resource<NutritionTargetWrap>> =
        AggregateRepository.observeNutritionTargets() as LiveData<Resource<NutritionTargetWrap>>
    val waterTargetLiveData: LiveData<Resource<WaterTargetWrap>> =
        AggregateRepository.observeWaterTargets() as LiveData<Resource<WaterTargetWrap>>
    val activityTargetLiveData: LiveData<Resource<ActivityTargetWrap>> =
        AggregateRepository.observeActivityTargets() as LiveData<Resource<ActivityTargetWrap>>

    val workoutLiveData: LiveData<Resource<WorkoutAggregateWrap>> =
        AggregateRepository.observeWorkout() as LiveData<Resource<WorkoutAggregateWrap>>
    val nutritionLiveData: LiveData<Resource<NutritionAggregateWrap>> =
        AggregateRepository.observeNutrition() as LiveData<Resource<NutritionAggregateWrap>>
    val waterLiveData: LiveData<Resource<WaterAggregateWrap>> =
        AggregateRepository.observeWater() as LiveData<Resource<WaterAggregateWrap>>
    val activityLiveData: LiveData<Resource<ActivityAggregateWrap>> =
        AggregateRepository.observeActivity() as LiveData<Resource<ActivityAggregateWrap>>

    /**
     * A target must arrive successfully before its aggregate is observed at all, so a cell stays
     * empty until both streams have produced successful data. Each aggregate observer captures the
     * target that was current when it was added.
     */
    fun readTargetData() {
        val workoutTargetObserver: (Resource<WorkoutTargetWrap>) -> Unit =
            {
                if (it.isSuccessful()) {
                    val data = it.data()
                    data?.let {
                        // The aggregate source is removed first because MediatorLiveData.addSource
                        // throws IllegalArgumentException when a source is already added with a
                        // different observer, and each target emission builds a new lambda.
                        // Re-adding also lets the aggregate's latest value be delivered again
                        // while the mediator is active, so the cell is recomputed with the new
                        // target.
                        mWorkoutCell.removeSource(workoutLiveData)
                        mWorkoutCell.addSource(workoutLiveData) { aggregate ->
                            if (aggregate.isSuccessful()) {
                                // A failed aggregate, or one with no data, posts nothing, and the
                                // cell keeps its last value.
                                aggregate.data()?.let { computeWorkoutData(it, data) }
                            }
                        }
                    }
                }
            }

        val nutritionTargetObserver: (Resource<NutritionTargetWrap>) -> Unit =
            {
                if (it.isSuccessful()) {
                    val data = it.data()
                    data?.let {
                        mNutritionCell.removeSource(nutritionLiveData)
                        mNutritionCell.addSource(nutritionLiveData) { aggregate ->
                            if (aggregate.isSuccessful()) {
                                aggregate.data()?.let { computeNutritionData(it, data) }
                            }
                        }
                    }

                }
            }

        val waterTargetObserver: (Resource<WaterTargetWrap>) -> Unit =
            {
                if (it.isSuccessful()) {
                    val data = it.data()
                    data?.let {
                        mWaterCell.removeSource(waterLiveData)
                        mWaterCell.addSource(waterLiveData) { aggregate ->
                            if (aggregate.isSuccessful()) {
                                aggregate.data()?.let { computeWaterData(it, data) }
                            }
                        }
                    }
                }
            }

        val activityTargetObserver: (Resource<ActivityTargetWrap>) -> Unit =
            {
                if (it.isSuccessful()) {
                    val data = it.data()
                    data?.let {
                        mActivityCell.removeSource(activityLiveData)
                        mActivityCell.addSource(activityLiveData) { aggregate ->
                            if (aggregate.isSuccessful()) {
                                aggregate.data()?.let { computeActivityData(it, data) }
                            }
                        }
                    }
                }
            }
        /*clearing previous sources*/
        mWorkoutCell.removeSource(workoutTargetLiveData)
        mNutritionCell.removeSource(nutritionTargetLiveData)
        mWaterCell.removeSource(waterTargetLiveData)
        mActivityCell.removeSource(activityTargetLiveData)

        // The target sources are added only after the removals above, so a repeated call replaces
        // the earlier observers instead of throwing.
        mWorkoutCell.addSource(workoutTargetLiveData, workoutTargetObserver)
        mNutritionCell.addSource(nutritionTargetLiveData, nutritionTargetObserver)
        mWaterCell.addSource(waterTargetLiveData, waterTargetObserver)
        mActivityCell.addSource(activityTargetLiveData, activityTargetObserver)

    }

    /**
     * Workout goals are totals over the plan days in the period rather than per-day averages:
     * workoutGoal counts target entries and durationGoal sums their durations. Completed calories
     * and duration are divided by mDuration. Only workouts marked complete whose date falls in the
     * period are counted.
     */
    fun computeWorkoutData(
        wrap: WorkoutAggregateWrap,
        target: WorkoutTargetWrap
    ) {
        val cell = StatsWorkoutCell()
        var i = 0
        val dayIndices = getDayIndices()
        // Each key is split on '_' and its second part is read as a plan day number, so a key like
        // x_3 is kept when 3 is in the range. Keys without a numeric second part are dropped, and
        // every key is dropped when there is no active plan, which leaves both goals at zero.
        val workoutAggMap = target.map
            .filterKeys { dayIndices?.contains(it.split("_").getOrNull(1)?.toIntOrNull()) == true }
        for (dayItem in workoutAggMap.values) {
            i += dayItem.data?.size ?: 0
        }
        cell.workoutGoal = i

        i = 0
        for (dayItem in workoutAggMap.values) {
            i += dayItem.data?.sumBy { it.duration ?: 0 } ?: 0
        }
        cell.durationGoal = i

        for (date in wrap.map.keys) {

            val progress = wrap.map[date]
            // startTime takes precedence over endTime, and an entry with neither is skipped.
            val timestamp = progress?.startTime ?: progress?.endTime
            timestamp?.toDate()?.let {
                // The date is formatted with the same yyyyMMdd pattern as the bounds before the
                // range check.
                if (DateHelper.isDateBetween(DateHelper.parseDate(it, "yyyyMMdd"), mStartDate, mEndDate, "yyyyMMdd")) {
                    val isComplete = progress?.is_complete == true
                    if (isComplete) {
                        cell.completedWorkout++
                        cell.completedCalories += (progress?.cals ?: 0)
                        cell.completedDuration += (progress?.duration ?: 0)
                    }
                }
            }
        }
        // toLong truncates toward zero, for example 1500 calories over 7 days gives 214.28, stored
        // as 214.
        cell.completedCalories = (cell.completedCalories / mDuration).toLong()
        // A per-day duration strictly between 0 and 1 is raised to 1, so a short workout still
        // shows. For example, 3 over 7 gives 0.43, shown as 1, while 20 over 7 gives 2.86,
        // truncated to 2.
        cell.completedDuration =
            if ((cell.completedDuration / mDuration) > 0 && (cell.completedDuration / mDuration) < 1)
                1
            else (cell.completedDuration / mDuration).toLong()

        mWorkoutCell.postValue(Event(cell))
    }

    /**
     * Maps the period bounds to plan day numbers counted from the active plan's startDate, adding
     * 1 so that a difference of 0 becomes day 1. For example, differences of 7 and 13 give 8..14.
     * Returns null when there is no active plan or it has no start date.
     */
    private fun getDayIndices(): IntRange? {
        val startDate: String? =
            PlanRepository.getActivePlan()?.plan?.startDate
        startDate?.let {
            val indexStart = DateHelper.getDaysDifference(mStartDate, startDate, "yyyyMMdd")
            val indexEnd =
                DateHelper.getDaysDifference(mEndDate, startDate, "yyyyMMdd")
            // IntRange is inclusive, and if indexStart exceeds indexEnd the range is empty and no
            // target key matches.
            return IntRange(indexStart + 1, indexEnd + 1)
        }
        return null
    }

    /**
     * Goals become per-macro averages over target days, completed values become per-day averages
     * over mDuration, and every figure is rounded to a whole number stored as a Double.
     */
    private fun computeNutritionData(
        nutritionAggregateWrap: NutritionAggregateWrap,
        nutritionTargetWrap: NutritionTargetWrap
    ) {
        val cell = StatsNutritionCell()
        val indexes: IntRange? = getDayIndices()
        val nutritionMap = nutritionTargetWrap.map
            .filterKeys { indexes?.contains(it.split("_").getOrNull(1)?.toIntOrNull()) == true }

        var caloriesEntries = 0
        var carbsEntries = 0
        var fatEntries = 0
        var proteinEntries = 0
        for (value in nutritionMap.values) {
            // A day is counted as a goal entry only when all four macros are non-zero. Each macro
            // also counts its own non-zero target days, which are the divisor for its average below.
            if ((value.calories != 0.0) && value.fat != 0.0 && value.carbs != 0.0 && value.protein != 0.0)
                cell.goalEntries++
            if (value.calories != 0.0) caloriesEntries++
            if (value.carbs != 0.0) carbsEntries++
            if (value.fat != 0.0) fatEntries++
            if (value.protein != 0.0) proteinEntries++
            cell.caloriesGoal += value.calories
            cell.carbsGoal += value.carbs
            cell.fatGoal += value.fat
            cell.proteinGoal += value.protein
        }

        // Aggregate keys are themselves yyyyMMdd dates and are range-checked directly. A missing
        // entry adds 0.0.
        for (date in nutritionAggregateWrap.map.keys) {
            if (DateHelper.isDateBetween(date, mStartDate, mEndDate, "yyyyMMdd")) {
                cell.completedCalories += (nutritionAggregateWrap.map[date]?.calories ?: 0.0)
                cell.completedProtein += (nutritionAggregateWrap.map[date]?.protein ?: 0.0)
                cell.completedFat += (nutritionAggregateWrap.map[date]?.fat ?: 0.0)
                cell.completedCarbs += (nutritionAggregateWrap.map[date]?.carbs ?: 0.0)
            }
        }
        // For example, 14000 calories over mDuration 7 gives 2000.0.
        cell.completedCalories = (cell.completedCalories / mDuration).roundToInt().toDouble()
        cell.completedProtein = (cell.completedProtein / mDuration).roundToInt().toDouble()
        cell.completedCarbs = (cell.completedCarbs / mDuration).roundToInt().toDouble()
        cell.completedFat = (cell.completedFat / mDuration).roundToInt().toDouble()
        // Each goal becomes an average over the days on which that macro was counted. When no day
        // qualified, the divisor is 1, so the goal is the plain sum and the division by zero is avoided.
        cell.caloriesGoal = (cell.caloriesGoal / caloriesEntries.coerceAtLeast(1)).roundToInt().toDouble()
        cell.proteinGoal = (cell.proteinGoal / proteinEntries.coerceAtLeast(1)).roundToInt().toDouble()
        cell.carbsGoal = (cell.carbsGoal / carbsEntries.coerceAtLeast(1)).roundToInt().toDouble()
        cell.fatGoal = (cell.fatGoal / fatEntries.coerceAtLeast(1)).roundToInt().toDouble()

        mNutritionCell.postValue(Event(cell))
    }

    /**
     * The water goal is the target total divided by the number of days with a non-zero target,
     * using integer division. Completed water is a per-day value over mDuration, truncated.
     */
    private fun computeWaterData(
        waterAggregateWrap: WaterAggregateWrap,
        waterTargetWrap: WaterTargetWrap
    ) {
        val cell = StatsWaterCell()
        var i = 0
        val dayIndices = getDayIndices()
        val waterMap = waterTargetWrap.waterAggregate
            .filterKeys { dayIndices?.contains(it.split("_").getOrNull(1)?.toIntOrNull()) == true }
        for (items in waterMap.values) {
            // Days whose target total is 0 still add nothing to the sum but are not counted, for
            // example targets 2000, 2000 and 0 give 4000 / 2 = 2000.
            if (items.total != 0) cell.goalEntries++
            i += items.total
        }
        cell.waterGoal = i
        for (date in waterAggregateWrap.waterAggregate.keys) {
            if (DateHelper.isDateBetween(date, mStartDate, mEndDate, "yyyyMMdd")) {
                // completedWater is converted to Int after every addition, so fractions are
                // dropped per day: 250.5 and 250.5 give 250, then 500.
                cell.completedWater = (cell.completedWater + (waterAggregateWrap.waterAggregate[date]?.total ?: 0.0)).toInt()
            }
        }
        // With no counted day the divisor is 1 and the goal stays the plain sum, which is then 0.
        val goalEntries = if (cell.goalEntries > 0) cell.goalEntries else 1
        cell.waterGoal = cell.waterGoal / goalEntries
        cell.completedWater = (cell.completedWater / mDuration).toInt()
        mWaterCell.postValue(Event(cell))
    }

    /**
     * Five metrics are built in the same way. total becomes the average target over days with a
     * non-zero target for that metric, and completed becomes the in-period sum divided by
     * mDuration. Only metrics passing isValid go into the cell.
     */
    fun computeActivityData(
        wrap: ActivityAggregateWrap,
        target: ActivityTargetWrap
    ) {
        val cell = StatsActivityCell(mutableListOf())
        val dayIndices = getDayIndices()
        val activityMap = target.map
            .filterKeys { dayIndices?.contains(it.split("_").getOrNull(1)?.toIntOrNull()) == true }
        //steps
        val steps = StatsActivityModel(ActivityViewType.STEPS)
        // sumByDouble visits each value once, so the counter incremented inside the lambda ends
        // equal to the number of days with a non-zero steps target. Zero days add nothing to the
        // sum.
        steps.total = activityMap.values.sumByDouble {
            if (it.steps != 0) steps.goalEntries++
            it.steps.toDouble()
        }

        //flights climbed
        val flightClimbed = StatsActivityModel(
            ActivityViewType.FLIGHTS_CLIMBED
        )
        flightClimbed.total = activityMap.values.sumByDouble {
            if (it.flights != 0) flightClimbed.goalEntries++
            it.flights.toDouble()
        }

        //move_min
        val moveMin = StatsActivityModel(
            ActivityViewType.MOVE_MINUTES
        )
        moveMin.total = activityMap.values.sumByDouble {
            if (it.move_min != 0) moveMin.goalEntries++
            it.move_min.toDouble()
        }

        //distance
        val distance = StatsActivityModel(
            ActivityViewType.DISTANCE_TRAVELLED
        )
        distance.total = activityMap.values.sumByDouble {
            if(it.distance != 0.0)
            distance.goalEntries++
            it.distance
        }

        //active energy
        val energy = StatsActivityModel(
            ActivityViewType.ENERGY_BURNED
        )
        energy.total = activityMap.values.sumByDouble {
            if (it.energy != 0) energy.goalEntries++
            it.energy.toDouble()
        }

        //updating completed
        for (date in wrap.map.keys) {
            if (DateHelper.isDateBetween(date, mStartDate, mEndDate, "yyyyMMdd")) {
                val dayActivity = wrap.map[date]
                steps.completed += (dayActivity?.steps ?: 0)
                flightClimbed.completed += (dayActivity?.flights ?: 0)
                moveMin.completed += (dayActivity?.move_minutes ?: 0)
                distance.completed += (dayActivity?.distance_travelled ?: 0.0)
                energy.completed += (dayActivity?.energy ?: 0)
            }
        }
        // For example, 56000 steps over mDuration 7 gives 8000.0 steps per day.
        steps.completed = (steps.completed / mDuration)
        flightClimbed.completed  =  (flightClimbed.completed / mDuration)
        moveMin.completed  =  (moveMin.completed / mDuration)
        distance.completed  =  (distance.completed / mDuration)
        energy.completed  =  (energy.completed / mDuration)

        // For example, step targets 10000, 8000 and 0 sum to 18000 over 2 counted days, giving
        // 9000. With no counted day the total stays the plain sum.
        steps.total = steps.total / if(steps.goalEntries != 0)  steps.goalEntries else 1
        flightClimbed.total =  flightClimbed.total / if( flightClimbed.goalEntries != 0)   flightClimbed.goalEntries else 1
        moveMin.total =  moveMin.total / if( moveMin.goalEntries != 0)   moveMin.goalEntries else 1
        distance.total =  distance.total / if( distance.goalEntries != 0)   distance.goalEntries else 1
        energy.total =  energy.total / if( energy.goalEntries != 0)   energy.goalEntries else 1

        //add in list
        if (steps.isValid()) cell.activityModels.add(steps)
        if(energy.isValid()) cell.activityModels.add(energy)
        if(distance.isValid()) cell.activityModels.add(distance)
        // Only one of move minutes and flights climbed is considered, chosen by
        // GoogleFitApi.checkGoogleFitStatus, so the list order is steps, energy, distance, then
        // that one metric.
        if (GoogleFitApi.checkGoogleFitStatus(app)) {
            if (moveMin.isValid()) cell.activityModels.add(moveMin)
        } else {
            if (flightClimbed.isValid()) cell.activityModels.add(flightClimbed)
        }
        // The cell is posted even when no metric passes isValid, and then its activityModels list
        // is empty.
        mActivityCell.postValue(Event(cell))
    }

    /**
     * Builds new, empty cells on every call. They are separate instances from anything the
     * mediators post.
     */
    fun getStatsCells(): List<Cell> {
        val cells = mutableListOf<Cell>()
        // Placeholder cells follow the order given by ViewUtils.orderHome, and any view type
        // without a stats cell is skipped.
        for (viewItem in ViewUtils.orderHome) {
            when (viewItem) {
                HomeViewType.WORKOUT -> {
                    cells.add(StatsWorkoutCell())
                }

                HomeViewType.NUTRITION -> {
                    cells.add(StatsNutritionCell())
                }

                HomeViewType.WATER -> {
                    cells.add(StatsWaterCell())
                }

                HomeViewType.ACTIVITY -> {
                    cells.add(
                        StatsActivityCell(
                            mutableListOf()
                        )
                    )
                }

                else -> {
                }
            }
        }
        return cells
    }

}
