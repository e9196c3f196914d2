package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * The trainer's onboarding tracking document (staff/{id}/tracking/onboarding).
 */
data class TrackingOnBoarding(
    @get:PropertyName("get-started") @set:PropertyName("get-started")
    var getStarted: GetStarted? = null
)
