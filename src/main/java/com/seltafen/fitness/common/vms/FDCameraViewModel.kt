package com.seltafen.fitness.common.vms

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.profile.enums.Gender
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.UserRepository

/**
 * State of the pose camera: the poses to shoot (the check-in poses of the user's config, or only
 * the ones passed in), the image taken for each, the selected pose, and the timer, flash and
 * silhouette toggles.
 */
class FDCameraViewModel(val app: Application) : BaseScopeViewModel(app) {

    val poseStateCellsLD = MutableLiveData<List<PoseStateCell>>()
    val autoTimerClickStateLD = MutableLiveData(AutoTimerClick.NO_TIMER)
    val flashStateLD = MutableLiveData(false)
    val enableSilhouetteLD = MutableLiveData(true)
    val flipSilhouetteLD = MutableLiveData(false)

    /** Silhouettes follow the user's gender; anything but male takes the female ones. */
    val gender: Gender =
        if (UserRepository.getCurrentUser()?.getGender().equals(Gender.MALE.value, true)) Gender.MALE
        else Gender.FEMALE

    private var selectedPose: String? = null

    init {
        val cells = UserRepository.getCurrentUser()?.posesConfig
            ?.toList()
            ?.sortedBy { it.second }
            ?.map { (poseType, config) ->
                PoseStateCell(poseType, config.value ?: poseType, null, config.canFlip == true)
            } ?: emptyList()
        setCells(cells)
    }

    /**
     * Restricts the camera to the poses of the meta, each with the image it already has.
     */
    fun initPose(meta: FDPoseMeta) {
        val all = poseStateCellsLD.value ?: emptyList()
        val cells = meta.map.keys.map { poseType ->
            val uri = meta.map[poseType]?.takeIf { it.isNotBlank() }
            all.firstOrNull { it.poseType == poseType }?.copy(uri = uri)
                ?: PoseStateCell(poseType, poseType, uri, false)
        }.sortedBy { cell -> all.indexOfFirst { it.poseType == cell.poseType }.let { if (it < 0) Int.MAX_VALUE else it } }
        setCells(cells)
    }

    private fun setCells(cells: List<PoseStateCell>) {
        if (cells.none { it.poseType == selectedPose }) selectedPose = cells.firstOrNull()?.poseType
        poseStateCellsLD.value = cells
    }

    fun setSelectedPose(poseType: String) {
        selectedPose = poseType
    }

    fun getSelectedPose(): String? = selectedPose

    fun isLastPoseSelected(): Boolean =
        poseStateCellsLD.value?.lastOrNull()?.poseType == selectedPose

    fun getPoseUri(): String? = selectedPose?.let { getPoseUri(it) }

    fun getPoseUri(poseType: String): String? =
        poseStateCellsLD.value?.firstOrNull { it.poseType == poseType }?.uri?.takeIf { it.isNotBlank() }

    fun canFlip(poseType: String): Boolean =
        poseStateCellsLD.value?.firstOrNull { it.poseType == poseType }?.canFlip == true

    fun updatePoseUri(poseType: String, uri: String?) {
        val cells = poseStateCellsLD.value ?: return
        cells.firstOrNull { it.poseType == poseType }?.uri = uri
        poseStateCellsLD.value = cells.toList()
    }

    /** Drops the selected pose's image so it can be taken again. */
    fun retake() {
        selectedPose?.let { updatePoseUri(it, null) }
    }

    fun requestAutoTimerChange() {
        autoTimerClickStateLD.value = when (autoTimerClickStateLD.value) {
            AutoTimerClick.NO_TIMER -> AutoTimerClick.SEC_3
            AutoTimerClick.SEC_3 -> AutoTimerClick.SEC_10
            else -> AutoTimerClick.NO_TIMER
        }
    }

    fun requestFlashChange() {
        flashStateLD.value = flashStateLD.value != true
    }

    fun toggleSilhouette() {
        enableSilhouetteLD.value = enableSilhouetteLD.value != true
    }

    fun toggleSilhouetteFlip(flip: Boolean) {
        flipSilhouetteLD.value = flip
    }

    /**
     * The poses that have an image, by pose type, under the camera session's identifier.
     */
    fun getCameraResponse(identifier: String): FDPoseMeta {
        val map = HashMap<String, String>()
        poseStateCellsLD.value?.forEach { cell ->
            cell.uri?.takeIf { it.isNotBlank() }?.let { map[cell.poseType] = it }
        }
        return FDPoseMeta(identifier, map)
    }
}
