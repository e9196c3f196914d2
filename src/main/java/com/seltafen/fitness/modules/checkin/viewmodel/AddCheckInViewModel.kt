/*
 * Drives the add-check-in screen: it builds measurement input cells and photo pose cells from the
 * user's and trainer's configuration, then validates the entered data and hands the check-in and
 * measurements to two upload use cases. The measurement cells are built asynchronously at
 * construction into addMeasurementCellList, and addCheckIn later reads values from that same list,
 * so it finds values only after that coroutine has run. Validation failures and upload failures
 * both arrive on addCheckInLiveData as error Resources, while isValidated is set once uploads have
 * been started. Question state and checks come from BaseQuestionViewModel.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application
import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase
import com.seltafen.fitness.modules.checkin.useCase.UploadMeasurementsUseCase
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputSeparatorCell
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.CheckInConfig
import com.seltafen.repository.platform.data.common.stringify
import com.seltafen.repository.platform.data.domain.checkin.FDPoseData
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.util.UnitUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class AddCheckInViewModel(
    val appli: Application,
    private val uploadCheckInUseCase: UploadCheckInUseCase,
    private val uploadMeasurementsUseCase: UploadMeasurementsUseCase
) :
    BaseQuestionViewModel(appli) {
    /**
     * Posted once with the full measurement cell list; the posted object is the same list instance
     * as addMeasurementCellList.
     */
    private val mutableMeasurementLiveData = MutableLiveData<List<Cell>>()
    val measurementLiveData: LiveData<List<Cell>> = mutableMeasurementLiveData
    /**
     * Backing list for both the posted measurement cells and addCheckIn's value collection; only
     * createMeasurementCellList appends to it here.
     */
    private val addMeasurementCellList: MutableList<Cell> = mutableListOf()

    private val mutableAddCheckInLiveData = MediatorLiveData<Resource<Unit>>()
    val addCheckInLiveData: LiveData<Resource<Unit>> = mutableAddCheckInLiveData

    private val mutableValidateCheckInLiveData = MediatorLiveData<Resource<Unit>>()
    fun validateCheckInLiveData(): LiveData<Resource<Unit>> = mutableValidateCheckInLiveData

    /**
     * Posted true by addCheckIn only after every check passes and the uploads are started; nothing
     * here sets it back to false.
     */
    val isValidated: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        createMeasurementCellList()

        // The unit map is refreshed only when the repository is initialized and a current user
        // exists; otherwise it is left untouched.
        if (UserRepository.isInitialized()) {
            UserRepository.currentUser?.let {
                MeasurementUnitUtils.updateSortedMap(it.user)
            }
        }

        // Only failed results are forwarded, replaced by a generic upload error; successful
        // results do not change addCheckInLiveData.
        mutableAddCheckInLiveData.addSource(uploadCheckInUseCase.resultLiveData) {
            if (!it.isSuccessful()) {
                mutableAddCheckInLiveData.value = Resource(
                    Exception(app.getString(R.string.error_uploading_check_in))
                )
            }
        }

        // Same handling for the measurements upload, so a failure of either upload produces the
        // same message.
        mutableAddCheckInLiveData.addSource(uploadMeasurementsUseCase.resultLiveData) {
            if (!it.isSuccessful()) {
                mutableAddCheckInLiveData.value = Resource(
                    Exception(app.getString(R.string.error_uploading_check_in))
                )
            }
        }
    }

    private fun createMeasurementCellList() {
        // Runs on the main thread after construction, so the list is filled asynchronously;
        // postValue then delivers it to observers.
        viewModelScope.launch(Dispatchers.Main) {
            val set = MeasurementUnitUtils.getMeasurementsUnion(true)
            val measurementNameTagWrap =
                TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
            set.indices.forEach {
                // Units and unitType come from the unit string lowercased with the English locale.
                // The calculate-value button shows unless the trainer explicitly sets
                // bodyFatDisabled to true, so a missing trainer or flag leaves it visible.
                addMeasurementCellList.add(
                    UserInputCell(
                        key = measurementNameTagWrap?.valueOf(set[it].key),
                        valueHint = app.getString(R.string.empty_text),
                        value = app.getString(R.string.empty_text),
                        units =
                        UnitUtils.getUnitTypeFromUnitString(set[it].unit?.lowercase(Locale.ENGLISH))
                            .unit,
                        unitType =
                        UnitUtils.getUnitTypeFromUnitString(set[it].unit?.lowercase(Locale.ENGLISH)),
                        firestoreKey = set[it].key ?: "",
                        textInputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                        isOptional = set[it].optional,
                        isCalculateValueButtonVisible =
                        TrainerRepository.getTrainer()
                            ?.trainer?.features?.bodyFatDisabled != true,
                        isLastElement = (it == set.size - 1)
                    )
                )
                // Only the last measurement gets a separator and isLastElement = true; with an empty
                // union no cells are added and an empty list is still posted.
                if (it == set.size - 1) {
                    addMeasurementCellList.add(UserInputSeparatorCell(true))
                }
            }
            mutableMeasurementLiveData.postValue(addMeasurementCellList)
        }
    }

    /**
     * Builds one photo cell per configured pose, ordered by pose key, and returns an empty list
     * when there is no current user or no posesConfig. An image path found in imageHashMap for a
     * pose key is encoded into that pose's data under the name identifier.jpg; otherwise poseData
     * stays null.
     */
    fun generateList(imageHashMap: HashMap<String, String?>, identifier: String): List<CheckInPhotoCell> {
        val list = mutableListOf<CheckInPhotoCell>()
        UserRepository.currentUser?.posesConfig?.apply {
            val sortedMap = toList().sortedBy {
                it.first
            }.toMap()
            sortedMap.forEach { entry ->
                val today = DateHelper.getCurrentDate("yyyyMMdd")
                // A pose with optional unset counts as optional, matching addCheckIn, which
                // demands images only for poses with optional == false.
                val model =
                    PhotoModel(
                        today,
                        // 2:3 portrait aspect ratio
                        0.6666667f,
                        identifier,
                        entry.value.value,
                        isOptional = entry.value.optional ?: true,
                        poseType = entry.key,
                        poseData = imageHashMap[entry.key]?.let {
                            FDPoseData(
                                true,
                                "${identifier}.jpg",
                                ImageCompressionUtil.encode(it)
                            )
                        }
                    )
                list.add(CheckInPhotoCell(model, 0))
            }
        }
        return list
    }

    /**
     * Collects measurement values, then runs checks in a fixed order and stops at the first
     * failure, posting it to addCheckInLiveData: nothing entered, unanswered mandatory questions,
     * missing mandatory pose images, missing check-in config, then missing mandatory measurements.
     * Only when all pass is the check-in uploaded, plus the measurements for users with an active
     * plan.
     */
    fun addCheckIn(
        targetTag: String,
        imageHashMap: HashMap<String, String>,
        identifier: String
    ) {
        var isFinished = false
        val measurementValues = HashMap<String, Double>()
        // Empty cells and separator cells are skipped; values with a unitType go through
        // UnitUtils.getConvertedValue, others are stored as parsed, keyed by firestoreKey.
        addMeasurementCellList.forEach { cell ->
            if (cell is UserInputCell &&
                !cell.value.isNullOrEmpty()
            ) {
                val value = cell.value?.localeDouble()
                value?.let {
                    measurementValues[cell.firestoreKey] =
                        if (cell.unitType == null) {
                            cell.value!!.localeDouble()
                        } else {
                            UnitUtils.getConvertedValue(
                                cell.value!!.localeDouble(),
                                cell.unitType!!
                            )
                        }
                }
            }
        }
        // Images alone or measurements alone are enough to pass this first check.
        if (measurementValues.isEmpty() && imageHashMap.isEmpty()) {
            isFinished = true
            mutableAddCheckInLiveData.postValue(
                Resource(Exception(app.getString(R.string.toast_enter_atleast_one_value)))
            )
        } else if (!areMandatoryQuestionsAnswered()) {
            isFinished = true
            mutableAddCheckInLiveData.postValue(
                Resource(Exception(app.getString(R.string.question_mandatory)))
            )
        } else {
            // Reached only when both earlier checks passed; the first pose with optional == false
            // and no image returns from the method directly, so this branch does not need
            // isFinished.
            UserRepository.currentUser?.posesConfig
                ?.entries
                ?.forEach {
                    if (it.value.optional == false && imageHashMap[it.key] == null) {
                        mutableAddCheckInLiveData.postValue(
                            Resource(Exception("${it.value.value} Image is mandatory"))
                        )
                        return
                    }
                }
        }

        if (isFinished) {
            return
        }

        // A user-level override config takes precedence over the trainer's; if neither exists, the
        // final else branch posts a generic upload error and nothing is uploaded.
        var checkInConfig: CheckInConfig? =
            UserRepository.currentUser?.user?.overrides?.checkin_config
        if (checkInConfig == null) {
            checkInConfig = TrainerRepository.getTrainer()?.trainer?.checkInConfig
        }
        if (checkInConfig != null) {
            // Measurements likewise prefer the override's map and fall back to the chosen
            // config's, which can be the trainer's map only when no override config exists at all.
            val measurements =
                UserRepository.currentUser?.user?.overrides?.checkin_config?.measurements
                    ?: checkInConfig.measurements
            measurements?.let {
                for (key in measurements.keys) {
                    if (measurements[key]?.optional == false) {
                        // A missing value counts as 0.0, so a mandatory measurement fails both
                        // when left blank and when entered as zero or negative, e.g. -1 fails.
                        val enteredValue = measurementValues[key] ?: 0.0
                        if (enteredValue <= 0) {
                            mutableAddCheckInLiveData.postValue(
                                Resource(
                                    Exception(
                                        "${
                                        measurements[key]?.value} ${
                                        app.getString(
                                            R.string.field_mandatory
                                        )}"
                                    )
                                )
                            )
                            return
                        }
                    }
                }
            }
            val checkInMap = CheckInUtils.createCheckInMap(
                targetTag,
                imageHashMap,
                identifier,
                measurementValues,
                checkInQuestions
            )
            uploadCheckInUseCase.execute(checkInMap as HashMap<String, Any?>)
            // The date stored in the check-in map is used only if it is non-blank after stringify.
            val checkInDate = checkInMap["date"]
                .stringify(null)
                ?.takeIf { it.isNotBlank() }

            // String maxOf picks whichever of the map's date and targetTag sorts later; for
            // equal-length digit tags such as yyyyMMdd, lexicographic order equals chronological
            // order, and a missing date leaves targetTag.
            val dateToSave = AtomicReference<String?>(maxOf(checkInDate ?: targetTag, targetTag))

            UserRepository.currentUser?.id?.let {
                launch(block = AddCheckInViewModelAddCheckInClosure2x2x1(it, dateToSave))
            }

            if (UserRepository.currentUser?.hasActivePlan() == true) {
                val measurementMap = HashMap<String, HashMap<String, Double>>()
                // Measurements are keyed by today's date, not by targetTag or dateToSave.
                measurementMap[DateHelper.getCurrentDate("yyyyMMdd")] = measurementValues
                uploadMeasurementsUseCase.execute(measurementMap)
            }

            // Set once the uploads have been started, not when they finish; later upload failures
            // still arrive through the mediator sources.
            isValidated.postValue(true)
        } else {
            mutableAddCheckInLiveData.postValue(
                Resource(Exception(app.getString(R.string.error_uploading_check_in)))
            )
        }
    }

    /**
     * Only the exact strings Male and Female pass through; any other or missing profile gender
     * falls back to the trainer's defaultGender, then to an empty string.
     */
    fun getGender(): String {
        val user = UserRepository.currentUser?.user
        val gender: String = when (user?.profile?.gender) {
            "Male" -> "Male"
            "Female" -> "Female"
            else -> TrainerRepository.getTrainer()?.trainer?.features?.defaultGender
                ?: ""
        }
        return gender
    }

    /**
     * Returns false for the literal tag 00000000 regardless of configuration. When the check-in
     * reminder allows any day, questions also require no_questions to be exactly false, so null
     * blocks them; otherwise only isCheckInQuestionnaireEnabled decides.
     */
    fun areQuestionsAllowed(targetTag: String): Boolean {
        val reminderType = ReminderManager.state?.getReminderConfig(ReminderType.CheckIn)
        return targetTag != "00000000" &&
            if (reminderType != null && reminderType.any_day == true) {
                isCheckInQuestionnaireEnabled() && reminderType.no_questions == false
            } else {
                isCheckInQuestionnaireEnabled()
            }
    }

    fun showImagesInGallery(pathsOfImages: Array<String>) {
        // Launched in viewModelScope, so the gallery call is cancelled together with the
        // ViewModel.
        viewModelScope.launch {
            ViewUtils.showImagesInGallery(app, pathsOfImages)
        }
    }
}
