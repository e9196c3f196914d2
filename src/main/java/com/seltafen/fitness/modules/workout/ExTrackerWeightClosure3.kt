/*
 * Rounds the weight with roundToDecimalForth first, then renders that result as text through
 * format(2).
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.roundToDecimalForth

internal object ExTrackerWeightClosure3 : (Double) -> String {
    override fun invoke(value: Double): String = value.roundToDecimalForth().format(2)
}
