package com.seltafen.fitness.ui.alarm

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.seltafen.fitness.notifications.NotificationReceiver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.prefs.AppPreference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A fired repeating water reminder schedules its next time and hands its notification on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppAlarmReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        startKoin {
            modules(module {
                single { app }
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun repeatingReminderIsRescheduledAndNotified() {
        val trigger = 1_900_000_000_000L
        val key = ReminderType.Water.generateKey("20300317", 0)
        val intent = Intent(app, AppAlarmReceiver::class.java).apply {
            type = key
            putExtra(ALARM_SHOULD_REPEAT, true)
            putExtra(ALARM_REPEAT_INTERVAL, AlarmManager.INTERVAL_DAY)
            putExtra(ALARM_TRIGGER_TIME, trigger)
            putExtra(ALARM_REPEAT_TYPE_ID, ReminderType.Water.typeId)
            putExtra(ALARM_NOTIFICATION_TITLE, "Drink water")
        }

        AppAlarmReceiver().onReceive(app, intent)

        val next = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertEquals(trigger + AlarmManager.INTERVAL_DAY, next?.triggerAtMs)
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("com.seltafen.fitness.notifications.NotificationReceiver", sent.component?.className)
        assertEquals("Drink water", sent.getStringExtra("key_notification_title"))
        assertEquals("reminders_water", sent.getStringExtra("key_notification_channel_id"))
        assertEquals(ReminderType.Water.typeId, sent.getIntExtra("key_notification_id", -1))
    }
}

/** Reminders, in a class of its own (the alarm manager the app keeps is the first test's): a daily meal reminder giving way today to the plan's one for that meal still repeats. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppAlarmReceiverPriorityTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKoin { modules(module { single { app }; single<SharedPreferences> { app.getSharedPreferences("test", Context.MODE_PRIVATE) }; single { AppPreference(get()) } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aRepeatingReminderThatGivesWayTodayStillRepeats() {
        // breakfast's daily reminder (priority 0) and today's planned breakfast reminder (priority 1), both set
        val today = DateHelper.getDayId(System.currentTimeMillis())
        val trigger = 1_900_000_000_000L
        val key = ReminderType.Nutrition.generateKey(today, 0, "breakfast")
        AppPreference(app.getSharedPreferences("test", Context.MODE_PRIVATE)).reminderAlarmKeys =
            setOf(key, ReminderType.Nutrition.generateKey(today, 1, "breakfast"))
        val intent = Intent(app, AppAlarmReceiver::class.java).apply {
            type = key
            putExtra(ALARM_SHOULD_REPEAT, true)
            putExtra(ALARM_REPEAT_INTERVAL, AlarmManager.INTERVAL_DAY)
            putExtra(ALARM_TRIGGER_TIME, trigger)
            putExtra(ALARM_REPEAT_TYPE_ID, ReminderType.Nutrition.typeId)
        }

        AppAlarmReceiver().onReceive(app, intent)

        // today the planned one notifies instead, and tomorrow's daily one is set all the same
        assertEquals(0, shadowOf(app).broadcastIntents.size)
        val next = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertEquals(trigger + AlarmManager.INTERVAL_DAY, next?.triggerAtMs)
    }
}

/** On the app's own start (BaseApp): two reminders shown at once (water's without a page, then the check-in's with its page): a tap on water's opens no check-in. */
@RunWith(RobolectricTestRunner::class)
class ReminderNotificationTapTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /** The broadcast AppAlarmReceiver sends for a reminder, delivered to NotificationReceiver. */
    private fun show(type: ReminderType, title: String, redirectUri: String?) = NotificationReceiver().onReceive(app,
        Intent("com.fitbudd.action.notify").apply {
            putExtra("key_notification_id", type.typeId)
            putExtra("key_notification_title", title)
            putExtra("key_notification_body", title)
            putExtra("key_notification_channel_id", "reminders_${type.id}")
            putExtra("key_notification_redirect_uri", redirectUri)
        })

    @Test
    fun waterReminderDoesNotOpenTheCheckInShownAfterIt() {
        show(ReminderType.Water, "Drink water", null)
        show(ReminderType.CheckIn, "Check in", "fitbud://home/checkin")

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
        val tap = shown.getNotification(ReminderType.Water.typeId).contentIntent
        assertEquals(null, shadowOf(tap).savedIntent.getStringExtra("deepLink"))
    }
}
