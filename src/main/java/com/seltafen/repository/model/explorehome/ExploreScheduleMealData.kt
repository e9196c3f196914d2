/*
 * Wraps the optional main meal of a schedule response; equality and hashing depend on main alone,
 * and a missing main hashes to 0.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreScheduleMealData(
    @Json(name = "main") val main: ExploreScheduleMeal? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExploreScheduleMealData

        if (main != other.main) return false

        return true
    }

    override fun hashCode(): Int {
        return main?.hashCode() ?: 0
    }
}
