/*
 * Holds one reminder's settings along with the plan fields it depends on, and works out from the
 * plan's start date and day counts whether the plan covers today and is activated.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.fitness.support.helper.addDays
import com.seltafen.fitness.support.helper.dayId
import com.seltafen.repository.data.PlanState

data class Reminder(
    val type: ReminderType,
    val preference: FDReminderPreference,
    val userConfig: FDReminderConfig,
    val companyConfig: FDReminderConfig?,
    val schedule: Map<String, Any?>? = null,
    val stringTemplate: FDReminderStrings? = null,
    val stringMode: String = "none",
    val planStartDate: String = "",
    val planDuration: Int = 0,
    val planSubsDuration: Int = 0,
    val planState: String = "",
    val lastCheckInDate: String = "",
    val exclusion: ReminderExclusion? = null
) {

    fun planEndDate(): String? {
        // Returns no end date when both durations are zero or negative; if only planSubsDuration
        // is negative, it is still used, because only zero falls back.
        if (planDuration <= 0 && planSubsDuration <= 0) return null

        // The subscription duration wins unless it is unset
        val totalDays = if (planSubsDuration == 0) planDuration else planSubsDuration

        if (planStartDate.isBlank()) return null

        // Subtracting one counts the start day as day one, so a 30-day plan ends 29 days after the
        // start; a blank result is treated as no end date.
        return addDays(planStartDate, totalDays - 1)?.takeIf { it.isNotBlank() }
    }

    fun isPlanActive(): Boolean {
        val today = dayId(System.currentTimeMillis())
        val endDate = planEndDate() ?: return false

        // The range check compares day ids as strings, so it needs dayId and planStartDate in one
        // format that sorts in date order.
        return today in planStartDate..endDate &&
                planState == PlanState.Activated.value
    }

}
