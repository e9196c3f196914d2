/*
 * Truncates the value with toInt and renders the result through hhMMss.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.support.utils.hhMMss

internal object ExTrackerPaceClosure3 : (Double) -> String {
    override fun invoke(value: Double): String = hhMMss(value.toInt())
}
