package com.seltafen.repository.components

import com.seltafen.repository.data.Measurements

/**
 * One measurement of a check-in: its key, value (in the stored unit), the measurements tag that
 * names it, its order and the user's measurement settings (null for a key the user does not track).
 */
class MeasurementWrap(
    val key: String,
    var value: Double,
    val tag: TagWrap?,
    val priority: Long?,
    val measurementTemplate: Measurements?
)
