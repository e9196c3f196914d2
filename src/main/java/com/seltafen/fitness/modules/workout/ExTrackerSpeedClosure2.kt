/*
 * Converts a speed through serverUnit with the "distance" key, and a null input stays null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.serverUnit

internal object ExTrackerSpeedClosure2 : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? = value?.let { it.serverUnit("distance") }
}
