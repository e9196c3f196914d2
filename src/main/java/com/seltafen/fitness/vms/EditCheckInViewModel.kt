/*
 * Drives editing of an existing check-in. setPhotos builds one photo cell per configured pose plus
 * any other photos. generateList merges new and deleted images into those cells, and update
 * deletes removed storage files, refreshes the measurement aggregate, gathers question answers and
 * starts compressed uploads before launching a closure that receives the check-in. setPhotos has
 * to run first, because generateList and update only read the shared photos list it fills.
 * Body-fat prefill combines check-in measurements, values handed in through
 * setBodyFatMeasurementValues, and SharedPreferences fallbacks.
 */
package com.seltafen.fitness.vms

import android.app.Application
import android.content.SharedPreferences
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.checkin.utils.MeasurementUnitUtils
import com.seltafen.fitness.modules.checkin.viewmodel.BaseQuestionViewModel
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import com.seltafen.fitness.upload.ImageUploadUtils
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.MeasurementAggregateWrap
import com.seltafen.repository.components.PhotoDataWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.platform.data.domain.checkin.CheckInPurpose
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap
import com.seltafen.repository.platform.data.domain.checkin.FDPoseData

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

/**
 * ViewModel for EditCheckin
 */
class EditCheckInViewModel(appli: Application, val imageUploader: UploadCheckInImagesUseCase,
                           private val sharedPreferences: SharedPreferences)
    : BaseQuestionViewModel(appli), KoinComponent {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userWrap: UserWrap
    /**
     * Filled by setPhotos. generateList then overwrites poseData on these same cell objects rather
     * than on copies.
     */
    var photos: MutableList<PhotoDataWrapCell> = mutableListOf()
    val updateCheckInLiveData = MutableLiveData<Resource<FDCheckInWrap>>()
    /**
     * Replaced wholesale by setBodyFatMeasurementValues, and only its HIPS, WAIST and NECK entries
     * are read, as second-level fallbacks in getPrefilledDataForBodyFat.
     */
    private var bodyFatMap = hashMapOf<SUBTYPES, Double?>()
    val backOnImageDelete = MutableLiveData<Event<Boolean>>()
    var mEditModeEnabled = true

    init {
        // The current user is only looked up once the repository is initialized, so construction
        // does not depend on it being ready.
        if (UserRepository.isInitialized()) {
            UserRepository.getCurrentUser()?.let { currentUser -> MeasurementUnitUtils.updateSortedMap(currentUser.user) }
        }
    }

    fun setEditMode(editable: Boolean){
        mEditModeEnabled = editable
    }

    fun getEditMode() = mEditModeEnabled

    /**
     * Storage deletion comes first. generateList is called with toDisplay false so deleted poses
     * are dropped from the saved photo list instead of kept as empty cells.
     */
    fun update(checkInWrap: FDCheckInWrap, images: HashMap<String, Pair<String, String>>,
               imageDeletedHashMap: HashMap<String, Pair<String, String>>) {
        deleteStorageFiles(imageDeletedHashMap)
        val list = generateList(images, imageDeletedHashMap, false)
        checkInWrap.photos = list.map { it.wrap }
        // A check-in tagged "00000000" keeps its photos and answers updated but skips the
        // aggregate refresh.
        if (!checkInWrap.checkIn.tag.equals("00000000")) {
            updateAggregate(checkInWrap)
        }

        // Questions without an answer are skipped. If two answers share a qId, the later one
        // overwrites the earlier.
        val map = hashMapOf<String, List<String>?>()
        checkInQuestions?.forEach {
            it.answer?.let { answer ->
                map[answer.qId] = answer.answers
            }
        }
        checkInWrap.checkIn.answers = map

        val imageMap = checkImageMap(images)
        // Uploads are started with the first element of each compressed entry.
        imageUploader.execute(imageMap.mapValuesTo(HashMap()) {
            it.value.first
        })
        // Runs after the uploads have been started, with the check-in already carrying its new
        // photos and answers.
        launch(block = EditCheckInViewModelUpdateClosure3(checkInWrap))
    }

    /**
     * Returns false both when no cell has this pose type and when its completed flag is null. Only
     * the first matching cell is checked.
     */
    fun isCompleted(type: String): Boolean {
        val cell = photos.find { it.wrap.poseType == type } ?: return false
        return cell.wrap.poseData.completed ?: false
    }

    private fun deleteStorageFiles(imageDeletedHashMap: HashMap<String, Pair<String, String>>) {
        imageDeletedHashMap.entries.forEach {
            // The first element of each pair is treated as a URI string, and only its last path
            // segment is passed on. For example, "folder/sub/img.jpg" deletes "img.jpg", and a URI
            // without segments passes an empty name.
            val name = it.value?.first
            val uri = Uri.parse(name)
            val filePath = uri.lastPathSegment ?: ""
            ImageUploadUtils.deleteImage(filePath)
        }
    }

    fun deleteLocalFile(filePath: String) {
        // Runs in viewModelScope, so the deletion is cancelled if the ViewModel is cleared first.
        viewModelScope.launch(block = EditCheckInViewModelDeleteLocalFileClosure(filePath))
    }

    private fun checkImageMap(images: HashMap<String, Pair<String, String>>)
            : HashMap<String, Pair<String, String>> {
        return CheckInUtils.getCompressedImageMapMultiIdentifier(images)
    }

    /**
     * Rebuilds photos from the given photo list and the pose configs
     */
    fun setPhotos(photoList: List<PhotoDataWrap>,
                  identifier: String) {
        val user = UserRepository.getCurrentUser()
        val posesConfig = user?.posesConfig

        // One cell for every pose in the user's pose config
        photos.clear()
        val list = mutableListOf<PhotoDataWrapCell>()
        posesConfig?.forEach {
            val photo = photoList.find { candidate -> candidate.poseType == it.key }
            // An existing photo for the pose keeps its data, identifier and aspect. Without one
            // the cell gets an empty FDPoseData, the passed identifier and aspect 0.68. The pose
            // is optional unless the config says otherwise.
            val wrap = PhotoDataWrap(photo?.poseData ?: FDPoseData(),
                    it.key,
                    photo?.identifier ?: identifier,
                    photo?.aspect ?: 0.68f, it.value.value, it.value.optional
                    ?: true)
            list.add(PhotoDataWrapCell(wrap))
        }

        // Remaining photos, matched against the pose or global config
        val globalConfig = UserRepository.getCurrentUser()?.getGlobalConfig()
        // Photos whose pose type is already configured find an existing cell and are skipped.
        // Others take their key and name from the global config when listed there, or else keep
        // their own pose type, name and optional flag.
        photoList.forEach { wrap ->
            var entry = posesConfig?.entries?.find { it.key == wrap.poseType }
            if (entry == null) {
                entry = globalConfig?.entries?.find { it.key == wrap.poseType }
            }
            if (list.find { it.wrap.poseType == entry?.key } == null) {
                list.add(PhotoDataWrapCell(
                        PhotoDataWrap(wrap.poseData, entry?.key
                                ?: wrap.poseType,
                                wrap.identifier, wrap.aspect,
                                entry?.value?.value ?: wrap.name ?: wrap.poseType,
                                entry?.value?.optional
                                ?: wrap.isOptional)))
            }
        }
        // photos was cleared at the start, so after this it holds exactly the rebuilt cells,
        // ordered by a comparator built from posesConfig.
        photos.addAll(list.sortedWith(EditCheckInViewModelSetPhotosInlinedSortedByClosure(posesConfig)))
    }

    /**
     * merge image map and return the merged list
     */
    fun generateList(imageHashMap: HashMap<String, Pair<String, String>>,
                     imageDeletedHashMap: HashMap<String, Pair<String, String>>? = null,
                     toDisplay: Boolean = true
    )
            : MutableList<PhotoDataWrapCell> {
        val finalList = mutableListOf<PhotoDataWrapCell>()
        // A cell with a new image gets FDPoseData(false, second, encoded first). For example,
        // {"front" to (path, x)} replaces the front cell's data with x and the encoded path. A
        // deleted pose is dropped when toDisplay is false, or kept with empty FDPoseData(false)
        // for display.
        photos.forEach { cell ->
            val isDeleted = imageDeletedHashMap?.containsKey(cell.wrap.poseType) ?: false
            if (!isDeleted) {
                imageHashMap[cell.wrap.poseType]?.let {
                    cell.wrap.poseData = FDPoseData(false,
                            it.second, ImageCompressionUtil.encode(it.first))
                }
            } else if (!toDisplay) { return@forEach } else { cell.wrap.poseData = FDPoseData(false)}
            finalList.add(cell)
        }
        return finalList
    }


    /**
     * Priority per value: check-in measurement, then bodyFatMap, then the stored preference float.
     * For example, a check-in waist of 0.0 blocks the bodyFatMap value because the key exists,
     * then fails the greater-than-zero test, so "waist_value_f" is used, defaulting to 0.
     */
    fun getPrefilledDataForBodyFat(checkInWrap: FDCheckInWrap): HashMap<SUBTYPES, Double?> {
        val measurementValueMap = HashMap<SUBTYPES, Double?>()
        val checkInMeasurements = checkInWrap.checkIn.measurementsMap ?: hashMapOf()
        checkInMeasurements.forEach { (key, value) ->
            when (key) {
                SUBTYPES.HEIGHT.value -> measurementValueMap[SUBTYPES.HEIGHT] = value
                SUBTYPES.HIPS.value -> measurementValueMap[SUBTYPES.HIPS] = value
                SUBTYPES.WAIST.value -> measurementValueMap[SUBTYPES.WAIST] = value
                SUBTYPES.NECK.value -> measurementValueMap[SUBTYPES.NECK] = value
            }
        }
        // Height always comes from the profile, overriding any check-in height, even when the
        // profile value is null.
        measurementValueMap[SUBTYPES.HEIGHT] = UserRepository.getCurrentUser()?.user?.profile?.height

        if (!measurementValueMap.containsKey(SUBTYPES.HIPS) && bodyFatMap[SUBTYPES.HIPS] != null ) {
            measurementValueMap[SUBTYPES.HIPS] = bodyFatMap[SUBTYPES.HIPS]
        }
        if (!measurementValueMap.containsKey(SUBTYPES.WAIST) && bodyFatMap[SUBTYPES.WAIST] != null) {
            measurementValueMap[SUBTYPES.WAIST] = bodyFatMap[SUBTYPES.WAIST]
        }

        if (!measurementValueMap.containsKey(SUBTYPES.NECK) && bodyFatMap[SUBTYPES.NECK] != null) {
            measurementValueMap[SUBTYPES.NECK] = bodyFatMap[SUBTYPES.NECK]
        }

        // Zero, negative or null values count as missing at this stage, so the result always holds
        // a non-null HIPS, WAIST and NECK.
        if (measurementValueMap[SUBTYPES.HIPS]?.takeIf { it > 0.0 } == null) {
            measurementValueMap[SUBTYPES.HIPS] =
                sharedPreferences.getFloat("hip_value_f", 0F).toDouble()
        }

        if (measurementValueMap[SUBTYPES.WAIST]?.takeIf { it > 0.0 } == null) {
            measurementValueMap[SUBTYPES.WAIST] =
                sharedPreferences.getFloat("waist_value_f", 0F).toDouble()
        }

        if (measurementValueMap[SUBTYPES.NECK]?.takeIf { it > 0.0 } == null) {
            measurementValueMap[SUBTYPES.NECK] =
                sharedPreferences.getFloat("neck_value_f", 0F).toDouble()
        }
        return measurementValueMap
    }

    fun setBodyFatMeasurementValues(value: HashMap<SUBTYPES, Double?>) {
        this.bodyFatMap = value
    }

    private fun updateAggregate(checkInWrap: FDCheckInWrap): LiveData<Resource<BaseAggregateWrap>> {
        val date = checkInWrap.checkIn.date
        // Builds a single-entry map from date to a copy of the check-in measurements. A null date
        // or null measurements yields an empty map.
        val map = date?.let {
            val hashMap: HashMap<String, Any?> = hashMapOf()
            if (checkInWrap.checkIn.measurementsMap != null) {
                hashMap[date] = HashMap(checkInWrap.checkIn.measurementsMap)
            }
            hashMap
        }
        // The cast is unchecked, so inner values are not verified at this point. update ignores
        // the returned LiveData.
        @Suppress("UNCHECKED_CAST")
        return AggregateRepository.update(MeasurementAggregateWrap.makeWrap((map
                ?: hashMapOf()) as HashMap<String, HashMap<String, Any>>))
    }

    fun getGender(): String {
        val user = UserRepository.getCurrentUser()
        val gender = user?.user?.profile?.gender ?: ""
        // Only the exact strings "Male" and "Female" are accepted. Anything else falls back to the
        // trainer's default gender, or an empty string.
        return if (gender == "Male" ||
                gender == "Female") {
            gender
        } else {
            TrainerRepository.getTrainer()?.trainer?.features?.defaultGender ?: ""
        }
    }

    /**
     * Any-day check-ins also need noQuestions to be exactly false, so null blocks them. Onboarding
     * check-ins never allow questions, and all other purposes follow the questionnaire setting
     * alone.
     */
    fun areQuestionsAllowed(checkIn: FDCheckInWrap) = when {
        checkIn.checkIn.purpose == CheckInPurpose.AnyDay.key ->
            isCheckInQuestionnaireEnabled() && checkIn.checkIn.noQuestions == false
        checkIn.checkIn.purpose != CheckInPurpose.Onboarding.key -> isCheckInQuestionnaireEnabled()
        else -> false
    }

    fun showImagesInGallery(pathsOfImages: Array<String>) {
        // Tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            ViewUtils.showImagesInGallery(app, pathsOfImages)
        }
    }

    /**
     * Uses a fresh IO scope rather than viewModelScope, so the deletion keeps running after the
     * ViewModel is cleared, such as when the app closes.
     */
    fun deleteCheckInImageOnExit(imageHashMap: HashMap<String, Pair<String, String>>) {
        /**********************************  Check Img Del App Close  ********************************/
        CoroutineScope(Dispatchers.IO).launch(
                block = EditCheckInViewModelDeleteCheckInImageOnExitClosure(imageHashMap, this))
    }

}
