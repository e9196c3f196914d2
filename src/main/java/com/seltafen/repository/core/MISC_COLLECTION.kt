package com.seltafen.repository.core

/**
 * Document ids of the user's misc collection (user_profiles/{id}/misc/{value}).
 */
enum class MISC_COLLECTION(val value: String) {
    BMR("bmr"),
    GROUP_PART_OF("groupPartOf")
}
