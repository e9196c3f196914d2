/*
 * Builds the cell lists for two profile screens from the current user: editable targets for
 * tracked measurements, and a reorderable list of measurements whose tracking can be switched on
 * or off. Choices are then written back to the user. A caller first invokes
 * getMeasurementTargetDetails or getTrackMeasurementDetails, which attaches UserRepository.current
 * to a MediatorLiveData. Each successful user response rebuilds the shared cellList and posts it
 * as DataState.Success. The two save methods mutate the user copy taken when the view model is
 * constructed and hand it to UserRepository.update.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.profile.cell.trackmeasurementcells.SaveTracksCell
import com.seltafen.fitness.modules.profile.cell.trackmeasurementcells.TrackMeasurementItemCell
import com.seltafen.fitness.modules.profile.utils.TrackMeasurementDataSource
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Measurements
import com.seltafen.repository.util.UnitUtils
import java.util.Locale

class MeasurementViewModel(val app: Application) : BaseScopeViewModel(app) {

    /**
     * Reused across rebuilds: it is cleared and refilled, and this same list instance is posted
     * each time.
     */
    private val cellList: MutableList<Cell> by lazy {
        mutableListOf<Cell>()
    }

    val measurementListLiveData: LiveData<DataState<List<Cell>>> by lazy {
        _measurementListLiveData
    }

    private val _measurementListLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy {
        MediatorLiveData<DataState<List<Cell>>>()
    }

    /**
     * Holds the latest successful user response data under MEASUREABLES and is cleared before a
     * new source is attached.
     */
    private val measurablesDataToResponseMap: MutableMap<TrackMeasurementDataSource, Any?> by lazy {
        HashMap<TrackMeasurementDataSource, Any?>()
    }

    /**
     * Read once at construction. Both save methods mutate this same object, so edits from an
     * earlier save are still present in later ones.
     */
    private val userLocalCopy = UserRepository.getLocalCopy()

    fun getMeasurementTargetDetails() {
        getMeasurementDetails(true)
    }

    fun getTrackMeasurementDetails() {
        getMeasurementDetails(false)
    }

    /**
     * Attaches only while nothing has been posted yet, so later calls do nothing. Removing the
     * source before adding it prevents registering UserRepository.current twice when this runs
     * again before the first post. The observer captures isTargetList, so the call that attached
     * last decides the list type.
     */
    private fun getMeasurementDetails(isTargetList: Boolean) {
        if (_measurementListLiveData.value == null) {
            measurablesDataToResponseMap.clear()

            _measurementListLiveData.removeSource(UserRepository.current)
            _measurementListLiveData.addSource(UserRepository.current) { response ->
                if (response.isSuccessful()) {
                    measurablesDataToResponseMap[TrackMeasurementDataSource.MEASUREABLES] =
                        response.data()
                    generateTrackingList(isTargetList)
                }
            }
        }
    }

    /**
     * In target mode only items with tracking == true become UserInputCells. In track mode every
     * item of the union becomes a TrackMeasurementItemCell.
     */
    private fun generateTrackingList(isTargetList: Boolean) {

        cellList.clear()
        val list = MeasurementUnitUtils.getMeasurementsUnion(isTargetList)

        for (i in list) {
            if (isTargetList) {
                if (i.tracking == true) {
                    // Lowercasing with Locale.ENGLISH keeps the comparison independent of the
                    // device language.
                    val chosenUnit = i.unit?.toLowerCase(Locale.ENGLISH)
                    val unit: String
                    var target = "0"
                    // Each known unit type takes its label from localUnit(type) and converts the
                    // stored target into local units, formatted to one decimal. A null target, or
                    // a null result from format, leaves "0".
                    when (chosenUnit) {
                        "height" -> {
                            unit = localUnit("height")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "height"), 1) ?: "0"
                            }
                        }

                        "weight" -> {
                            unit = localUnit("weight")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "weight"), 1) ?: "0"
                            }
                        }

                        "length" -> {
                            unit = localUnit("length")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "length"), 1) ?: "0"
                            }
                        }

                        "distance" -> {
                            unit = localUnit("distance")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "distance"), 1) ?: "0"
                            }
                        }

                        "meal_volume" -> {
                            unit = localUnit("meal_volume")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "meal_volume"), 1) ?: "0"
                            }
                        }

                        "meal_weight" -> {
                            unit = localUnit("meal_weight")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "meal_weight"), 1) ?: "0"
                            }
                        }
                        "water" -> {
                            unit = localUnit("water")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "water"), 1) ?: "0"
                            }
                        }
                        "percentage" -> {
                            unit = localUnit("percentage")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "percentage"), 1) ?: "0"
                            }
                        }
                        "cholesterol" -> {
                            unit = localUnit("cholesterol")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "cholesterol"), 1) ?: "0"
                            }
                        }
                        "blood_pressure" -> {
                            unit = localUnit("blood_pressure")
                            if (i.target != null) {
                                target = format(localUnit(i.target!!, "blood_pressure"), 1) ?: "0"
                            }
                        }
                        else -> {
                            // An unknown or null unit uses the raw unit string (or "") for the
                            // label, and its target is formatted without unit conversion.
                            unit = localUnit(i.unit ?: "")
                            if (i.target != null) {
                                target = format(i.target!!, 1) ?: "0"
                            }
                        }
                    }

                    // The label prefers the measurement tag text for the key, then the item's own
                    // value, then " - ". The keyboard accepts decimal numbers.
                    cellList.add(
                        UserInputCell(
                            TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)?.valueOf(i.key)
                                ?: i.value ?: " - ", target, "-",
                            unit, UnitUtils.getUnitTypeFromUnitString(i.unit?.toLowerCase(Locale.ENGLISH)),
                            i.key ?: "",
                            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            priority = i.priority
                        )
                    )

                }
            } else {

                // The user's own check-in overrides take precedence over the trainer's config.
                // With neither present, the empty map makes optional default to true and
                // userEnabled to false.
                var measurements: HashMap<String, Measurements> = hashMapOf()
                if (UserRepository.currentUser?.user?.overrides?.checkin_config?.measurements != null) {
                    measurements =
                        UserRepository.currentUser!!.user!!.overrides!!.checkin_config!!.measurements!!
                } else if (TrainerRepository.trainer?.trainer?.checkInConfig?.measurements != null) {
                    measurements =
                        TrainerRepository.trainer!!.trainer!!.checkInConfig!!.measurements!!
                }
                // Unlike the target cells, the label falls back straight to " - ", and a null
                // tracking flag counts as not tracked.
                cellList.add(
                    TrackMeasurementItemCell(
                        TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
                            ?.valueOf(i.key) ?: " - ", i.tracking ?: false,
                        i.priority, i.target,
                        i.key ?: "", measurements[i.key]?.optional ?: true,
                        measurements[i.key]?.userEnabled ?: false,
                        MeasurementUnitUtils.isMandatoryOrTrackingMeasurement(i.key ?: "")
                    )
                )
            }
        }
        // The casts hold because target mode only adds UserInputCells. The last target cell loses
        // its bottom border.
        if (isTargetList) {
            if (cellList.size > 1)
                cellList.sortWith(compareBy<Cell> { (it as UserInputCell).priority })
            if (cellList.isNotEmpty()) {
                (cellList.last() as UserInputCell).bottomBorder = false
            }
        } else {
            // Sorting happens before SaveTracksCell is appended, so the save cell always stays at
            // the end and the cast never meets it.
            if (cellList.size > 1)
                cellList.sortWith(compareBy<Cell> { (it as TrackMeasurementItemCell).priority })
            cellList.add(SaveTracksCell())
        }
        // postValue lets the rebuild run from whatever thread the source delivers on.
        _measurementListLiveData.postValue(DataState.Success(cellList))
    }

    /**
     * The position in items becomes the stored priority: the cell at index 2 gets priority 3. A
     * missing measurements map is created, and unknown keys get a new entry built from the cell.
     * The copy is sent to UserRepository only if at least one cell is tracked, and the return
     * value reports whether it was sent; otherwise the edits stay only in userLocalCopy.
     */
    fun onSavePriorityClick(items: List<Cell>): Boolean {
        var updateUser = false
        items.forEachIndexed { index, cell ->
            if (cell is TrackMeasurementItemCell) {
                if (userLocalCopy?.user?.measurements == null)
                    userLocalCopy?.user?.measurements = HashMap()
                if (userLocalCopy?.user?.measurements?.containsKey(cell.firestoreKey) == false) {
                    userLocalCopy?.user?.measurements?.put(
                        cell.firestoreKey,
                        Measurements(
                            priority = cell.priority,
                            tracking = cell.trackStatus,
                            target = cell.target,
                            optional = cell.optional
                        )
                    )
                }
                // Priority and tracking are overwritten for existing keys too, so the new order
                // and toggles replace earlier values.
                userLocalCopy?.user?.measurements!![cell.firestoreKey]?.priority =
                    index + 1L
                userLocalCopy?.user?.measurements?.get(cell.firestoreKey)?.tracking =
                    cell.trackStatus
                if (cell.trackStatus) {
                    updateUser = true
                }
            }
        }
        if (updateUser)
            userLocalCopy?.let { UserRepository.update(it) }
        return updateUser
    }

    fun onSaveTargetClick(items: List<Cell>): Boolean {
        // With every target empty nothing is saved and false asks for at least one target.
        if (items.all { (it as UserInputCell).value.isNullOrBlank() }) return false
        // Every item is cast to UserInputCell, so the list must contain only target cells.
        items.forEachIndexed { _, cell ->
            cell as UserInputCell
            if (!cell.value.isNullOrBlank()) {
                // The entered text is parsed as a locale-formatted number and converted to server
                // units according to the cell's unit type, the reverse of the conversion used when
                // the list was built.
                val target =
                    serverUnit(localeDouble(cell.value!!), cell.unitType?.value ?: "")
                // The measurements map is not created here. When it is null, both the put and the
                // later target assignment do nothing.
                if (userLocalCopy?.user?.measurements?.containsKey(cell.firestoreKey) != true) {
                    userLocalCopy?.user?.measurements?.put(
                        cell.firestoreKey,
                        Measurements(
                            priority = cell.priority,
                            tracking = true,
                            target = target,
                            optional = cell.isOptional
                        )
                    )
                }
                userLocalCopy?.user?.measurements?.get(cell.firestoreKey)?.target =
                    target
            }
        }
        // The update is sent whenever at least one target was non-blank, and the method then
        // reports success.
        userLocalCopy?.let { UserRepository.update(it) }
        return true
    }

}
