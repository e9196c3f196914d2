/*
 * Converts a speed through localUnit with the "distance" key, and a null input stays null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.localUnit

internal object ExTrackerSpeedClosure : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? = value?.let { it.localUnit("distance") }
}
