package com.seltafen.repository.data

/**
 * How the week label of the home calendar is made.
 */
enum class WeekTag(val value: String) {
    NONE("none"),
    LEGACY("legacy"),
    MASTER("master")
}
