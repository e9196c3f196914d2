package com.seltafen.fitness.ui.alarm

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
