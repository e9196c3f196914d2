package com.seltafen.fitness.modules.profile.onboarding.interfaces

/**
 * Implemented by the host of a questionnaire step; a step calls it once its answer is saved.
 */
interface OnDataUpdated {
    fun setOnDataUpdated()
}
