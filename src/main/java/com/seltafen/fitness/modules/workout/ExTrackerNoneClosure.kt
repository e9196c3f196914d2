/*
 * Ignores the value and always yields a single dash as the text.
 */
package com.seltafen.fitness.modules.workout

internal object ExTrackerNoneClosure : (Double) -> String {
    override fun invoke(value: Double): String = "-"
}
