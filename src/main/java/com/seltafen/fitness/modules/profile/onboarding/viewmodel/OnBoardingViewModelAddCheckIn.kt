package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils

/**
 * The check-in that closes onboarding: the measurements answered in the questionnaire and the
 * photos of its photos step (none when that step was skipped), marked as coming from onboarding.
 */
internal fun addCheckInTask(
    targetTag: String,
    imageHashMap: HashMap<String, String>?,
    identifier: String,
    viewModel: OnBoardingViewModel
) {
    val params = HashMap<String, Any?>(
        CheckInUtils.createCheckInMap(targetTag, imageHashMap, identifier, viewModel.measurableMap)
    )
    params[UploadCheckInUseCase.SOURCE_ONBOARDING] = true
    params[UploadCheckInUseCase.HAS_IMAGES] = !imageHashMap.isNullOrEmpty()
    viewModel.uploadCheckInUseCase.execute(params)
}
