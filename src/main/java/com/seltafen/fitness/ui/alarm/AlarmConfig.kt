/*
 * Holds a reminder type id, an exactness flag and an alarm mode, and flattens the mode into the
 * alarm units to schedule.
 */
package com.seltafen.fitness.ui.alarm

data class AlarmConfig(val typeId: Int, val isExact: Boolean, val mode: AlarmMode) {

    /**
     * Single-time modes give a one-item list. List modes are copied in their given order, so
     * duplicates stay and an empty list gives no units.
     */
    fun getAllUnits(): List<AlarmUnit> {
        return when (mode) {
            is AlarmMode.OnceADay -> listOf(mode.time)
            is AlarmMode.OnceOnSpecificDaysOfWeek -> mutableListOf<AlarmUnit>().apply {
                mode.days.forEach {
                    add(it)
                }

            }

            is AlarmMode.MultipleEveryday -> mutableListOf<AlarmUnit>().apply {
                mode.times.forEach {
                    add(it)
                }
            }

            is AlarmMode.Once -> listOf(mode.time)
            is AlarmMode.OnceEveryMonth -> mutableListOf<AlarmUnit>().apply {
                mode.times.forEach {
                    add(it)
                }
            }

            is AlarmMode.Random -> mutableListOf<AlarmUnit>().apply {
                mode.times.forEach {
                    add(it)
                }
            }
        }
    }
}
