/*
 * Converts a weight through localUnit with the "weight" key, and null stays null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.localUnit

internal object ExTrackerWeightClosure : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? = value?.let { it.localUnit("weight") }
}
