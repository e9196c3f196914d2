/*
 * Lists the seven weekdays, Sunday first, each with a short lowercase key, and builds one
 * unselected cell per day.
 */
package com.seltafen.fitness.modules.reminder

enum class ReminderWeekDay(val value: String) {
    SUN("sun"), MON("mon"), TUE("tue"), WED("wed"), THU("thu"), FRI("fri"), SAT("sat");

    companion object {
        fun makeCells(): List<ReminderWeekDayCell> {
            return ReminderWeekDay.values().map { ReminderWeekDayCell(it, false) }
        }
    }

}
