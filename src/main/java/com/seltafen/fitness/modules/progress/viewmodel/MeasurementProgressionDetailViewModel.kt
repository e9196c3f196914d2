/*
 * Builds the progress detail screen for one body measurement: a header summary, a dated log list
 * and graph points with an optional goal line. Callers pass the measurement models to
 * setMeasurement, which picks a selected display name and chains two observations: the active plan
 * first, then the measurement aggregate. Both are attached to MediatorLiveData fields, so they
 * only run while the UI observes mPlanLive and mMeasurementLogListLive. Each successful aggregate
 * emission runs getMeasurementData, which rebuilds the per-measurement start and end models, fills
 * the log and graph lists for the selected measurement and finally posts the header through
 * getHeaderData.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.GraphHeaderModel
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.modules.progress.model.ProgressionValueModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.toDecimalOrIntString
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.MeasurementAggregateWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MeasurementProgressionDetailViewModel(val app: Application) : BaseScopeViewModel(app) {
    /**
     * Holds the selected measurement's display name, not its firestore key; it is matched against
     * displayName and ProgressionMeasurementModel.name, and getSelectedMeasurementKey translates
     * it. Empty until changeSelectedMeasurementType runs.
     */
    private var mSelectedMeasurementKey: String = ""
    /**
     * Mediator for the active plan; its source callback sets no value and only triggers
     * loadMeasurementAggregate, so it must be observed for the chain to start.
     */
    val mPlanLive = MediatorLiveData<PlanWrap>()

    /**
     * Backing list for the selected measurement's log cells, cleared and refilled in date order on
     * each aggregate emission.
     */
    private val mMeasurementLogList = mutableListOf<GraphLogCell>()
    val mMeasurementLogListLive = MediatorLiveData<List<GraphLogCell>>()

    /**
     * Carries the header model, the isPositiveChange flag and whether the end value is above the
     * start value; placeholder headers send null and false.
     */
    val mHeaderModelLive = MutableLiveData<Event<Triple<GraphHeaderModel, Boolean?, Boolean?>>>()

    private var mGraphModel = mutableListOf<GraphEntryModel>()
    /**
     * Pairs the graph entries with the goal in local units, which is 0.0 when the selected
     * measurement has no target or an unknown unit type.
     */
    val mGraphModelLive = MutableLiveData<Pair<List<GraphEntryModel>, Double?>>()

    /**
     * Starts as the list given to setMeasurement and is the same object that getMeasurementData
     * clears and refills, so the caller's list changes with it.
     */
    private var mMeasurementProgressionModelList: MutableList<ProgressionMeasurementModel> =
        mutableListOf()


    fun setMeasurement(
        list: MutableList<ProgressionMeasurementModel>,
        selectedKey: String?
    ) {
        // An empty list is ignored, which keeps the [0] lookup in changeSelectedMeasurementType
        // from running on an empty list through this path.
        if (list.isEmpty()) {
            return
        }

        mMeasurementProgressionModelList = list

        changeSelectedMeasurementType(selectedKey)
    }

    fun changeSelectedMeasurementType(selectedKey: String?) {
        // A null key falls back to the first model's name, so the stored list must be non-empty
        // when no key is given.
        mSelectedMeasurementKey = selectedKey ?: mMeasurementProgressionModelList[0].name

        // Re-attaches the plan observation, which in turn reloads the aggregate, so a selection
        // change rebuilds every list for the new name.
        observePlanLiveData()
    }

    /**
     * Turns the selected progression model into header text and posts it; it runs last in
     * getMeasurementData, after the progression list is rebuilt.
     */
    private fun getHeaderData(value: ProgressionMeasurementModel?) {
        // No model for the selected name, for example when the measurable lookup found nothing,
        // gives a dash-only header.
        if (value == null) {
            val headerModel =
                GraphHeaderModel(" - ", "", "", "")

            mHeaderModelLive.postValue(Event(Triple(headerModel, null, false)))
            return
        }

        // A measurable with no nonzero logs still reports whether it has a target, through the
        // fifth argument.
        if (value.startValue == null && value.endValue == null) {
            val headerModel =
                GraphHeaderModel(
                    " - ",
                    "",
                    "",
                    "",
                    value.target != null && value.target != 0.0
                )

            mHeaderModelLive.postValue(Event(Triple(headerModel, null, false)))
            return
        }

        // Start and end go through localUnit, toDecimalOrIntString(1) and localeDouble, so the
        // differences below are taken from these converted numbers rather than the raw stored
        // ones.
        val startValue = value.startValue?.value?.localUnit(value.unitType)?.toDecimalOrIntString(1)?.localeDouble()
        val endValue = value.endValue?.value?.localUnit(value.unitType)?.toDecimalOrIntString(1)?.localeDouble()

        // A zero target counts as no target, here and in the header flag.
        val target = if (value.target != null && value.target != 0.0) {
            value.target?.localUnit(value.unitType)?.toDecimalOrIntString(1)?.localeDouble()
        } else {
            null
        }

        // Latest logged value: the end value, or the start value when only one exists.
        val latestValue = value.endValue ?: value.startValue

        // latestValue is non-null here because at least one of start or end passed the check
        // above; the 0 fallback only satisfies the type.
        val currentValue = getLogValueForMeasurement(
            latestValue?.value ?: 0,
            value.unitType
        )

        // A missing end value means a single log, so no duration is shown; otherwise ProgressUtils
        // formats the day difference between the yyyyMMdd dates.
        val duration =
            if (value.endValue == null)
                ""
            else
                ProgressUtils.getProgressionDayDurationValue(
                    DateHelper.getDaysDifference(
                        value.endValue!!.date,
                        value.startValue?.date,
                        "yyyyMMdd"
                    )
                )

        val totalDiff =
            if (value.endValue == null)
                ""
            else {
                // The change is unsigned: start 80 and end 75 give 5.
                val currentDiff =
                    abs((endValue ?: 0.0) - (startValue ?: 0.0)).toDecimalOrIntString(1)

                // When isPositiveChange is false, as when progress moves away from the target or
                // the target lies between start and end, only the change is shown; a null flag
                // still shows the distance to the target.
                val targetDiff = if (value.isPositiveChange == false) {
                    null
                } else if (target != null && value.startValue != null) {
                    abs(target - (startValue ?: 0.0))
                } else {
                    null
                }

                val unit = value.unitType.localUnit()

                // Example: start 80, end 75 and target 70 give currentDiff 5 and targetDiff 10,
                // producing " 5 / 10 " followed by the unit label; without a usable target the
                // text is " 5 " plus the label.
                TextUtils.concat(
                    " ",
                    currentDiff,
                    " ",
                    if (targetDiff != null && targetDiff != 0.0) {
                        TextUtils.concat("/", " ", targetDiff.toDecimalOrIntString(1), " ")
                    } else {
                        ""
                    },
                    unit
                ).toString()
            }

        val headerModel =
            GraphHeaderModel(
                currentValue,
                DateHelper.formatDate(
                    "yyyyMMdd", "dd MMM yyyy", latestValue?.date
                ) ?: "",
                totalDiff,
                duration,
                value.target != null && value.target != 0.0

            )

        // The third value compares the converted end and start; with no end value it compares 0.0
        // to the start, so it is false for positive starts.
        mHeaderModelLive.postValue(
            Event(
                Triple(
                    headerModel,
                    value.isPositiveChange,
                    (endValue ?: 0.0) > (startValue ?: 0.0)
                )
            )
        )
    }

    private fun observePlanLiveData() {
        val planLiveData = PlanRepository.activePlan()
        // activePlan may return null, in which case nothing is observed and no data loads.
        planLiveData?.let {
            // Removing the source before adding it avoids MediatorLiveData rejecting a re-added
            // LiveData with a new observer, since changeSelectedMeasurementType can run many
            // times.
            mPlanLive.removeSource(planLiveData)

            mPlanLive.addSource(planLiveData) {
                // Any successful plan emission triggers a full reload; other states are ignored.
                if (it.isSuccessful()) {
                    loadMeasurementAggregate()
                }
            }
        }
    }

    private fun loadMeasurementAggregate() {
        val measurementLiveData = AggregateRepository.observeMeasurements()

        // Same removal before adding as for the plan, so repeated reloads do not stack observers
        // on one source.
        mMeasurementLogListLive.removeSource(measurementLiveData)

        mMeasurementLogListLive.addSource(measurementLiveData) { resource ->
            if (resource.isSuccessful()) {
                // The payload is cast to BaseAggregateWrap; only the MeasurementAggregateWrap
                // subtype yields data below.
                getMeasurementData(resource.data() as BaseAggregateWrap)
            }
        }
    }

    /**
     * Rebuilds all state from one aggregate snapshot; the lists are cleared first so repeated
     * emissions do not append duplicates.
     */
    private fun getMeasurementData(measurementAggregateWrap: BaseAggregateWrap) {
        mMeasurementLogList.clear()
        mGraphModel.clear()
        // Refreshes the measurable ordering from the current user before reading it; with no
        // current user the update is skipped.
        UserRepository.currentUser?.let { user ->
            MeasurementUnitUtils.updateSortedMap(user.user)
        }

        val localMeasurableList = MeasurementUnitUtils.getMeasurable()

        // Matches by display name, the same form stored in mSelectedMeasurementKey.
        val selectedMeasurementModel =
            localMeasurableList.firstOrNull { it.displayName == mSelectedMeasurementKey }

        // First level is measurement key, second level is date, value is measurement value at that date.
        val measurementLogCirclesMap = HashMap<String, HashMap<String, Any?>>()

        if (measurementAggregateWrap is MeasurementAggregateWrap) {
            // Dates are yyyyMMdd strings, so sorting them as text puts them in chronological
            // order.
            measurementAggregateWrap.measurementAggregate.keys.toList().sortedBy { it }
                .forEach { date ->
                    measurementAggregateWrap.measurementAggregate[date]?.keys?.forEach { key ->
                        val value = measurementAggregateWrap.measurementAggregate[date]?.get(key)
                        // Zero values are skipped as not logged; a value that does not parse as a
                        // number gives null, which is not 0.0, so it is kept.
                        if (value != null && value.toString().toDoubleOrNull() != 0.0) {
                            if (measurementLogCirclesMap[key] == null) {
                                measurementLogCirclesMap[key] =
                                    hashMapOf<String, Any?>(date to value)
                            } else {
                                measurementLogCirclesMap[key]?.put(date, value)
                            }
                        }
                    }
                }
        }

        // The progression list is rebuilt in getMeasurable order, one model per measurable whether
        // logged or not.
        mMeasurementProgressionModelList.clear()

        localMeasurableList.forEach { measurementModel ->
            val measurementValuePair = measurementLogCirclesMap[measurementModel.firestoreKey]
            if (measurementValuePair != null) {
                val measurementDateList =
                    measurementValuePair.keys.toList().sortedBy { it }

                // Two or more dates are needed for a start-to-current change; a single log gives
                // only a start.
                val isGraphScale = measurementDateList.size > 1

                // Entries that fail to parse fall back to 0.0 here.
                val startHashMap = measurementValuePair[measurementDateList.first()].toString()
                    .toDoubleOrNull() ?: 0.0

                val progressionModel =
                    ProgressionValueModel(measurementDateList.first(), startHashMap)
                val currentProgressionValue = if (isGraphScale) {
                    val currentHashMap = measurementValuePair[measurementDateList.last()].toString()
                        .toDoubleOrNull() ?: 0.0

                    ProgressionValueModel(measurementDateList.last(), currentHashMap)
                } else {
                    null
                }
                // Decides whether the change moves toward the target. With a target above both
                // values rising is good, with one below both falling is good, and between them the
                // result is false. Example: target 70, start 80, current 75 give a min of 70, so
                // 75 < 80 is true. Equal start and current give null.
                val isPositiveChange =
                    if (isGraphScale) {
                        if (measurementModel.target != null && measurementModel.target != 0.0) {
                            currentProgressionValue?.let {
                                if (measurementModel.target ==
                                    max(
                                        measurementModel.target ?: 0.0,
                                        max(progressionModel.value, currentProgressionValue.value)
                                    )
                                ) {
                                    if (currentProgressionValue.value != progressionModel.value) {
                                        currentProgressionValue.value > progressionModel.value
                                    } else {
                                        null
                                    }
                                } else if (measurementModel.target ==
                                    min(
                                        measurementModel.target ?: 0.0,
                                        min(progressionModel.value, currentProgressionValue.value)
                                    )
                                ) {
                                    if (currentProgressionValue.value != progressionModel.value) {
                                        currentProgressionValue.value < progressionModel.value
                                    } else {
                                        null
                                    }
                                } else {
                                    false
                                }
                            }
                        } else if ((currentProgressionValue?.value ?: 0.0) == progressionModel.value) {
                            null
                        } else {
                            (currentProgressionValue?.value ?: 0.0) > progressionModel.value
                        }
                    } else
                        null

                mMeasurementProgressionModelList.add(
                    ProgressionMeasurementModel(
                        measurementModel.firestoreKey,
                        measurementModel.displayName ?: " - ",
                        progressionModel,
                        currentProgressionValue,
                        isPositiveChange,
                        measurementModel.target,
                        measurementModel.unitType.value
                    )
                )
            } else {
                // Unlogged measurables still appear, with null values, so the header can show a
                // placeholder for them.
                mMeasurementProgressionModelList.add(
                    ProgressionMeasurementModel(
                        measurementModel.firestoreKey,
                        measurementModel.displayName ?: " - ",
                        null,
                        null,
                        null,
                        measurementModel.target,
                        measurementModel.unitType.value
                    )
                )
            }
        }

        // Raw target of the selected measurable; it is converted to local units when posted.
        val goal = selectedMeasurementModel?.target


        selectedMeasurementModel?.let { measurableModel ->
            if (measurementAggregateWrap is MeasurementAggregateWrap) {
                val measurementSampleList =
                    measurementAggregateWrap.measurementAggregate.keys.toList().sortedBy { it }
                // Walks the dates oldest first, so log cells and graph entries share chronological
                // order and skip the same zero or null values.
                measurementSampleList.forEach { key ->
                    val value = measurementAggregateWrap.measurementAggregate[key]?.get(
                        measurableModel.firestoreKey
                    )
                    if (value != null && value.toString().toDoubleOrNull() != 0.0) {
                        mMeasurementLogList.add(
                            GraphLogCell(
                                DateHelper.formatDate(
                                    "yyyyMMdd",
                                    "dd MMM yyyy",
                                    key
                                ) ?: "",
                                getLogValueForMeasurement(
                                    value,
                                    measurableModel.unitType.value
                                )
                            )
                        )

                        // Graph entries keep the raw yyyyMMdd key, while log cells use the
                        // formatted date.
                        mGraphModel.add(
                            GraphEntryModel(
                                key,
                                getGraphValueForMeasurement(
                                    value,
                                    measurableModel.unitType.value
                                )
                            )
                        )
                    }
                }
            }
        }

        // Looked up by display name in the freshly rebuilt list; null when nothing is selected or
        // matched, which getHeaderData renders as a dash header.
        val currentMeasurementModel =
            mMeasurementProgressionModelList.firstOrNull { it.name == selectedMeasurementModel?.displayName }

        mMeasurementLogListLive.postValue(mMeasurementLogList)
        // A missing target is passed as 0.0 before unit conversion.
        mGraphModelLive.postValue(
            Pair(
                mGraphModel, getGoalValueForMeasurement(
                    goal ?: 0.0,
                    selectedMeasurementModel?.unitType?.value
                )
            )
        )

        getHeaderData(currentMeasurementModel)
    }

    /**
     * Formats one stored value for display: it is parsed as a Double, converted with localUnit for
     * its unit type, formatted to one decimal place and followed by that type's unit label.
     * Non-numeric values and unknown unit types give " - ".
     */
    private fun getLogValueForMeasurement(value: Any, unitType: String?): String {
        return when (val measurementValue = value.toString().toDoubleOrNull()) {
            null -> " - "
            else -> {
                when (unitType) {
                    "length" -> {
                        "${measurementValue.localUnit("length").toDecimalOrIntString(1)} ${"length".localUnit()}"
                    }
                    "distance" -> {
                        "${measurementValue.localUnit("distance").toDecimalOrIntString(1)} ${"distance".localUnit()}"
                    }
                    "weight" -> {
                        "${measurementValue.localUnit("weight").toDecimalOrIntString(1)} ${"weight".localUnit()}"
                    }
                    "water" -> {
                        "${measurementValue.localUnit("water").toDecimalOrIntString(1)} ${"water".localUnit()}"
                    }
                    "percentage" -> {
                        "${measurementValue.localUnit("percentage").toDecimalOrIntString(1)} ${"percentage".localUnit()}"
                    }
                    "none" -> {
                        // Unitless values carry no label.
                        measurementValue.localUnit("none")
                            .toDecimalOrIntString(1)
                    }
                    "cholesterol" -> {
                        "${measurementValue.localUnit("cholesterol").toDecimalOrIntString(1)} ${"cholesterol".localUnit()}"
                    }
                    "blood_pressure" -> {
                        "${measurementValue.localUnit("blood_pressure").toDecimalOrIntString(1)} ${"blood_pressure".localUnit()}"
                    }
                    "meal_volume" -> {
                        "${measurementValue.localUnit("meal_volume").toDecimalOrIntString(1)} ${"meal_volume".localUnit()}"
                    }
                    "meal_weight" -> {
                        "${measurementValue.localUnit("meal_weight").toDecimalOrIntString(1)} ${"meal_weight".localUnit()}"
                    }
                    else -> " - "
                } ?: " - "
            }
        }
    }

    /**
     * Converts the goal for the graph with the same per-type localUnit calls; unparseable values
     * and unknown or null unit types give 0.0.
     */
    private fun getGoalValueForMeasurement(value: Any, unitType: String?): Double {
        return when (val measurementValue = value.toString().toDoubleOrNull()) {
            null -> 0.0
            else -> {
                when (unitType) {
                    "length" -> {
                        measurementValue.localUnit("length")
                    }
                    "distance" -> {
                        measurementValue.localUnit("distance")
                    }
                    "weight" -> {
                        measurementValue.localUnit("weight")
                    }
                    "water" -> {
                        measurementValue.localUnit("water")
                    }
                    "percentage" -> {
                        measurementValue.localUnit("percentage")
                    }
                    "none" -> {
                        measurementValue.localUnit("none")
                    }
                    "cholesterol" -> {
                        measurementValue.localUnit("cholesterol")
                    }
                    "blood_pressure" -> {
                        measurementValue.localUnit("blood_pressure")
                    }
                    "meal_volume" -> {
                        measurementValue.localUnit("meal_volume")
                    }
                    "meal_weight" -> {
                        measurementValue.localUnit("meal_weight")
                    }
                    else -> 0.0
                }
            }
        }
    }

    /**
     * Converts a logged value for plotting; unlike the goal conversion, an unknown unit type
     * returns the parsed value unchanged, and only non-numeric input gives 0.0.
     */
    private fun getGraphValueForMeasurement(value: Any, unitType: String?): Double {
        val measurementValue = value.toString().toDoubleOrNull()

        return when (measurementValue) {
            null -> 0.0
            else -> {
                // Percentage and unitless values are plotted as logged.
                when (unitType) {
                    "length" -> {
                        measurementValue.localUnit("length")
                    }
                    "distance" -> {
                        measurementValue.localUnit("distance")
                    }
                    "weight" -> {
                        measurementValue.localUnit("weight")
                    }
                    "water" -> {
                        measurementValue.localUnit("water")
                    }
                    "percentage" -> measurementValue
                    "none" -> measurementValue
                    "cholesterol" -> {
                        measurementValue.localUnit("cholesterol")
                    }
                    "blood_pressure" -> {
                        measurementValue.localUnit("blood_pressure")
                    }
                    "meal_volume" -> {
                        measurementValue.localUnit("meal_volume")
                    }
                    "meal_weight" -> {
                        measurementValue.localUnit("meal_weight")
                    }
                    else -> measurementValue
                }
            }
        }
    }

    /**
     * Maps the selected display name back to its firestore key; null when no model in the list has
     * that name.
     */
    fun getSelectedMeasurementKey(): String? {
        return mMeasurementProgressionModelList.firstOrNull { it.name == mSelectedMeasurementKey }?.firestoreKey
    }

    /**
     * Copies ProgressUtils.getSpinnerList into a new list, so callers can change the result
     * without touching the source.
     */
    fun getMeasurementSpinnerList(): List<String> {
        val spinnerList = mutableListOf<String>()
        ProgressUtils.getSpinnerList().forEach {
            spinnerList.add(it)
        }
        return spinnerList
    }
}
