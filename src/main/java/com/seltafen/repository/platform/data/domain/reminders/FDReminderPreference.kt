/*
 * Wraps a reminder's enabled flag under the "enabled" key. parse reads it from a Map, and any
 * other input leaves it null.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.boolify
import com.google.firebase.firestore.PropertyName
import com.squareup.moshi.Json

data class FDReminderPreference(
    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    @Json(name = "enabled")
    var enabled: Boolean? = null,
    @Transient
    var save: Boolean = false
) {

    companion object {
        fun parse(any: Any?) : FDReminderPreference {
            return when (any is Map<*, *>) {
                true -> {
                    // boolify gets false as its fallback, and save stays false on both paths.
                    FDReminderPreference(any["enabled"].boolify(false))
                }
                else -> FDReminderPreference()
            }
        }
    }
}
