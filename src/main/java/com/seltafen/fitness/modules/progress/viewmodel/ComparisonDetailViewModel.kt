/*
 * Turns repository data into a measurement history for one comparison value: a chart model
 * published through a LiveData, and a list of dated entry cells. getData attaches two sources, the
 * measurement aggregate and the current user, to the mediator. Each successful emission is stored
 * in resourceHashMap and triggers createDataModel, which does nothing until both sources have been
 * stored. From then on, every new emission from either source rebuilds cellList and graphEntries
 * on the main thread and posts a fresh ProgressGraphDataModel that carries the target from the
 * user's profile.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.modules.progress.ProgressUtils
import com.seltafen.fitness.modules.progress.model.GraphEntryModel
import com.seltafen.fitness.modules.progress.model.ProgressGraphDataModel
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.layoutModels.DailyEntryData
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.modules.home.model.ReferenceIdType
import com.seltafen.fitness.support.utils.StringDateComparator
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.DailyEntryCell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.toRequiredUnit
import com.seltafen.repository.components.MeasurementAggregateWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.ProgressViewType
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComparisonDetailViewModel(val app: Application) : BaseScopeViewModel(app) {

    private val dataSingletonHolder = DataSingletonHolder.getInstance()
    private var progressLiveData = MediatorLiveData<ProgressGraphDataModel>()
    private lateinit var progressGraphDataModel: ProgressGraphDataModel

    /**
     * Holds the latest successful result per source, keyed "measurements" and "user_profiles"; its
     * key count is how createDataModel knows both have arrived.
     */
    private val resourceHashMap: HashMap<String, ProgressDataResource> = hashMapOf()

    /**
     * Entry cells for the screen, cleared and refilled on each rebuild; callers read this list
     * directly, not through LiveData.
     */
    val cellList = mutableListOf<Cell>()
    /**
     * Graph points in sorted date order; the posted model refers to this same list instance, so a
     * later rebuild changes it in place.
     */
    val graphEntries: MutableList<GraphEntryModel> = mutableListOf()

    /**
     * Its sources are attached only by getData, so it emits nothing before that call.
     */
    fun getGraphLiveData(): MediatorLiveData<ProgressGraphDataModel> {
        return progressLiveData
    }

    fun getData(
        progressViewType: ProgressViewType,
        comparisonValueModel: ComparisonValueModel?
    ) {

        // Sources are attached only when nothing has been posted yet and a comparison value is
        // given; other view types attach nothing.
        if (progressLiveData.value == null && comparisonValueModel != null) {

            when (progressViewType) {

                ProgressViewType.MEASUREMENT -> {

                    progressLiveData.addSource(
                        AggregateRepository.observeMeasurements()
                    ) {
                        // Failed emissions are dropped, so any previously stored measurements stay
                        // in use.
                        if (it.isSuccessful()) {
                            val data = it
                            resourceHashMap["measurements"] =
                                ProgressDataResource(
                                    ReferenceIdType.MEASUREMENT_PROGRESS,
                                    data
                                )
                            createDataModel(comparisonValueModel)
                        }
                    }

                    progressLiveData.addSource(
                        UserRepository.getCurrent()
                    ) {
                        if (it.isSuccessful()) {
                            val data = it
                            resourceHashMap["user_profiles"] =
                                ProgressDataResource(
                                    ReferenceIdType.USER_DATA,
                                    data
                                )
                            createDataModel(comparisonValueModel)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    // Builds the graph and entry list once both measurements and user profile are loaded
    private fun createDataModel(
        comparisonValueModel: ComparisonValueModel
    ) {
        // Only these two keys are ever written, so a count of two means both sources have
        // delivered at least once.
        if (resourceHashMap.keys.size != 2)
            return

        // Runs on the main thread, where the UI reads both lists, so builds never overlap with
        // each other or with those reads. The result is published with postValue.
        viewModelScope.launch(Dispatchers.Main) {

            cellList.clear()
            val measurementsAggregate = (
                    resourceHashMap["measurements"]?.resource?.data()
                            as? MeasurementAggregateWrap)
                ?.measurementAggregate

            // If the stored data is not a MeasurementAggregateWrap or has no aggregate, the cells
            // stay cleared and nothing is posted.
            measurementsAggregate?.let {

                val dateKeyList = it.keys.toMutableList()
                val size = dateKeyList.size
                // Keys are parsed as yyyyMMdd dates for sorting, and both lists below rely on this
                // order.
                Collections.sort(dateKeyList, StringDateComparator(SimpleDateFormat("yyyyMMdd", Locale.getDefault())))
                graphEntries.clear()
                val axisPointList =
                    ProgressUtils.getMeasurementObject(dateKeyList, comparisonValueModel, it)

                // One pass fills both lists: index i adds the graph point for key i and the cell
                // for the mirrored key size-1-i. With three sorted keys, index 0 pairs the first
                // key's point with the third key's cell.
                for (index in dateKeyList.indices) {
                    // Dates without this value are skipped in each list independently, so both
                    // lists can be shorter than the key list; the graph value goes through the
                    // same locale parse and unit conversion as the cell value.
                    if (it[dateKeyList[index]]?.get(comparisonValueModel.firestoreKey) != null)
                        graphEntries.add(
                            GraphEntryModel(
                                date = dateKeyList[index],
                                value = it[dateKeyList[index]]?.get(comparisonValueModel.firestoreKey)!!
                                        .toString().localeDouble().toRequiredUnit(comparisonValueModel.unitType)
                            )
                        )

                    // Entry cells are listed newest first
                    if (it[dateKeyList[size - index - 1]]?.get(comparisonValueModel.firestoreKey) != null)
                        cellList.add(
                            DailyEntryCell(
                                DailyEntryData(
                                    date = DateHelper.formatDate(
                                        "yyyyMMdd",
                                        "dd MMM yyyy",
                                        dateKeyList[size - index - 1]
                                    ),
                                    value = app.getString(
                                        R.string.unit_value,
                                        NumberFormatter.formatNumber(
                                            it[dateKeyList[size - index - 1]]?.get(comparisonValueModel.firestoreKey)!!
                                                    .toString().localeDouble().toRequiredUnit(comparisonValueModel.unitType)
                                        ),
                                        comparisonValueModel.unitType.unit
                                    )
                                )
                            )
                        )
                }

                // The target is the user's goal for the same key; it is null when the profile, its
                // measurements or that key is missing.
                val target = (resourceHashMap["user_profiles"]?.resource?.data()
                        as? UserWrap)?.user?.measurements?.get(comparisonValueModel.firestoreKey)?.target?.toFloat()
                progressGraphDataModel = ProgressGraphDataModel(axisPointList, graphEntries, target)
                // postValue delivers the model to observers on a later main-loop pass, not during
                // this coroutine.
                progressLiveData.postValue(
                    progressGraphDataModel
                )
            }
        }
    }
}
