/*
 * Builds the cell lists for a profile settings screen and for its unit-system detail screen.
 * getSettingData emits one summary cell through profileSettingListLiveData. getUnitSystemDetails
 * picks a spinner position from the selected unit system. It then fills unitSystemLiveData with a
 * spinner, a separator and one row per measurement kind. Both paths clear and refill the same
 * cellList. Because unitSystemLiveData receives that list itself and not a copy, a later call also
 * rewrites the list the detail screen already holds. Unit data comes from UserRepository,
 * UnitUtils, ConfigRepository and TagsRepository, and setUserSelectedUnitOnFirebase hands the
 * chosen system to the use case.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.profile.cell.unitsystem.UnitSystemSpinnerCell
import com.seltafen.fitness.modules.profile.cell.unitsystem.UnitValueSpinnerCell
import com.seltafen.fitness.modules.profile.cell.usersettings.SettingUnitSystemCell
import com.seltafen.fitness.modules.profile.enums.UnitSystemEnum
import com.seltafen.fitness.modules.profile.useCases.UnitSettingUseCase
import com.seltafen.fitness.modules.profile.utils.UserProfileUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.genericCells.ListDisplayCell
import com.seltafen.fitness.ui.genericCells.SeparatorCell
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.config.Option
import com.seltafen.repository.util.UnitUtils

/**
 * app supplies string resources for every label, and unitSettingUseCase is used only to store the
 * chosen unit system.
 */
class ProfileSettingsViewModel(val app: Application, private val unitSettingUseCase: UnitSettingUseCase) : BaseScopeViewModel(app) {

    /**
     * Shared scratch list for both screens; each builder clears it first, so it holds only the
     * rows of the most recent call.
     */
    private val cellList: MutableList<Cell> by lazy { mutableListOf<Cell>() }

    /**
     * Written with postValue, so getSettingData may run off the main thread and observers see the
     * value on the next main-thread pass.
     */
    private val _profileSettingListLiveData: MediatorLiveData<Event<DataState<List<Cell>>>> by lazy { MediatorLiveData<Event<DataState<List<Cell>>>>() }

    val profileSettingListLiveData: LiveData<Event<DataState<List<Cell>>>> by lazy { _profileSettingListLiveData }

    /**
     * Written with value in getMeasuringUnitList, so getUnitSystemDetails must be called on the
     * main thread.
     */
    private val _unitSystemLiveData: MutableLiveData<MutableList<Cell>> by lazy { MutableLiveData<MutableList<Cell>>() }

    val unitSystemLiveData: LiveData<MutableList<Cell>> by lazy { _unitSystemLiveData }

    /**
     * Produces a one-row list: the unit-system title plus the current user's system name.
     */
    fun getSettingData() {
        cellList.clear()
        val title = app.resources.getString(R.string.unitSystem)
        // With no current user, or no name, the row shows an empty subtitle.
        val unitSystemName = UserRepository.currentUser?.getUnitSystemName()
        cellList.add(SettingUnitSystemCell(title, unitSystemName ?: ""))
        // toList snapshots the rows, so later clear() calls on cellList do not change what was
        // emitted.
        _profileSettingListLiveData.postValue(Event(DataState.Success(cellList.toList())))
    }

    fun getUnitSystemDetails(unitType: String) {

        // A stored UnitUtils.selectedUnitMeasure wins over the argument. For example, an argument
        // of metric with a stored custom value selects position 3 and the custom rows.
        val selectedType = UnitUtils.selectedUnitMeasure ?: unitType

        cellList.clear()
        // The order of these four entries defines spinner positions 0 to 3, which the when
        // branches below must match.
        val unitList = mutableListOf<String>()
        unitList.add(UserProfileUtils.getDisplayTextForSelectedUnit(UnitSystemEnum.METRIC.value))
        unitList.add(UserProfileUtils.getDisplayTextForSelectedUnit(UnitSystemEnum.IMPERIAL_UK.value))
        unitList.add(UserProfileUtils.getDisplayTextForSelectedUnit(UnitSystemEnum.IMPERIAL_US.value))
        unitList.add(UserProfileUtils.getDisplayTextForSelectedUnit(UnitSystemEnum.CUSTOM.value))
        // If selectedType matches none of the four values, no branch runs and nothing is emitted,
        // though cellList has already been cleared.
        when {
            selectedType == UnitSystemEnum.METRIC.value -> {
                getMeasuringUnitList(unitList)
            }
            selectedType == UnitSystemEnum.IMPERIAL_UK.value -> {
                getMeasuringUnitList(unitList, 1)
            }
            selectedType == UnitSystemEnum.IMPERIAL_US.value -> {
                getMeasuringUnitList(unitList, 2)
            }
            selectedType == UnitSystemEnum.CUSTOM.value -> {
                getMeasuringUnitList(unitList, 3)
            }
        }
    }

