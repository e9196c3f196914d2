/*
 * Turns a Double into display text by calling format(0) and then toCommaReadableString on that
 * string.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.toCommaReadableString

internal object ExTrackerCalsClosure : (Double) -> String {
    override fun invoke(value: Double): String = value.format(0).toCommaReadableString()
}
