/*
 * Formats progression chart labels. Point values show as rounded numbers, x-axis positions map to
 * entries of the replaceable dates list, and per-point labels are suppressed.
 */
package com.seltafen.fitness.ui.progress

import com.seltafen.fitness.support.extension.stringifyToThousands
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class ProgressionValueFormatter(var dates: List<String>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return if (value == 0f) {
            ""
        } else {
            value.roundToInt().stringifyToThousands()
        }
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The axis value is truncated to an index, so 2.7f reads dates[2]. Negative or too-large
        // indexes give an empty label instead of throwing.
        return dates.getOrNull(value.toInt()) ?: ""
    }

    override fun getPointLabel(entry: Entry?): String {
        return ""
    }
}
