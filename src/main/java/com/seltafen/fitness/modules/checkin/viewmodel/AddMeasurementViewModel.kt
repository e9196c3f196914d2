/*
 * Builds the input cells for adding or editing body measurements, then turns what the user enters
 * into upload or delete requests. getMeasurementCellList fills the shared cell list on a
 * background coroutine and posts it. saveMeasurements later reads the UserInputCell values from
 * that same list, so the list must be built first. Save and delete both key their data by
 * mSelectedDate, report problems through isValidated and report success through
 * isMeasurementChangeComplete.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application
import android.text.InputType

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.seltafen.fitness.modules.checkin.models.MeasurementModel
import com.seltafen.fitness.modules.checkin.useCase.DeleteMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.useCase.UploadMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.SeparatorCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputClickCell
import com.seltafen.fitness.ui.genericCells.UserInputSeparatorCell
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddMeasurementViewModel(
    val app: Application,
    private val deleteMeasurementsUseCase: DeleteMeasurementsUseCase,
    private val uploadMeasurementsUseCase: UploadMeasurementsUseCase
) : BaseScopeViewModel(app) {

    /**
     * Each build clears and refills this same instance, which is both posted to observers and read
     * back by saveMeasurements.
     */
    private val mMeasurementCellList: MutableList<Cell> = mutableListOf()
    private val mMeasurementLiveData: MutableLiveData<List<Cell>> = MutableLiveData()
    /**
     * Carries a user-facing message whenever a save or delete stops early.
     */
    private val isValidatedLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Set to true once a save or delete gets past validation, even if nothing was sent, because
     * sending also needs an active plan.
     */
    val isMeasurementChangeComplete = MutableLiveData<Boolean>()
    /**
     * Defaults to now and is read only by save and delete as a yyyyMMdd key; the date shown in the
     * date cell comes from the old value instead.
     */
    var mSelectedDate: Calendar = Calendar.getInstance()

    fun isValidated() = isValidatedLiveData
    fun getMeasurementLiveData(): LiveData<List<Cell>> = mMeasurementLiveData

    fun setSelectedDate(cal: Calendar) {
        mSelectedDate = cal
    }

    fun getMeasurementCellList(
        selectedMeasurement: String?,
        mMeasurementOldValue: GraphLogCell?
    ) =
        createMeasurementCellList(selectedMeasurement, mMeasurementOldValue)

    /**
     * creating measurement to add cells dynamically, limited to the selected measurement if one is given
     */
    private fun createMeasurementCellList(
        selectedMeasurement: String?,
        mMeasurementOldValue: GraphLogCell?
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val instance = Calendar.getInstance()
            // An existing entry's date, stored as dd MMM yyyy text, replaces today's date in the
            // date cell.
            mMeasurementOldValue?.date?.let {
                instance.time = DateHelper.getDate(it, "dd MMM yyyy")
            }
            mMeasurementCellList.clear()
            mMeasurementCellList.add(
                UserInputClickCell(
                    app.getString(R.string.date),
                    DateHelper.parseDate(
                        instance.time,
                        "dd MMM yyyy"
                    ) ?: "-",
                    false,
                )
            )

            // The spacer after the date cell appears only for a fresh entry with no measurement
            // chosen.
            if (mMeasurementOldValue == null &&
                selectedMeasurement == null
            ) {
                mMeasurementCellList.add(
                    SeparatorCell(
                        30,
                        true,
                        true
                    )
                )
            }
            val measureables = MeasurementUnitUtils.getMeasurable()

            // If the user is adding a new entry, add all the measureables
            val newMeasurables = if (selectedMeasurement != null) {
                // A key that matches no measurable falls back to showing every measurable.
                measureables.find { it.firestoreKey == selectedMeasurement }?.let {
                    listOf(it)
                } ?: run {
                    measureables
                }
            } else {
                measureables
            }

            // Each cell starts empty with a decimal-number keyboard, and only the last one hides
            // its separator. The calculate-value button is shown unless the trainer's features set
            // bodyFatDisabled to true, so it also shows when no trainer is loaded.
            newMeasurables.forEachIndexed { index, _ ->
                mMeasurementCellList.add(
                    UserInputCell(
                        key = newMeasurables[index].displayName,
                        value = app.getString(R.string.empty_text),
                        valueHint = "-",
                        units = newMeasurables[index].unitType.unit,
                        unitType = newMeasurables[index].unitType,
                        firestoreKey = newMeasurables[index].firestoreKey,
                        textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        enableFullBottomBorder = null,
                        showError = false,
                        priority = null,
                        bottomBorder = false,
                        hideSeparator = index == newMeasurables.size - 1,
                        isLastElement = false,
                        isOptional = true,
                        isCalculateValueButtonVisible = TrainerRepository.getTrainer()?.trainer?.features?.bodyFatDisabled != true
                    )
                )
                if (index == measureables.size - 1)
                    mMeasurementCellList.add(UserInputSeparatorCell(true))
            }

            mMeasurementCellList.add(BaseButtonCell(app.getString(R.string.save)))
            // postValue is needed because this runs on Dispatchers.Default, off the main thread.
            mMeasurementLiveData.postValue(mMeasurementCellList)
        }
    }

    fun deleteMeasurement(
        selectedMeasurementKey: String
    ) {
        val measurementProperties = HashMap<String, Any?>()
        measurementProperties[selectedMeasurementKey] = null

        val dateFormatted =
            DateHelper.parseDate(mSelectedDate.time, "yyyyMMdd")
        // If the date cannot be formatted, the delete stops with a message and posts no
        // completion.
        if (dateFormatted == null) {
            isValidatedLiveData.postValue(app.getString(R.string.toast_date_convert_failed))
            return
        }

        val currentUser = UserRepository.getCurrentUser()
        if (currentUser?.hasActivePlan() == true)
            // The path joins the date key and the field, so key K on the selected day becomes
            // "<yyyyMMdd>.K". Users without an active plan send nothing but still get the
            // completion signal.
            deleteMeasurementsUseCase.execute(listOf("$dateFormatted.$selectedMeasurementKey"))


        isMeasurementChangeComplete.postValue(true)
    }


    fun saveMeasurements() {
        val measurementProperties = HashMap<String, Double>()

        // Only UserInputCell entries with non-empty text count. Each is parsed with localeDouble
        // and converted by serverUnit using the cell's unit type value, or an empty string if
        // there is none. A parse that gives null is stored as 0.0.
        mMeasurementCellList.forEach {
            if (it is UserInputCell) {
                if (it.value?.isNotEmpty() == true)
                    measurementProperties[it.firestoreKey] =
                        it.value?.localeDouble()?.serverUnit(it.unitType?.value ?: "") ?: 0.0
            }
        }

        // With every field blank, nothing is sent and no completion is posted, only the prompt to
        // enter at least one value.
        if (measurementProperties.isEmpty()) {
            isValidatedLiveData.postValue(app.getString(R.string.toast_enter_atleast_one_value))
            return
        }

        val dateFormatted =
            DateHelper.parseDate(mSelectedDate.time, "yyyyMMdd")
        if (dateFormatted == null) {
            isValidatedLiveData.postValue(app.getString(R.string.toast_date_convert_failed))
            return
        }

        val currentUser = UserRepository.getCurrentUser()
        if (currentUser?.hasActivePlan() == true) {
            // The payload nests the values under the date key, so fields K1 and K2 become
            // {yyyyMMdd: {K1: v1, K2: v2}}.
            val data = HashMap<String, HashMap<String, Double>>()
            data[dateFormatted] = measurementProperties
            uploadMeasurementsUseCase.execute(data)
        }

        // Notify the UI that the save is complete
        isMeasurementChangeComplete.postValue(true)
    }
}
