/*
 * Formats MPAndroidChart bar values as whole numbers passed through stringifyToThousands, and
 * leaves zero-valued bars without a label.
 */
package com.seltafen.fitness.ui.progress

import com.seltafen.fitness.support.extension.stringifyToThousands
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class BarValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // Only an exact 0f gives an empty label. A value of 0.3f rounds to 0 and is still
        // formatted.
        return if (value == 0f) {
            ""
        } else {
            value.roundToInt().stringifyToThousands()
        }
    }
}
