/*
 * Renders a distance as text by calling format(1) on it.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.support.extension.format

internal object ExTrackerDistanceClosure3 : (Double) -> String {
    override fun invoke(value: Double): String = value.format(1)
}
