/*
 * Converts a weight through serverUnit with the "weight" key, and a null input stays null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.serverUnit

internal object ExTrackerWeightClosure2 : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? = value?.let { it.serverUnit("weight") }
}
