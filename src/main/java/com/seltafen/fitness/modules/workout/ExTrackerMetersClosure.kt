/*
 * Rounds to the nearest whole number, so 2.5 becomes 3.0, and null stays null.
 */
package com.seltafen.fitness.modules.workout

import kotlin.math.roundToInt

internal object ExTrackerMetersClosure : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? = value?.roundToInt()?.toDouble()
}
