/*
 * Truncates the seconds toward zero with toInt, so 59.9 becomes 59, then renders them with hhMMss.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.support.utils.hhMMss

internal object ExTrackerDurationClosure : (Double) -> String {
    override fun invoke(value: Double): String = hhMMss(value.toInt())
}
