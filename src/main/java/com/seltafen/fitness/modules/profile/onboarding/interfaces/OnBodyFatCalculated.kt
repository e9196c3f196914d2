package com.seltafen.fitness.modules.profile.onboarding.interfaces

import com.seltafen.repository.data.SUBTYPES

interface OnBodyFatCalculated {
    /**
     * Both the map and each of its values may be null, so implementations must handle both.
     */
    fun onCalculated(bodyFatLevel: Double, subTypesMap: HashMap<SUBTYPES, Double?>?)
}
