package com.seltafen.fitness.notifications

import android.content.Context
import com.seltafen.fitness.reminder.ReminderFCMHelper
import com.seltafen.repository.prefs.AppPreference

/**
 * The app's notification helper held by Koin, with the preferences and the reminder push helper
 * it works with.
 */
class NotificationHelper(
    val context: Context,
    val prefs: AppPreference,
    val reminderFCMHelper: ReminderFCMHelper
)
