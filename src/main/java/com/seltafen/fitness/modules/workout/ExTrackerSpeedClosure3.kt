/*
 * Renders a speed as text by calling format(1) on it.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.support.extension.format

internal object ExTrackerSpeedClosure3 : (Double) -> String {
    override fun invoke(value: Double): String = value.format(1)
}
