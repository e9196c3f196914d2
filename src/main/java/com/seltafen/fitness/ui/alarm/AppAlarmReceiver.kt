package com.seltafen.fitness.ui.alarm

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.notification.NotificationChannels
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.KoinComponent
import org.koin.core.inject

class AppAlarmReceiver : BroadcastReceiver(), KoinComponent {

    private val prefs by inject<AppPreference>()

    override fun onReceive(context: Context?, intent: Intent?) {
        dump(
            "AppAlarmReceiver onReceive: type:: ${intent?.type} ${
                intent?.extras?.keySet()
                    ?.joinToString {
                        " "
                    }
            }"
        )
        val shouldRepeat = intent?.getBooleanExtra("alarm_should_repeat", false) ?: false
        val repeatInterval = intent?.getLongExtra("alarm_repeat_interval", -1L) ?: -1L
        val triggerTime = intent?.getLongExtra("alarm_trigger_time", -1L) ?: -1L
        val type = intent?.type ?: ""
        val repeatType = intent?.getIntExtra("alarm_repeat_type_id", -1) ?: -1
        val redirectUri = intent?.getStringExtra("key_notification_redirect_uri")
        val dayId = DateHelper.getDayId(System.currentTimeMillis())
        val checkInReminderDayId = type.split(":").getOrNull(3)
        // Skip this alarm if another alarm of the same ID for today has a higher priority.
        // Priority is stored at index 4 of the ':'-separated key.
        val priorityCheckAlarmKey =
            prefs.reminderAlarmKeys.filter {
                // Two keys match when field 1 (the reminder record) is equal and field 3 equals
                // today's day ID. The firing alarm's own key is skipped, and if several match,
                // the one with the highest priority is compared.
                it != type
                        && it.split(":").getOrNull(1) == type.split(":").getOrNull(1)
                        && it.split(":").getOrNull(3) == dayId
            }.sortedByDescending { it.split(":").getOrNull(4)?.toSafeInt(0) ?: 0 }.firstOrNull()
        // A missing or non-numeric priority counts as 0, so an alarm that has no priority is only
        // skipped when today's scheduled key has a positive priority.
        val scheduledPriority = priorityCheckAlarmKey?.split(":")?.getOrNull(4)?.toSafeInt(0) ?: 0
        val currentPriority = type.split(":").getOrNull(4)?.toSafeInt(0) ?: 0
        // Reschedule the next occurrence of a repeating alarm
        if (repeatInterval > 0 && triggerTime > 0 && type.isNotBlank() && repeatType > 0 && shouldRepeat) {
            // The next time is built from the previous trigger time, not from now, so a late
            // delivery does not shift the series. For example, a trigger at 1000 with an interval
            // of 86400000 gives 86401000.
            val nextAlarmTriggerTime = triggerTime + repeatInterval
            // The updated trigger time is written into the intent's extras so that the next
            // delivery reschedules from this time rather than from the original one.
            intent?.putExtra("alarm_trigger_time", nextAlarmTriggerTime)
            AppAlarmManager.setExactAlarm(
                AlarmUnit(
                    nextAlarmTriggerTime,
                    repeatType,
                    type,
                    intent?.extras
                )
            )
        }
        if (currentPriority < scheduledPriority) {
            dump("A higher priority alarm is scheduled on this day of same ID ($priorityCheckAlarmKey). Hence ignoring..")
            return
        }
        // Field 3 of the type key is stored here, and a Measurement alarm on the same day checks
        // it against today's day ID.
        if (repeatType == ReminderType.CheckIn.typeId) {
            prefs.lastCheckInReminderDay = checkInReminderDayId
        }
        if (repeatType == ReminderType.Measurement.typeId) {
            // A Measurement reminder is suppressed on any day that has already fired, or has
            // scheduled, a check-in reminder.
            if (prefs.lastCheckInReminderDay.isNullOrBlank().not() && prefs.lastCheckInReminderDay == dayId) {
                // Ignore the msmt reminder as todays check-in reminder has already been broadcasted
                return
            }

            // check if today has a scheduled check-in reminder
            val checkInKeysForTheDay =
                prefs.reminderAlarmKeys.filter { it.startsWith(ReminderType.CheckIn.typeId.toString()) }.mapNotNull { it.split(":").getOrNull(3) }
            if (checkInKeysForTheDay.contains(dayId)) {
                // Ignore broadcasting a msmt reminder if today has a check in.
                return
            }
        }
        // Do not trigger any reminder, if today day is excluded
        val dayExclusioKeys = prefs.reminderExclusioKeys
        val record = type.split(":").getOrNull(1)
        if (dayExclusioKeys.isNotEmpty() && !record.isNullOrEmpty()) {
            val currentReminderType = record.split("-").firstOrNull()
            // The record has the form "<reminderType>" or "<reminderType>-<activityId>". The
            // activity ID only exists when a '-' is present.
            val nutritionActivityId = if (record.split("-").size > 1) {
                record.split("-").lastOrNull()
            } else null

            // Exclusion keys start with "<reminderType>:<dayId>". For Nutrition, the last ':'
            // field holds '/'-separated activity IDs.
            val todayKey = dayExclusioKeys.firstOrNull { it.startsWith("$currentReminderType:$dayId") }
            todayKey?.let { todaysDaysExclDayCombo ->
                when (currentReminderType) {
                    // A Nutrition reminder is only dropped when its own activity is excluded for
                    // today. Any other reminder type with an exclusion key for today is always
                    // dropped.
                    ReminderType.Nutrition.id -> {
                        val daysExcl = todaysDaysExclDayCombo.split(":").lastOrNull()?.split("/")
                        if (daysExcl?.contains(nutritionActivityId) == true) {
                            return
                        }
                    }

                    else -> {
                        return
                    }
                }
            }
        }

        val title = intent?.extras?.getString("alarm_notification_title")
            ?: context?.getString(R.string.reminders)
            ?: "Reminder Notification"
        val body = intent?.getStringExtra("alarm_notification_subtitle")
            ?: context?.getString(R.string.reminders)
            ?: ""
        val channel = NotificationChannels.Reminders.channelId(repeatType)
        // Broadcast the notification to display
        context?.let {
            // The notification is built by a separate receiver, targeted explicitly by component.
            // repeatType serves as the notification ID, so a later reminder of the same type
            // replaces the earlier one.
            val intent = Intent("com.fitbudd.action.notify").apply {
                putExtra("key_notification_id", repeatType)
                putExtra("key_notification_title", title)
                putExtra("key_notification_body", body)
                putExtra("key_notification_channel_id", channel)
                putExtra("key_notification_redirect_uri", redirectUri)
                component = ComponentName(it.packageName, "com.seltafen.fitness.notifications.NotificationReceiver")
            }
            it.sendBroadcast(intent)
        }
    }
}
