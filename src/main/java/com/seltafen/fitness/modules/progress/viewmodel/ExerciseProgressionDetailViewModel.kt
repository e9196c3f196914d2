/*
 * Builds progression statistics for one exercise and one log type for a progress detail screen.
 * setValues stores the exercise cell and type, then starts observing the active plan. Each
 * successful plan result re-attaches to the exercise aggregate stream, and each aggregate result
 * clears the per-type cache and rebuilds it in getExerciseData. That step writes start and end
 * values into the cell's typeValue map, caches list rows and graph points under the type key, and
 * posts the tabs and a graph header. The list and graph LiveData are posted only through
 * changeLogType, which reads that cache, so they depend on getExerciseData having run first.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.ProgressionExerciseCell
import com.seltafen.fitness.modules.progress.cell.StatsExerciseCell
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.model.GraphMultiEntryModel
import com.seltafen.fitness.modules.progress.model.ProgressionExerciseValueModel
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.ifZero
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.ExerciseAggregateWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.ExerciseMax
import com.seltafen.repository.data.ExerciseType
import com.seltafen.repository.platform.data.domain.ExerciseTypeKeys

/**
 * Keeps results in two hash maps keyed by the log type string, and every LiveData value it posts
 * is wrapped in an Event.
 */
class ExerciseProgressionDetailViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Latest aggregate from the repository; it is set just before getExerciseData runs, which
     * dereferences it with !!.
     */
    private var mExerciseAggregate: ExerciseAggregateWrap? = null
    val mPlanLive = MediatorLiveData<PlanWrap>()
    /**
     * Shared with the caller: getExerciseData writes into its exercise's typeValue map, and
     * getGraphHeaderData later reads that map.
     */
    var mExerciseCell: ProgressionExerciseCell? = null
    /**
     * Selects which per-type map is processed and shown; it is compared against ExerciseTypeKeys
     * values.
     */
    var mLogType: String = ExerciseType.REPS_W_WEIGHT.value
    /**
     * Holds rows per log type. It is cleared on every aggregate emission and then refilled with at
     * most one key, so the posted tab list has at most one entry.
     */
    private val mExerciseTypeLogMap: HashMap<String, List<StatsExerciseCell>> = hashMapOf()
    val mExerciseLogListLive = MediatorLiveData<Event<List<StatsExerciseCell>>>()
    /**
     * Holds graph points per log type; the Int in the pair is 0 wherever it is set here.
     */
    private val mExerciseTypeGraphModel: HashMap<String, Pair<List<GraphMultiEntryModel>, Int>> = hashMapOf()
    val mExerciseGraphModelLive = MutableLiveData<Event<Pair<List<GraphMultiEntryModel>, Int>>>()
    val mTabList = MutableLiveData<Event<List<String>>>()
    val mGraphHeader = MutableLiveData<Event<Pair<GraphHeaderModel, Boolean?>>>()


    /**
     * Entry point for loading; the plan, then aggregate, then getExerciseData chain starts only
     * from here.
     */
    fun setValues(exercise: ProgressionExerciseCell, type: String) {
        mExerciseCell = exercise
        mLogType = type
        observePlanLiveData()
    }

    fun getLogType() = mLogType

    /**
     * Posts the cached rows and graph for the new type, or empty ones when the type has no entry.
     * It then rebuilds the header from the cell's typeValue and does not recompute anything from
     * the aggregate.
     */
    fun changeLogType(type: String) {
        mLogType = type
        postTypeData()
        loadGraphHeaderData(mLogType)
    }

    /**
     * The source is removed before it is added again because MediatorLiveData rejects re-adding
     * the same source with a different observer, which would happen on a second setValues call.
     */
    private fun observePlanLiveData() {
        PlanRepository.activePlan()?.let {
            mPlanLive.removeSource(it)
            mPlanLive.addSource(it) {
                // Failed plan results are ignored; each successful one re-subscribes to the
                // aggregate.
                if (it.isSuccessful())
                    loadExerciseAggregate()
            }
        }
    }

    private fun loadExerciseAggregate() {
        val liveData = AggregateRepository.observeExercise()
        // Same remove-then-add step as for the plan, so repeated plan results do not register the
        // aggregate source twice.
        mExerciseLogListLive.removeSource(liveData)
        mExerciseLogListLive.addSource(liveData) {
            // The cache is cleared before the success check, so a failed result leaves no cached
            // rows, though nothing is posted for it.
            mExerciseTypeLogMap.clear()
            if (it.isSuccessful()) {
                if (it.data() is ExerciseAggregateWrap) {
                    mExerciseAggregate = (it.data() as ExerciseAggregateWrap)
                    getExerciseData()
                }
            }
        }
    }

    private fun getExerciseData() {
        // Non-null here because the only caller assigns it just before.
        val aggregateMap = mExerciseAggregate!!.map
        // When the aggregate has no entry for this exercise, nothing is rebuilt or posted.
        val exercise = aggregateMap[mExerciseCell?.exercise?.exId] ?: return
        val name = exercise.name
        // Each filter drops entries whose value is zero. For reps, weight and duration the value
        // goes through ifZero with the matching max field as the alternative. A weight entry stays
        // if either its weight or its reps value is nonzero.
        val maxRepMap = exercise.reps?.filter { entry -> entry.value.value1.ifZero { entry.value.maxReps?.toDouble() ?: 0.0 } != 0.0 }
        val maxWeightMap = exercise.repsAndWeight?.filter { entry -> entry.value.value2.ifZero { entry.value.maxWeight ?: 0.0 } != 0.0 || entry.value.value1.ifZero { entry.value.maxReps?.toDouble() ?: 0.0 } != 0.0 }
        val maxDurationMap = exercise.duration?.filter { entry -> entry.value.value1.ifZero { entry.value.maxDuration?.toDouble() ?: 0.0 } != 0.0 }
        val maxDistanceMap = exercise.distance?.filter { (it.value.value1 ?: 0.0) != 0.0 }
        val maxMetersMap = exercise.meters?.filter { (it.value.value1 ?: 0.0) != 0.0 }
        val maxCalsMap = exercise.cals?.filter { (it.value.value1 ?: 0.0) != 0.0 }
        // Entries are added in a fixed order (reps, weight, duration, distance, meters, cals) and
        // only when non-empty, so find below matches a type only if it has at least one nonzero
        // entry.
        val logList = mutableListOf<Pair<String, Map<String, ExerciseMax>>>()
        if (!maxRepMap.isNullOrEmpty()) {
            logList.add(Pair(ExerciseTypeKeys.REPS.value, maxRepMap))
        }
        if (!maxWeightMap.isNullOrEmpty()) {
            logList.add(Pair(ExerciseTypeKeys.WEIGHT.value, maxWeightMap))
        }
        if (!maxDurationMap.isNullOrEmpty()) {
            logList.add(Pair(ExerciseTypeKeys.DURATION.value, maxDurationMap))
        }
        if (!maxDistanceMap.isNullOrEmpty()) {
            logList.add(Pair(ExerciseTypeKeys.DISTANCE.value, maxDistanceMap))
        }
        if (!maxMetersMap.isNullOrEmpty()) {
            logList.add(Pair(ExerciseTypeKeys.METERS.value, maxMetersMap))
        }
        if (!maxCalsMap.isNullOrEmpty()) {
            logList.add(Pair(ExerciseTypeKeys.CALS.value, maxCalsMap))
        }
        val logMap = logList.find { exercise -> exercise.first == mLogType }
        if (logMap != null && mLogType.isNotEmpty()) {
            val logTypeMap = logMap.second
            val logType = logMap.first

            // Keys are yyyyMMdd strings, so a lexical sort is chronological, and the list is
            // non-empty because empty maps were skipped. With three logged days, start is the
            // earliest and end the latest; with one day, end stays null, which later leaves the
            // change span empty.
            val logDateList = logTypeMap.keys.sortedBy { it }
            val startDate = logDateList.first()
            val startValueModel = Pair(startDate, logTypeMap[startDate])
            val endValueModel = if (logDateList.size > 1) {
                val endDate = logDateList.last()
                Pair(endDate, logTypeMap[endDate])
            } else null
            val progressionExerciseValueModel = ProgressionExerciseValueModel(startValueModel, endValueModel)
            // Written into the shared cell so that getGraphHeaderData can read it.
            mExerciseCell?.exercise?.typeValue?.put(logType, progressionExerciseValueModel)

            val logs = mutableListOf<StatsExerciseCell>()
            val graphEntries = mutableListOf<GraphMultiEntryModel>()

            logDateList.forEach { logDate ->
                val exTrackerType = if (logType == ExerciseTypeKeys.WEIGHT.value) ExerciseTypeKeys.REPS.value else logType
                val exerciseTracker = ExTracker.getTrackerType(app, exTrackerType, null)
                // value1 is used unless ifZero swaps in the tracker's primaryValue, which is
                // computed from the whole map and the date.
                val primaryValue = logTypeMap[logDate]?.value1.ifZero { exerciseTracker.primaryValue(logTypeMap, logDate) }

                // sType names the secondary tracker. When it is absent, a positive maxWeight makes
                // the type weight; otherwise there is no additional value.
                var additionalValType = logTypeMap[logDate]?.sType
                if (additionalValType == null) {
                    additionalValType =
                            if ((logTypeMap[logDate]?.maxWeight ?: 0.0) > 0) ExerciseTypeKeys.WEIGHT.value
                            else null
                }

                var additionalValue = ""
                var additionalValUnit = ""
                var additionalValueRawValue = 0.0
                additionalValType?.let {
                    val additionalValTrackerType = ExTracker.getTrackerType(app, it, null)
                    // A None tracker gives no unit and leaves the additional value at 0.
                    if (additionalValTrackerType is ExTracker.None)
                        additionalValUnit = ""
                    else {
                        additionalValUnit = additionalValTrackerType.unit
                        additionalValueRawValue =
                                logTypeMap[logDate]?.value2.ifZero { additionalValTrackerType.secondaryValue(logTypeMap, logDate) }
                        additionalValue = additionalValueRawValue.let { value ->
                            val convertedValue =
                                    additionalValTrackerType.converter?.invoke(value) ?: value
                            // the converted value is also what the graph shows
                            additionalValueRawValue = convertedValue
                            // A zero value shows as an empty string. Pace is shown as minutes and
                            // seconds from its integer part, and other trackers use their
                            // formatter.
                            return@let if (convertedValue != 0.0) {
                                if (additionalValTrackerType is ExTracker.Pace)
                                    ProgressUtils.getProgressMinSecString(app, convertedValue.toInt())
                                else additionalValTrackerType.formatter.invoke(convertedValue)
                            } else ""
                        }
                    }
                }

                // Formatting value and tracker unit
                // converting value
                val convertedPrimaryValue = exerciseTracker.converter?.invoke(primaryValue) ?: primaryValue

                // Duration is formatted from the unconverted primary value, and the third argument
                // tells the helper whether there is no additional value.
                var valueText = if (exerciseTracker is ExTracker.Duration) {
                    ProgressUtils.getProgressMinSecString(app, primaryValue.toInt(), (additionalValueRawValue == 0.0))
                } else {
                    exerciseTracker.formatter.invoke(convertedPrimaryValue)
                }
                // A zero primary value is shown as a dash, whatever the formatter returned.
                if (primaryValue == 0.0) {
                    valueText = "-"
                }

                // Weight logs show the primary value first, other logs the additional value first
                val isWeightLog = logType == ExerciseTypeKeys.WEIGHT.value
                val valueToUse = if (isWeightLog) valueText else additionalValue
                val unitToUse = if (isWeightLog) exerciseTracker.unit else additionalValUnit
                val formattedValue = if (isWeightLog) additionalValue else valueText
                val unit = if (isWeightLog) additionalValUnit else exerciseTracker.unit

                // For weight logs, value1 is labelled with the additional type when there is one
                // and value2 with weight. Otherwise value1 takes the log type and value2 the
                // additional type, which may be null.
                val value1Label =
                        if (logType == ExerciseTypeKeys.WEIGHT.value && additionalValType != null)
                            additionalValType
                        else logType

                val value2Label =
                        if (logType == ExerciseTypeKeys.WEIGHT.value)
                            logType
                        else additionalValType

                // Falls back to an empty date text when formatDate returns null.
                val log = StatsExerciseCell(DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", logDate)
                        ?: "", value1Label, value2Label, valueToUse, unitToUse, formattedValue, unit)
                logs.add(log)
                // The graph gets the unconverted primary value and the converted additional value,
                // with null standing in for zero.
                graphEntries.add(
                        GraphMultiEntryModel(logDate, primaryValue, if (additionalValueRawValue == 0.0) null else additionalValueRawValue)
                )
            }
            // Only the current type is cached. postTypeData is not called here, so the list and
            // graph LiveData change only after changeLogType.
            mExerciseTypeLogMap[logType] = logs
            mExerciseTypeGraphModel[logType] = Pair(graphEntries, 0)
            postTabs()
            loadGraphHeaderData(mLogType)
        } else {
            // With no data for the selected type, the reps slot gets a placeholder so one tab
            // still appears, and the header is blanked.
            markExerciseTypeEmpty(ExerciseTypeKeys.REPS)
            postTabs()
            loadGraphHeaderData("")
        }
    }

    /**
     * The placeholder uses today's date for both ends with null values. getGraphHeaderData treats
     * that shape as nothing logged and returns its dash header.
     */
    private fun markExerciseTypeEmpty(type: ExerciseTypeKeys) {
        mExerciseCell?.exercise?.typeValue?.put(type.value,
                ProgressionExerciseValueModel(Pair(DateHelper.getCurrentDate("yyyyMMdd"), null), Pair(DateHelper.getCurrentDate("yyyyMMdd"), null)))
        mExerciseTypeLogMap[type.value] = ArrayList()
        mExerciseTypeGraphModel[type.value] = Pair(emptyList(), 0)
        mGraphHeader.postValue(Event(Pair(GraphHeaderModel("", "", "", ""), null)))
    }

    private fun postTypeData() {
        mExerciseLogListLive.postValue(Event(mExerciseTypeLogMap[mLogType] ?: ArrayList()))
        mExerciseGraphModelLive.postValue(Event(mExerciseTypeGraphModel[mLogType]
                ?: Pair(emptyList(), 0)))
    }


    /**
     * An empty type posts a blank header; otherwise nothing is posted when getGraphHeaderData
     * returns null.
     */
    private fun loadGraphHeaderData(type: String) {
        when {
            type.isEmpty() ->
                mGraphHeader.postValue(Event(Pair(GraphHeaderModel("", "", "", ""), null)))
            else -> {
                getGraphHeaderData(type)?.let { mGraphHeader.postValue(Event(it)) }
            }
        }
    }

    /**
     * Returns null when the cell or its typeValue map is missing, and a dash with the type's unit
     * when the type has no usable entry.
     */
    private fun getGraphHeaderData(type: String): Pair<GraphHeaderModel, Boolean?>? {
        val exerciseStats = mExerciseCell?.exercise ?: return null
        val typeValueMap = exerciseStats.typeValue ?: return null
        val typeUnit = ExTracker.getTrackerType(app, type, null).unit
        val defaultVal = Pair(GraphHeaderModel(" -  $typeUnit", "", "", ""), null)
        val typeValue = typeValueMap[type] ?: return defaultVal
        // Both a missing start value and no end value mean nothing was logged, as with the empty
        // placeholder.
        if (typeValue.startValue.second == null && typeValue.endValue?.second == null) return defaultVal
        // The first header line shows the latest value and its date; the second shows the change
        // from start to end, the time between them and the direction.
        val (value1, date1) = getValueSpan(Pair(type, typeValue))
        val (value2, date2, valSign) = getChangeInValueSpan(Pair(type, typeValue))
        return Pair(GraphHeaderModel(value1, date1, value2, date2), valSign)
    }

    /**
     * A result exists only when there is an end value, meaning at least two logged days; otherwise
     * every part is empty and the direction is null.
     */
    private fun getChangeInValueSpan(item: Pair<String, ProgressionExerciseValueModel>): Triple<String, String, Boolean?> {
        val endValueModel = item.second.endValue
        endValueModel ?: return Triple("", "", null)
        val startExercise = item.second.startValue.second!!
        val endExercise = item.second.endValue!!.second!!
        val (startValue, endValue, difference) = ExTracker.getTrackerType(app, item.first, null).getTrackerChangeInValueSpanForExProgression(startExercise, endExercise)
        // The day count between the start and end date strings is turned into a duration label.
        val time = DateHelper.getDaysDifference(endValueModel.first, item.second.startValue.first, "yyyyMMdd")
        val duration = ProgressUtils.getProgressionDayDurationValue(time)
        // Direction is true for a rise, false for a fall and null when unchanged; for example,
        // start 50 and end 60 gives true, while 60 and 60 gives null.
        val valSign = if (endValue != startValue) endValue > startValue else null
        return Triple(difference.toString(), duration, valSign)
    }


    private fun getValueSpan(item: Pair<String, ProgressionExerciseValueModel>): Pair<String, String> {
        // Prefers the end value and date, and falls back to the start when only one day was
        // logged.
        val exercise = item.second.endValue?.let { it.second!! } ?: item.second.startValue.second!!
        val date = (item.second.endValue?.first ?: item.second.startValue.first)
        val formattedDate = DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", date!!)
                ?: ""
        val (value1, unit, _) = ExTracker.getTrackerType(app, item.first, null).getTrackerValueSpanForExProgression(exercise)
        // The value and unit are joined by a single space, and the date is shown as dd MMM yyyy.
        return Pair(TextUtils.concat(value1, " ", unit).toString(), formattedDate)
    }

    /**
     * Tab names come from the keys of a HashMap, whose order is not defined; after a load the map
     * holds at most one key.
     */
    private fun postTabs() {
        val list = mutableListOf<String>().apply {
            mExerciseTypeLogMap.keys.forEach {
                add(it)
            }
        }
        mTabList.postValue(Event(list))
    }


}
