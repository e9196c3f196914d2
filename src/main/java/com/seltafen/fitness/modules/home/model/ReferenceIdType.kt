package com.seltafen.fitness.modules.home.model

/**
 * Which document a HomeDataResource carries, so its data can be cast accordingly.
 */
enum class ReferenceIdType {
    MEASUREMENT_PROGRESS,
    USER_DATA
}
