package com.seltafen.fitness.modules.profile.onboarding.interfaces

import com.seltafen.repository.data.SUBTYPES

interface OnBodyFatCalculated {
    /**
     * The body-fat percentage and the measurements it was calculated from.
     */
    fun onCalculated(bodyFatLevel: Double, valueMapHashMap: HashMap<SUBTYPES, Double>)
}
