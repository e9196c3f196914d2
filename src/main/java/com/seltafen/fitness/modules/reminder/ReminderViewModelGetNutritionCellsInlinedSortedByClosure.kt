package com.seltafen.fitness.modules.reminder

import com.seltafen.repository.platform.data.domain.reminders.FDReminderConfig

// Orders cells by their remote category time, falling back to the cell's own value
class ReminderViewModelGetNutritionCellsInlinedSortedByClosure(private val remoteCategories: FDReminderConfig?) :
    Comparator<TimeOfDayCell> {

    override fun compare(o1: TimeOfDayCell, o2: TimeOfDayCell): Int {
        // A cell whose id has no remote category, or when no config was given, sorts by its own
        // value instead.
        val time1 = remoteCategories?.categories?.get(o1.id) ?: o1.value
        val time2 = remoteCategories?.categories?.get(o2.id) ?: o2.value
        return compareValues(time1, time2)
    }
}
