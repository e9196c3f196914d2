/*
 * Receives the FDCalendarDay passed to onDaySelected when a day is selected.
 */
package com.seltafen.fitness.views

import unnamed.FDCalendarDay

interface FDCalendarCallback {
    fun onDaySelected(day: FDCalendarDay)
}
