/*
 * Wraps an integer frequency whose string form is whatever formatDuration returns for it, so it
 * shows as a formatted duration wherever it is printed.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.fitness.support.utils.formatDuration

data class DayFrequencyPickerCell(
    val frequency: Int
) {
    override fun toString() = formatDuration(frequency)
}