    /**
     * The position argument defaults to 0, the metric entry, and tells the spinner cell which
     * system is shown as selected.
     */
    private fun getMeasuringUnitList(list: MutableList<String>, position: Int = 0) {
        val title = app.resources.getString(R.string.unit)
        cellList.add(UnitSystemSpinnerCell(title, list, position))
        cellList.add(SeparatorCell(25, true, true))
        // Position 3 is the custom unit system, where each unit can be chosen separately
        if (position == 3) {
            prepareSelectableUnitValues()
        } else {
            prepareUnitValues()
        }
        // Emits the shared mutable list; observers hold the same instance that later builder calls
        // clear and refill.
        _unitSystemLiveData.value = cellList
    }

    private fun prepareSelectableUnitValues() {

        // Each block below repeats one pattern for one unit kind. It finds the option whose system
        // equals the user's saved value in unitDetails for that key and preselects it. A missing
        // user, a missing key or no match falls back to index 0. E.g. options [(A, x), (B, y)]
        // with saved y give position 1.
        var listOfUnitValue = getUnitListForCustom("weight")
        val selectedUnit = UserRepository.currentUser?.user?.unitDetails?.get("weight")
        val selectedPosition = listOfUnitValue.indexOfFirst {
            it.second == selectedUnit
        }
        // The last argument is the unitDetails key, the same string passed to
        // getUnitListForCustom.
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.weight), listOfUnitValue, if (selectedPosition == -1) 0 else selectedPosition, "weight"))


        listOfUnitValue = getUnitListForCustom("height")
        val selectedHeightUnit = UserRepository.currentUser?.user?.unitDetails?.get("height")
        val selectedHeightPosition = listOfUnitValue.indexOfFirst {
            it.second == selectedHeightUnit
        }
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.height), listOfUnitValue, if (selectedHeightPosition == -1) 0 else selectedHeightPosition, "height"))

        listOfUnitValue = getUnitListForCustom("length")
        val selectedLength = UserRepository.currentUser?.user?.unitDetails?.get("length")
        val selectedLengthPosition = listOfUnitValue.indexOfFirst {
            it.second == selectedLength
        }
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.circumference),
            listOfUnitValue,
            if (selectedLengthPosition == -1) 0 else selectedLengthPosition,
            "length"))

        listOfUnitValue = getUnitListForCustom("water")
        val selectedWater = UserRepository.currentUser?.user?.unitDetails?.get("water")
        val selectedWaterPosition = listOfUnitValue.indexOfFirst {
            it.second == selectedWater
        }
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.water),
            listOfUnitValue,
            if (selectedWaterPosition == -1) 0 else selectedWaterPosition,
            "water"))

        listOfUnitValue = getUnitListForCustom("meal_volume")
        val selectedMealVolume = UserRepository.currentUser?.user?.unitDetails?.get("meal_volume")
        val selectedMealVolumePosition = listOfUnitValue.indexOfFirst {
            it.second == selectedMealVolume
        }
        // The food labels join two resource strings with a space and parentheses, so volume and
        // weight variants share the food prefix.
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.food) + " " + "(" + app.resources.getString(R.string.volume) + ")",
            listOfUnitValue,
            if (selectedMealVolumePosition == -1) 0 else selectedMealVolumePosition,
            "meal_volume"))

        listOfUnitValue = getUnitListForCustom("meal_weight")
        val selectedMealWeight = UserRepository.currentUser?.user?.unitDetails?.get("meal_weight")
        val selectedMealWeightPosition = listOfUnitValue.indexOfFirst {
            it.second == selectedMealWeight
        }
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.food) + " " + "(" + app.resources.getString(R.string.weight) + ")",
            listOfUnitValue,
            if (selectedMealWeightPosition == -1) 0 else selectedMealWeightPosition,
            "meal_weight"))

        listOfUnitValue = getUnitListForCustom("distance")
        val selectedDistance = UserRepository.currentUser?.user?.unitDetails?.get("distance")
        val selectedDistancePosition = listOfUnitValue.indexOfFirst {
            it.second == selectedDistance
        }
        cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.distance),
            listOfUnitValue,
            if (selectedDistancePosition == -1) 0 else selectedDistancePosition,
            "distance"))

        // The cholesterol row is added only when some tracked measurement uses a cholesterol unit;
        // prepareUnitValues applies the same check.
        if (isCholesterolTrackable()) {
            listOfUnitValue = getUnitListForCustom("cholesterol")
            val selectedCholesterol = UserRepository.currentUser?.user?.unitDetails?.get("cholesterol")
            val selectedCholesterolPosition = listOfUnitValue.indexOfFirst {
                it.second == selectedCholesterol
            }
            cellList.add(UnitValueSpinnerCell(app.resources.getString(R.string.cholesterol),
                listOfUnitValue,
                if (selectedCholesterolPosition == -1) 0 else selectedCholesterolPosition,
                "cholesterol"))
        }

    }

    /**
     * Read-only rows show the unit suffix UnitUtils currently resolves for each kind, in the same
     * order as the custom spinners.
     */
    private fun prepareUnitValues() {
        val weight = app.resources.getString(R.string.weight)
        val weightUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.WEIGHT)
        cellList.add(ListDisplayCell(weight, weightUnit))


        val height = app.resources.getString(R.string.height)
        val heightUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.HEIGHT)
        cellList.add(ListDisplayCell(height, heightUnit))

        val length = app.resources.getString(R.string.circumference)
        val lengthUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.LENGTH)
        cellList.add(ListDisplayCell(length, lengthUnit))

        val water = app.resources.getString(R.string.water)
        val waterUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_VOLUME)
        cellList.add(ListDisplayCell(water, waterUnit))

        val food = app.resources.getString(R.string.food) + " " + "(" + app.resources.getString(R.string.volume) + ")"
        val foodUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_VOLUME)
        // The volume and weight food rows take their suffixes from MEAL_VOLUME and MEAL_WEIGHT
        // respectively.
        cellList.add(ListDisplayCell(food, foodUnit))

        val food1 = app.resources.getString(R.string.food) + " " + "(" + app.resources.getString(R.string.weight) + ")"
        val foodUnit1 = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_WEIGHT)
        cellList.add(ListDisplayCell(food1, foodUnit1))

        val distance = app.resources.getString(R.string.distance)
        val distanceUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.DISTANCE)
        cellList.add(ListDisplayCell(distance, distanceUnit))

        if (isCholesterolTrackable()) {
            val cholesterol = app.resources.getString(R.string.cholesterol)
            val cholesterolUnit = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.CHOLESTEROL)
            cellList.add(ListDisplayCell(cholesterol, cholesterolUnit, false))
        }
    }

    // Pairs of (display text, unit system) from the custom unit options config
    private fun getUnitListForCustom(type: String): MutableList<Pair<String, String>> {

        val listOfUnitValue = mutableListOf<Pair<String, String>>()
        // Options come from the custom unit config for the given key; each option's text becomes
        // the label and its system becomes the value matched against unitDetails.
        val list = ConfigRepository.getCustomOptionsUnitConfig()?.getOptionsFor(type) as List<Option>
        list.forEach {
            listOfUnitValue.add(Pair(it.text as String, (it.system as String)))
        }
        return listOfUnitValue
    }

    /**
     * Sends a one-entry map keyed unit_system; it does not rebuild cellList or refresh either
     * LiveData.
     */
    fun setUserSelectedUnitOnFirebase(unitType: String) {
        val userInfoMap = HashMap<String, Any>()
        userInfoMap["unit_system"] = unitType
        unitSettingUseCase.execute(userInfoMap)
    }

    /**
     * Scans the union of measurements from MeasurementUnitUtils. For each key, it reads the unit
     * type from the measurements tag and maps it through UnitUtils. It returns true at the first
     * cholesterol match and false if none match or the union is empty.
     */
    fun isCholesterolTrackable(): Boolean {
        val measurementsTag = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        val measurementsList = MeasurementUnitUtils.getMeasurementsUnion(true)
        measurementsList.forEach { measurements ->
            val unitType = measurementsTag?.unitTypeOf(measurements.key)
            // When the tag is missing, unitType is null and is passed to getUnitTypeFromUnitString
            // as is.
            val type = UnitUtils.getUnitTypeFromUnitString(unitType).value
            if (type == "cholesterol") {
                return true
            }
        }
        return false
    }
}
