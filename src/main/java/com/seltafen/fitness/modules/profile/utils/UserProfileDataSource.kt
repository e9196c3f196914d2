package com.seltafen.fitness.modules.profile.utils

/**
 * Keys of the edit-profile screen's response map, one for each source it combines.
 */
enum class UserProfileDataSource {
    PROFILE
}
