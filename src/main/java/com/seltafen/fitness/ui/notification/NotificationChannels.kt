/*
 * Maps a reminder type id to its notification channel id string by comparing it against each
 * ReminderType's typeId in turn.
 */
package com.seltafen.fitness.ui.notification

import com.seltafen.repository.platform.data.domain.reminders.ReminderType

object NotificationChannels {

    object Reminders {
        fun channelId(typeId: Int): String {
            // An id that matches none of the five listed types falls through to reminders_custom.
            return if (typeId == ReminderType.Workout.typeId) "reminders_workout" else if (typeId == ReminderType.Nutrition.typeId) "reminders_nutrition" else if (typeId == ReminderType.CheckIn.typeId) "reminders_checkin" else if (typeId == ReminderType.Measurement.typeId) "reminders_measurement" else if (typeId == ReminderType.Water.typeId) "reminders_water" else "reminders_custom"
        }
    }
}
