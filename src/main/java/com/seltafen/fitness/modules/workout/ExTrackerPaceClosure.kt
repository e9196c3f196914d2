/*
 * Rounds the input to an Int (null counts as 0), divides by 1.0 put through localUnit("distance"),
 * and rounds again, so it never returns null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.components.localUnit
import kotlin.math.roundToInt

internal object ExTrackerPaceClosure : (Double?) -> Double? {
    override fun invoke(value: Double?): Double? {
        return ((value?.roundToInt() ?: 0) / 1.0.localUnit("distance")).roundToInt().toDouble()
    }
}
