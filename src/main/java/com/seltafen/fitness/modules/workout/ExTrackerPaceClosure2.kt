/*
 * Multiplies the value by 1.0 put through localUnit with "distance", and null stays null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.localUnit

internal object ExTrackerPaceClosure2 : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? = value?.let { it * 1.0.localUnit("distance") }
}
