/*
 * Keeps one on/off notification flag in the Koin-injected SharedPreferences under
 * "notification_state". It reads as true until first set, and apply() saves asynchronously.
 */
package com.seltafen.fitness.support.utils

import android.content.SharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject

object NotificationUtils : KoinComponent {
    private val sharedPreferences by inject<SharedPreferences>()

    fun getNotificationState() = sharedPreferences.getBoolean("notification_state", true)

    fun setNotificationState(selectedState: Boolean) {
        sharedPreferences.edit().putBoolean("notification_state", selectedState).apply()
    }
}
