package com.seltafen.fitness.ui.alarm

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Build
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.KoinComponent
import org.koin.core.inject

const val ACTION_APP_ALARM = "action_fitbudd_alarm"
const val ALARM_SHOULD_REPEAT = "alarm_should_repeat"
const val ALARM_REPEAT_INTERVAL = "alarm_repeat_interval"
const val ALARM_IGNORE_DAYS = "alarm_ignore_days"
const val ALARM_TRIGGER_TIME = "alarm_trigger_time"
const val ALARM_REPEAT_TYPE_ID = "alarm_repeat_type_id"
const val ALARM_NOTIFICATION_TITLE = "alarm_notification_title"
const val ALARM_NOTIFICATION_SUBTITLE = "alarm_notification_subtitle"
/**
 * One week in milliseconds; the L makes the multiplication Long.
 */
const val REMINDER_INTERVAL_WEEK = 1000 * 60 * 60 * 24 * 7L

/**
 * Schedules the reminder alarms with the system AlarmManager. Each alarm's key starts with its
 * reminder type id and is kept in the preferences, so a type's alarms can be cancelled together.
 */
object AppAlarmManager : KoinComponent {

    private val app: Application by inject()
    private val prefs: AppPreference by inject()

    private val alarmManager: AlarmManager
        get() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Exact alarms need the user's permission from Android 12 on.
     */
    fun canScheduleAlarms(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) alarmManager.canScheduleExactAlarms() else true

    /**
     * Replaces the alarms of the config's reminder type with one alarm per unit.
     */
    fun setReminder(config: AlarmConfig) {
        removeConfig(config.typeId)
        config.getAllUnits().forEach { unit ->
            if (config.isExact) {
                setExactAlarm(unit, config.mode.repeatingInterval)
            } else {
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    unit.timeInMillis,
                    unit.getIntent(app, config.mode.repeatingInterval)
                )
            }
            prefs.saveAlarmKey(unit.key)
        }
    }

    /**
     * One alarm at the unit's time; a positive interval makes the receiver set the next one.
     */
    fun setExactAlarm(unit: AlarmUnit, repeatingInterval: Long = -1L) {
        val intent = unit.getIntent(app, repeatingInterval)
        if (canScheduleAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, unit.timeInMillis, intent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, unit.timeInMillis, intent)
        }
    }

    /**
     * Cancels every alarm set for the reminder type and forgets their keys.
     */
    fun removeConfig(typeId: Int) {
        val keys = prefs.reminderAlarmKeys
        val ofType = keys.filter { it.startsWith("$typeId:") }
        ofType.forEach { key ->
            val intent = AlarmUnit(0L, typeId, key).getIntent(app)
            alarmManager.cancel(intent)
            intent.cancel()
        }
        if (ofType.isNotEmpty()) prefs.reminderAlarmKeys = keys - ofType.toSet()
    }
}
