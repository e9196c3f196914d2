/*
 * Builds the edit-profile form and saves changes to it. The view model observes
 * UserRepository.current, turns the user's profile into a list of cells (picture, name, gender,
 * date of birth, height and weight) in the selected unit system, and publishes that list as a
 * DataState. onSaveClick reads the edited cells back and converts them to server form: yyyyMMdd
 * dates, metric weight, server height units and gender keys. It prefixes each key with "profile."
 * and passes the map to UploadProfileUseCase. Picture fields are saved separately by
 * updateImageProgress once the upload of the file passed to setProfilePic reports UPLOADED.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import android.text.InputType

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.modules.profile.cell.HeightSpinnerCell
import com.seltafen.fitness.modules.profile.cell.ProfilePicCell
import com.seltafen.fitness.modules.profile.enums.UnitSystemEnum
import com.seltafen.fitness.modules.profile.useCases.UploadProfileUseCase
import com.seltafen.fitness.modules.profile.utils.UserProfileDataSource
import com.seltafen.fitness.modules.profile.utils.UserProfileTagKeys
import com.seltafen.fitness.support.common.FileUploadData
import com.seltafen.fitness.support.common.UploadState
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.toMetricUnit
import com.seltafen.fitness.ui.extension.toRequiredUnit
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.R
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.heightNotation
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.localUnitSystem
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.CheckInRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.UnitMeasure
import com.seltafen.repository.util.UnitUtils

import java.math.RoundingMode
import java.util.Locale

import kotlin.math.roundToInt

class EditProfileViewModel(
    private val uploadProfileUseCase: UploadProfileUseCase,
    val app: Application
) : BaseScopeViewModel(app) {

    /**
     * generateProfileList clears and refills this one list on every rebuild, and posts this same
     * instance, so observers keep a reference to a list that later rebuilds change in place.
     */
    private val cellList by lazy { createCellList() }
    private val _profileListLiveData by lazy { createMediatorLiveData() }
    val profileListLiveData by lazy { _profileListLiveData as LiveData<DataState<List<Cell>>> }
    /**
     * Only the PROFILE key is written here. It holds the UserWrap from the latest successful
     * repository result, and generateProfileList reads it back with a cast.
     */
    private val profileDataToResponseMap by lazy { createResponseMap() }
    val updateHeaderLive: MutableLiveData<Boolean> = MutableLiveData()
    private val _errorLiveData = MutableLiveData<Boolean>()
    private val loaderLiveData = MutableLiveData<Boolean>()
    /**
     * This is exposed read-only through getUpdateLiveData.
     */
    private var updateDataLiveData = MediatorLiveData<Boolean>()
    /**
     * Set by setProfilePic before an upload starts. updateImageProgress reads it to match the
     * finished upload by file name and to get the values to save.
     */
    private var profilePic: ProfilePic? = null



    data class ProfilePic(val fileName: String, val compressFile: String)

    fun setProfilePic(profilePic: ProfilePic) {
        this.profilePic = profilePic
    }

    /**
     * This only subscribes while the list has no value, so repeated calls after data has arrived
     * do nothing. Removing the source first avoids MediatorLiveData rejecting a second addSource
     * of the same LiveData with a different observer.
     */
    fun getEditProfileDetails() {
        if (_profileListLiveData.value == null) {
            profileDataToResponseMap.clear()
            _profileListLiveData.removeSource(UserRepository.current)
            _profileListLiveData.addSource(UserRepository.current) { resources ->
                if (resources.isSuccessful()) {
                    // Every successful emission from the repository replaces the stored user and
                    // rebuilds the whole form.
                    profileDataToResponseMap[UserProfileDataSource.PROFILE] = resources.data()
                    generateProfileList()
                } else {
                    // A posted failure gives the list a value, so later calls to
                    // getEditProfileDetails will not subscribe again.
                    _profileListLiveData.postValue(resources.error()?.toFailureDataState())
                }
            }
        }
    }

    private fun generateProfileList() {
        cellList.clear()
        // The cast depends on PROFILE having just been stored. This method is only called from the
        // success branch of the observer.
        val user: UserWrap = profileDataToResponseMap[UserProfileDataSource.PROFILE] as UserWrap
        // Field labels come from the profile tag set. When the tags or a key are missing, " - " is
        // used as the label.
        val tagsWrap: TagWrap? = TagsRepository.getTagWrap(TAGS.PROFILE.value)
        val profile = user.user.profile
        // With a null profile nothing is posted, and cellList stays empty after the clear above.
        if (profile != null) {
            val height = profile.height
            // The stored dob is in yyyyMMdd form and is shown as dd MMM yyyy, so "19900315"
            // becomes "15 Mar 1990". If formatting returns null, today's date is shown instead. A
            // missing dob gives an empty field.
            val dob: String = profile.dob?.let {
                DateHelper.formatDate(
                    "yyyyMMdd",
                    "dd MMM yyyy",
                    it
                )
                    ?: DateHelper.getCurrentDate("dd MMM yyyy")
            } ?: ""
            var heightFt: String = ""

            height?.let {
                // The stored height is converted to the local unit and rendered as a string. In
                // imperial systems the imperial branch below parses this string as feet'inches".
                heightFt = it.localUnit("height").heightNotation()
            }
            var weight: String = ""
            profile.weight?.let {
                // Weight is shown with two decimals and half-up rounding. Outside the metric
                // system it is first converted with toRequiredUnit. onSaveClick converts it back
                // to metric.
                weight = if (UnitUtils.getSelectedUnitMeasure() == UnitSystemEnum.METRIC.value) {
                    it.format(2, RoundingMode.HALF_UP)
                } else {
                    it.toRequiredUnit(UnitUtils.UnitMap.WEIGHT).format(2, RoundingMode.HALF_UP)
                }
            }

            // The non-null assertions assume imageData is set whenever image is non-empty. Without
            // an image, the cell gets empty values and no storage reference.
            if (!profile.image.isNullOrEmpty()) {
                cellList.add(
                    ProfilePicCell(
                        "${profile.name}",
                        profile.image!!,
                        ImageReferenceUtils.getDownloadStorageRef(
                            UploadFileSource.PROFILE,
                            profile.image!!,
                            false
                        ),
                        profile.imageData!!, true, UserProfileTagKeys.IMAGE.value
                    )
                )
            } else {
                cellList.add(
                    ProfilePicCell(
                        "${profile.name}",
                        "",
                        null,
                        "",
                        true,
                        ""
                    )
                )
            }

            cellList.add(
                UserInputCell(
                    tagsWrap?.valueOf(UserProfileTagKeys.NAME.value) ?: " - ",
                    profile.name,
                    app.resources.getString(R.string.placeholder_name),
                    textInputType = InputType.TYPE_CLASS_TEXT,
                    firestoreKey = UserProfileTagKeys.NAME.value
                )
            )
            // Only the exact stored strings "Male" and "Female" map to their localized labels.
            // Anything else, including null, preselects Other.
            cellList.add(
                UserInputCellSpinner(
                    tagsWrap?.valueOf(UserProfileTagKeys.GENDER.value) ?: " - ",
                    generateGenderSpinner(),
                    if (profile.gender == "Male") {
                        app.getString(R.string.genderMale)
                    } else if (profile.gender == "Female") {
                        app.getString(R.string.genderFemale)
                    } else {
                        app.applicationContext.getString(R.string.genderOther)
                    },
                    UserProfileTagKeys.GENDER.value
                )
            )
            cellList.add(
                UserInputCell(
                    tagsWrap?.valueOf(UserProfileTagKeys.DOB.value) ?: " - ",
                    dob,
                    "DD MM YYYY",
                    firestoreKey = UserProfileTagKeys.DOB.value
                )
            )
            // The height system decides the widget. Metric uses an integer text input, and either
            // imperial variant uses a feet/inches spinner. Any other value adds no height cell, so
            // no height is saved.
            val unit = localUnitSystem("height")
            if (unit == UnitMeasure.METRIC.value) {
                cellList.add(
                    UserInputCell(
                        tagsWrap?.valueOf(UserProfileTagKeys.HEIGHT.value) ?: " - ",
                        heightFt,
                        "0",
                        UnitUtils.getUnitSuffix(
                            UnitUtils.UnitMap.HEIGHT
                        ),
                        textInputType = InputType.TYPE_CLASS_NUMBER,
                        firestoreKey = UserProfileTagKeys.HEIGHT.value
                    )
                )
            } else if (unit == UnitMeasure.IMPERIAL.value || unit == UnitMeasure.IMPERIAL_US.value) {
                if (heightFt.isNotBlank()) {
                    // Height notation is feet'inches"
                    val splittedHeightSting = heightFt.split("'", limit = 2)
                    // For example, 5'11" splits into "5" and 11", giving 5 and 11. Text without a
                    // ' separator or with non-numeric parts makes toInt or the index access throw.
                    val selectValue = splittedHeightSting[0].toInt()
                    val selectValue2 = splittedHeightSting[1].replace("\"", "").toInt()
                    cellList.add(
                        HeightSpinnerCell(
                            tagsWrap?.valueOf(UserProfileTagKeys.HEIGHT.value) ?: " - ",
                            selectValue,
                            selectValue2,
                            fireStoreKey = UserProfileTagKeys.HEIGHT.value
                        )
                    )
                } else {
                    // With no stored height, the spinner starts from its own default selections.
                    cellList.add(
                        HeightSpinnerCell(
                            tagsWrap?.valueOf(UserProfileTagKeys.HEIGHT.value) ?: " - ",
                            fireStoreKey = UserProfileTagKeys.HEIGHT.value
                        )
                    )
                }
            }
            // This flag combination is the exact value that getValue matches to parse the input as
            // a locale-aware double.
            cellList.add(
                UserInputCell(
                    tagsWrap?.valueOf(UserProfileTagKeys.WEIGHT.value) ?: " - ",
                    weight,
                    "0",
                    UnitUtils.getUnitSuffix(
                        UnitUtils.UnitMap.WEIGHT
                    ),
                    textInputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER,
                    firestoreKey = UserProfileTagKeys.WEIGHT.value
                )
            )

            // The shared cellList instance is posted, not a copy.
            _profileListLiveData.postValue(DataState.Success(cellList))
        }
    }

    /**
     * The labels are in the order Female, Male, Other. These same strings are matched back in
     * getGenderKey.
     */
    private fun generateGenderSpinner(): MutableList<String> {
        return mutableListOf<String>().apply {
            add(app.applicationContext.getString(R.string.genderFemale))
            add(app.applicationContext.getString(R.string.genderMale))
            add(app.applicationContext.getString(R.string.genderOther))
        }
    }

    /**
     * This reverses the label mapping by comparing localized strings. An unrecognized label falls
     * back to "Male".
     */
    private fun getGenderKey(value: String): String {
        return if (value == app.applicationContext.getString(R.string.genderFemale)) {
            "Female"
        } else if (value == app.applicationContext.getString(R.string.genderMale)) {
            "Male"
        } else if (value == app.applicationContext.getString(R.string.genderOther)) {
            "Other"
        } else {
            "Male"
        }
    }

    fun getErrorLiveData(): LiveData<Boolean> {
        return _errorLiveData
    }

    fun getUpdateLiveData(): LiveData<Boolean> {
        return updateDataLiveData
    }

    /**
     * Collects the changed values into a map keyed by each cell's firestoreKey. Text cells with
     * null or empty values are skipped, so they are not sent and keep their server value.
     */
    fun onSaveClick(items: List<Cell>) {
        val hashMap: HashMap<String, Any> = HashMap()
        items.forEach {
            when (it) {
                is UserInputCell -> {
                    it.value?.let { value ->
                        if (value.isNotEmpty()) {
                            if (it.firestoreKey == UserProfileTagKeys.DOB.value) {
                                // The displayed date is parsed back and written as yyyyMMdd in
                                // Locale.US. If parsing fails, the value is dropped without an
                                // error and the remaining fields are still saved.
                                val serverDate = runCatching {
                                    DateHelper.format("yyyyMMdd", DateHelper.getFormatter("dd MMM yyyy").parse(value)!!, Locale.US)
                                }.getOrNull()
                                serverDate?.let { it1 ->
                                    hashMap[it.firestoreKey] = it1
                                }
                            } else {
                                hashMap[it.firestoreKey] =
                                    if (it.firestoreKey == UserProfileTagKeys.WEIGHT.value) {
                                        // Weight is always sent in metric. The same metric value
                                        // is also written into the current check-in while this map
                                        // is being built, before the profile upload starts.
                                        if (UnitUtils.getSelectedUnitMeasure() == UnitSystemEnum.METRIC.value) {
                                            val weight = getValue(it) as Number
                                            updateWeightInCheckInRepoFirestore(weight.toDouble())
                                            weight
                                        } else {
                                            val weight = (getValue(it) as Number).toMetricUnit(
                                                UnitUtils.UnitMap.WEIGHT
                                            )
                                            updateWeightInCheckInRepoFirestore(weight)
                                            weight
                                        }

                                    } else {
                                        // Other text inputs are typed by getValue according to
                                        // their textInputType.
                                        getValue(it)
                                    }
                            }
                        }
                    }
                }
                is HeightSpinnerCell -> {
                    // This computes total feet. For example, 5 ft 11 in gives (60 + 11) / 12.0 ≈
                    // 5.917, which serverUnit converts and roundToInt rounds to a whole number.
                    val inches =
                        ((it.selectedValue1 * 12) + it.selectedValue2) / 12.0
                    hashMap[it.fireStoreKey] = inches.serverUnit("height").roundToInt()
                }
                is UserInputCellSpinner -> {
                    it.value?.let { value ->
                        if (it.firestoreKey == "gender") {
                            hashMap[it.firestoreKey] = getGenderKey(value)
                        } else {
                            hashMap[it.firestoreKey] = value
                        }
                    }
                }
            }
        }
        // If no field produced a value, the error flag is raised and nothing is uploaded.
        if (hashMap.isEmpty()) {
            _errorLiveData.value = true
        } else {
            saveValuesToFirestore(hashMap)
        }

    }

    /**
     * This matches the exact textInputType value. A plain number input is parsed with toInt, which
     * throws on text such as "170.5". The decimal combination is parsed with localeDouble. Any
     * other type returns the raw string.
     */
    private fun getValue(userInputItem: UserInputCell): Any {
        return when (userInputItem.textInputType) {
            InputType.TYPE_CLASS_NUMBER -> userInputItem.value?.toInt() ?: 0
            InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER -> userInputItem.value?.localeDouble() ?: 0.0
            else -> userInputItem.value ?: ""
        }
    }

    /**
     * Each key is prefixed with "profile.", so "weight" becomes "profile.weight", a dotted path to
     * a nested profile field. The loader flag is posted before the use case runs.
     */
    private fun saveValuesToFirestore(hashMap: HashMap<String, Any>) {
        loaderLiveData.postValue(true)
        val mapToBeSaved = HashMap(hashMap.mapKeys { "profile.${it.key}" })
        uploadProfileUseCase.execute(mapToBeSaved)
    }

    /**
     * The trainer's app config can turn this off. When the trainer or config is missing, the
     * update happens. Only the first check-in in the cached list is changed. Within it, every
     * measurement keyed "weight" gets the new metric value, and the check-in is then passed to
     * CheckInRepository.update.
     */
    private fun updateWeightInCheckInRepoFirestore(updatedWeightInMetricUnit: Double) {
        val shouldUpdate =
            TrainerRepository.getTrainer()?.trainer?.appConfig?.shouldUpdateLastCheckInWeight
                ?: true
        if (shouldUpdate) {
            CheckInRepository.currentCheckInList().value?.data()?.let { checkInList ->
                if (checkInList.isNotEmpty()) {
                    checkInList.iterator().next().let {
                        it.measurements.forEach { measurementWrap ->
                            if (measurementWrap.key == "weight") {
                                measurementWrap.value = updatedWeightInMetricUnit
                            }
                        }
                        CheckInRepository.update(it)
                    }
                }
            }
        }
    }

    /**
     * These factories back the lazy properties above, so each is created on first access.
     */
    private fun createCellList() = mutableListOf<Cell>()
    private fun createMediatorLiveData() = MediatorLiveData<DataState<List<Cell>>>()
    private fun createResponseMap() = hashMapOf<UserProfileDataSource, Any?>()

    /**
     * Only the UPLOADED event for the file name given to setProfilePic saves anything. It writes
     * image and imageData through the same prefixed save path. Other progress events and other
     * files are ignored.
     */
    fun updateImageProgress(fileUploadData: FileUploadData) {
        if (profilePic != null && fileUploadData.fileName == profilePic!!.fileName && fileUploadData.uploadState == UploadState.UPLOADED) {
            val updateHashmap = hashMapOf<String, Any>()
            updateHashmap[UserProfileTagKeys.IMAGE.value] = profilePic!!.fileName
            updateHashmap[UserProfileTagKeys.IMAGEDATA.value] = profilePic!!.compressFile
            saveValuesToFirestore(updateHashmap)
        }
    }

    /**
     * Posting true notifies observers of updateHeaderLive that the profile header should refresh.
     */
    fun updateProfileHeader() {
        updateHeaderLive.postValue(true)
    }

}
