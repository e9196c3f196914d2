/*
 * Receives each day the calendar delegate selects, through onCalendarDaySelected.
 */
package com.seltafen.fitness.modules.home

import unnamed.FDCalendarDay

interface ICalendarVMCallback {
    fun onCalendarDaySelected(day: FDCalendarDay)
}
