/*
 * Reads one greeting message from a config map, preferring the entry for the device language.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.repository.platform.data.common.stringify
import java.util.Locale

class SalutationDetail(json: Any?) {
    val message: String?

    init {
        val objMap = json as? Map<*, *>
        // With device language "fr" this reads "value_fr", and ifNull supplies the plain "value"
        // entry as the fallback.
        message = objMap?.get("value_${Locale.getDefault().language}").stringify().ifNull { objMap?.get("value").stringify() }
    }
}
