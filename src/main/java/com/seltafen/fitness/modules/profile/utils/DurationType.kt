package com.seltafen.fitness.modules.profile.utils

/**
 * Units a plan or schedule duration is counted in; value is the stored duration type name.
 */
enum class DurationType(val value: String) {
    DAYS("days"),
    WEEK("weeks"),
    MONTH("months")
}
