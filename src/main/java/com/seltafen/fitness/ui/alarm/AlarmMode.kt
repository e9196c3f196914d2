/*
 * Alarm schedules, each passing a repeat interval in milliseconds to the base class. A value of -1
 * marks modes that have no fixed interval.
 */
package com.seltafen.fitness.ui.alarm

import android.app.AlarmManager

sealed class AlarmMode(val repeatingInterval: Long) {


    enum class Interval {
        BY_FREQUENCY,
        BY_COUNT
    }

    class Once(val time: AlarmUnit) : AlarmMode(-1)
    class MultipleEveryday(val times: List<AlarmUnit>) : AlarmMode(AlarmManager.INTERVAL_DAY)
    /**
     * The interval is byWeekCount weeks: 1 gives 7 days and 2 gives 14.
     */
    class OnceOnSpecificDaysOfWeek(
        byWeekCount: Int = 1,
        val days: List<AlarmUnit>
    ) : AlarmMode(byWeekCount * AlarmManager.INTERVAL_DAY * 7)

    class OnceEveryMonth(val times: List<AlarmUnit>) : AlarmMode(-1)
    class OnceADay(val time: AlarmUnit, val byDayCount: Int = 1) : AlarmMode(
        AlarmManager.INTERVAL_DAY
    )

    class Random(val times: List<AlarmUnit>) : AlarmMode(-1)


}
