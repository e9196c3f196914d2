/*
 * Exposes the measurement tint for progress bars, reading Colors.tints.measurement again on each
 * access.
 */
package com.seltafen.fitness.ui.progress

import com.seltafen.fitness.theme.Colors

object MeasurementsUtil {

    val progressBarColor: Int
        get() = Colors.tints.measurement
}
