/*
 * Holds a water entry's values and keeps its time as split seconds and nanoseconds, rebuilt into a
 * Firebase Timestamp on read.
 */
package com.seltafen.fitness.modules.home.model

import com.google.firebase.Timestamp
import java.io.Serializable

data class WaterEntryData(
    val primaryValue: Double? = null,
    val secondaryValue: String? = null,
    var nanoseconds: Int?,
    var seconds: Long?
) :Serializable
{
    // Null unless both parts are set; assigning null clears both.
    var timestamp: Timestamp?
        get() = if (seconds != null && nanoseconds != null) Timestamp(
            seconds!!,
            nanoseconds!!
        ) else null
        set(value) {
            nanoseconds = value?.nanoseconds
            seconds = value?.seconds
        }
}
