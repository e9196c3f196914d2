/*
 * Contract for building the calendar and exposing whole-calendar and per-week LiveData. It also
 * moves the selection by week, by plan index or by day, and reports selected days to one
 * registered callback.
 */
package com.seltafen.fitness.modules.home

import androidx.lifecycle.LiveData

import unnamed.FDCalendar
import unnamed.FDCalendarDay
import unnamed.FDCalendarWeek

interface ICalendarVMDelegate {
    fun initCalendar()
    fun refreshCalendarStates()
    fun getCalendarWeekLiveData(weekIndex: Int): LiveData<FDCalendarWeek>?
    val calendarLiveData: LiveData<FDCalendar>
    fun requestCalendarWeek(weekIndex: Int)
    fun requestCalendarDay(planIndex: Int)
    fun requestCalendarDay(day: FDCalendarDay)
    var currentWeekIndex: Int
    fun registerCallback(vmCallback: ICalendarVMCallback)
}
