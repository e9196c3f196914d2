package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Measurements

/**
 * The progress-photo poses the signed-in user is asked for (pose key to its label and whether it
 * is optional), as the user's check-in settings give them.
 */
object PosesConfigLoader {
    val posesConfig: Map<String, Measurements>?
        get() = UserRepository.currentUser?.posesConfig
}
