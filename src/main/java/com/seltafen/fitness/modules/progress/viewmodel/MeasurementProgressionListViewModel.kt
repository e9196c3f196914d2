/*
 * Builds the list of measurement progress cells for the active plan. observePlanLiveData is the
 * entry point: each successful plan emission subscribes again to the measurement aggregate, and
 * each aggregate emission runs getMeasurementData. That method groups the readings by measurement
 * key, compares the earliest and latest reading with any target, and posts the resulting cells.
 * mMeasurementMap and mMeasurementCellList are cleared and rebuilt on every run, so they hold only
 * the latest result. When there is no active plan source, an empty list is posted.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.modules.progress.model.ProgressionValueModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.MeasurementAggregateWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository

class MeasurementProgressionListViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Holds the active plan, or null when there is none or when loading it fails.
     */
    val mPlanLive = MediatorLiveData<PlanWrap?>()
    /**
     * Maps each measurement key to its readings, keyed by reading key; getMeasurementData rebuilds
     * it and stores only non-null, non-zero readings.
     */
    private val mMeasurementMap = HashMap<String?, HashMap<String, Any>>()
    /**
     * Holds the models behind the posted cells, one per measurable once an aggregate has arrived;
     * it is cleared on each rebuild.
     */
    val mMeasurementCellList = mutableListOf<ProgressionMeasurementModel>()
    val mMeasurementListLive = MediatorLiveData<Event<List<ProgressionMeasurementCell>?>>()

    fun observePlanLiveData() {
        val liveDataPlanActive = PlanRepository.activePlan()
        if (liveDataPlanActive != null) {
            // Removing the source first lets repeated calls register it again, which
            // MediatorLiveData rejects when the same source comes with a new observer.
            mPlanLive.removeSource(liveDataPlanActive)
            mPlanLive.addSource(liveDataPlanActive) {
                if (it.isSuccessful()) {
                    loadMeasurementAggregate()
                    mPlanLive.postValue(it.data())
                } else
                    mPlanLive.postValue(null)
            }
        } else {
            mPlanLive.postValue(null)
            getMeasurementData(null)
        }
    }

    private fun loadMeasurementAggregate() {
        val liveData = AggregateRepository.observeMeasurements()
        // Uses the same remove-then-add step, since this runs again on every successful plan
        // emission.
        mMeasurementListLive.removeSource(liveData)
        mMeasurementListLive.addSource(liveData) {
            if (it.isSuccessful())
                getMeasurementData(it.data() as BaseAggregateWrap)
            else {
                // When the aggregate load fails, an empty list is shown instead of stale cells.
                mMeasurementListLive.postValue(Event(emptyList()))
                checkMeasurementTargetValues()
            }
        }
    }

    private fun getMeasurementData(measurementAggregateWrap: BaseAggregateWrap?) {
        mMeasurementMap.clear()
        mMeasurementCellList.clear()
        val currentUser = UserRepository.getCurrentUser()
        // Runs before getMeasurable is read and is skipped when there is no current user.
        currentUser?.let { MeasurementUnitUtils.updateSortedMap(user = it.user) }

        val mMeasurableList = MeasurementUnitUtils.getMeasurable()
        checkMeasurementTargetValues()

        // Any other aggregate type, including null, leaves the cell list empty, so an empty list
        // is posted.
        if (measurementAggregateWrap is MeasurementAggregateWrap) {
            // Visits the outer keys in numeric order; keys that are not integers come first.
            measurementAggregateWrap.measurementAggregate.keys.toList()
                .sortedBy { key -> key.toIntOrNull() }.forEach { key ->
                    measurementAggregateWrap.measurementAggregate[key]?.keys?.forEach { value ->
                        val finalValue =
                            measurementAggregateWrap.measurementAggregate[key]?.get(value)
                        // Skips only this reading: null values and values that parse to exactly
                        // 0.0 are treated as absent.
                        if (finalValue == null || finalValue.toString().toDoubleOrNull() == 0.0)
                            return@forEach
                        // Groups the readings by measurement key and indexes each reading by its
                        // outer key.
                        if (mMeasurementMap[value] == null) {
                            mMeasurementMap[value] = hashMapOf<String, Any>(key to finalValue)
                        } else
                            mMeasurementMap[value]?.put(key, finalValue)
                    }
                }
            // Adds one model per measurable in list order, whether it has readings or not.
            mMeasurableList.forEach { measurable ->
                if (mMeasurementMap[measurable.firestoreKey] != null) {
                    val valueItem = mMeasurementMap[measurable.firestoreKey] ?: hashMapOf()
                    // Sorts again because the HashMap does not keep insertion order; first is the
                    // earliest reading and last the latest.
                    val valueItems = valueItem.keys.toList().sortedBy { k -> k.toIntOrNull() }
                    // True when there are two or more readings, so a first and last can be
                    // compared.
                    val hasMultipleValues = valueItems.size > 1
                    val firstKey = valueItems.first()
                    val firstValue = valueItem[firstKey]
                    val measurementItem = ProgressionValueModel(
                        firstKey,
                        firstValue.toString().toDoubleOrNull() ?: 0.0
                    )

                    // Stays null when there is only one reading, so only one value is shown.
                    val secondItem: ProgressionValueModel? = if (!hasMultipleValues) null
                    else {
                        val lastKey = valueItems.last()
                        val lastValue = valueItem[lastKey]
                        ProgressionValueModel(
                            lastKey,
                            lastValue.toString().toDoubleOrNull() ?: 0.0
                        )
                    }

                    // Holds the trend: true means moving the right way, false the wrong way, and
                    // null means no change or a single reading. Values that fail to parse count as
                    // 0.0.
                    val actualPoints: Boolean? =
                        when {
                            hasMultipleValues && measurable.target != null && measurable.target != 0.0 -> {
                                if (secondItem != null) {
                                    when {
                                        // The target is at or above both readings, so a rise is
                                        // good. For example, target 70, first 60 and last 65 give
                                        // a max of 70, so the result is true.
                                        measurable.target == maxOf(
                                            measurable.target ?: 0.0,
                                            maxOf(measurementItem.value, secondItem.value)
                                        ) -> {
                                            if (secondItem.value != measurementItem.value)
                                                secondItem.value > measurementItem.value
                                            else null
                                        }

                                        // The target is at or below both readings, so a drop is
                                        // good. For example, target 70, first 80 and last 75 give
                                        // a min of 70, so true; with last 65 the target lies
                                        // between the readings and the result is false.
                                        measurable.target == minOf(
                                            measurable.target ?: 0.0,
                                            minOf(measurementItem.value, secondItem.value)
                                        ) -> {
                                            if (secondItem.value != measurementItem.value)
                                                secondItem.value < measurementItem.value
                                            else null
                                        }

                                        else -> false
                                    }
                                } else null
                            }

                            // With no target, or a zero target, any rise gives true and any drop
                            // gives false.
                            hasMultipleValues && (secondItem?.value ?: 0.0) != measurementItem.value -> {
                                (secondItem?.value ?: 0.0) > measurementItem.value
                            }

                            else -> null
                        }

                    mMeasurementCellList.add(
                        ProgressionMeasurementModel(
                            measurable.firestoreKey,
                            measurable.displayName
                                ?: " - ",
                            measurementItem,
                            secondItem,
                            actualPoints,
                            measurable.target,
                            measurable.unitType.value
                        )
                    )

                } else {
                    // A measurable with no readings keeps its target and unit but gets no values
                    // or trend.
                    mMeasurementCellList.add(
                        ProgressionMeasurementModel(
                            measurable.firestoreKey,
                            measurable.displayName ?: " - ", null, null,
                            null,
                            measurable.target,
                            measurable.unitType.value
                        )
                    )
                }
            }
        }
        // Posts a new list of cells, each wrapping one model.
        mMeasurementListLive.postValue(Event(mMeasurementCellList.map {
            ProgressionMeasurementCell(
                it
            )
        }))
    }

    private fun checkMeasurementTargetValues() {}

}
