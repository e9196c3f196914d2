/*
 * Names the origins of a workout, each with its stored string value.
 */
package com.seltafen.repository.platform.data.domain

enum class WorkoutSource(val value: String) {
    SCHEDULE("schedule"),
    EXPLORE("explore"),
    MANUAL_WO("manualWo")
}
