package com.seltafen.repository.data

/**
 * Attendance mode of a group class.
 */
enum class GCMode(val value: String) {
    ONLINE("online"),
    OFFLINE("offline"),
    HYBRID("hybrid")
}
