package com.seltafen.fitness.reminder

import android.app.AlarmManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.seltafen.fitness.modules.profile.enums.ProfileSection
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.livesession.LiveSessionRun.scrolledTo
import com.seltafen.fitness.ui.userprofile.ProfileRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Reminders from the Profile tab's row: the list of ann's reminders, one opened and switched off, saved; the water reminder's interval shown, changed and saved; the check-in's weekday picked in its sheet; the meal reminder's rows read whole. */
@RunWith(RobolectricTestRunner::class)
class ReminderJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    /** The trainer offers reminders (a workout one at 10:00, water every hour from 9 to 18, every 30, 60 or 120 minutes, meals at their own times) that members may edit: the reminder titled [title] opened from the Profile tab's row. */
    private fun open(title: String): View {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer").set(mapOf("features" to mapOf("reminders" to true)), SetOptions.merge())
            document("tags/reminders").set(mapOf("water" to mapOf("value" to "Water", "freqs" to listOf(30, 60, 120)),
                "checkins" to mapOf("recurrence" to listOf(mapOf("id" to "weekly", "type" to "week", "unit" to 1, "label" to "Weekly")))), SetOptions.merge())
            document("companies/sampletrainer/misc/reminders").set(mapOf("feature_enabled" to true,
                "company_prefs" to mapOf("enabled" to true, "details_edit_mode" to true, "water" to mapOf("enabled" to true), "checkins" to mapOf("enabled" to true), "nutrition" to mapOf("enabled" to true)),
                "company_config" to mapOf("fitness" to mapOf("mode" to "time", "time" to "10:00"), "checkins" to mapOf("mode" to "week", "time" to "08:30", "day_of_week" to "monday", "any_day" to true),
                    "water" to mapOf("mode" to "frequency", "from" to "09:00", "to" to "18:00", "interval" to 60),
                    "nutrition" to mapOf("mode" to "custom", "time" to "12:00", "categories" to mapOf("breakfast" to "08:00")))))
        }
        ProfileRun.tapRow(home, ProfileSection.REMINDER)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == ReminderActivity::class.java.name } }!!
        val reminders = Robolectric.buildActivity(ReminderActivity::class.java, intent).setup().get()
        HomeRun.tap(scrolledTo(reminders.window.decorView, title, clickable = true)!!)
        return waitFor { reminders.supportFragmentManager.fragments.filterIsInstance<ReminderDetailFragment>().firstOrNull()?.view }!!
    }

    private fun stored(key: String) = FirebaseFirestore.getInstance().document("user_profiles/ann1/aggregate/reminders").get().result?.get(key)

    @Test
    fun theListIsShownOnceWhenTheScreenIsRecreated() {
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer").set(mapOf("features" to mapOf("reminders" to true)), SetOptions.merge())
            document("companies/sampletrainer/misc/reminders").set(mapOf("feature_enabled" to true,
                "company_config" to mapOf("water" to mapOf("mode" to "frequency", "from" to "09:00", "to" to "18:00", "interval" to 60))))
        }
        ProfileRun.tapRow(home, ProfileSection.REMINDER)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == ReminderActivity::class.java.name } }!!
        // the screen made again as after a rotation: one list, not a second one stacked on the restored one
        val reminders = Robolectric.buildActivity(ReminderActivity::class.java, intent).setup().recreate().get()
        HomeRun.idle()
        assertEquals(1, reminders.supportFragmentManager.fragments.filterIsInstance<ReminderListFragment>().size)
    }

    @Test
    fun opensAReminderAndSwitchesItOff() {
        val detail = open("Workouts")
        val on = scrolledTo(detail, "Reminders are on", clickable = true)!!
        // the switch's text 16 dp in from the screen's left, not against it
        assertTrue(IntArray(2).also { on.getLocationInWindow(it) }[0] >= 16 * on.resources.displayMetrics.density)
        HomeRun.tap(on)
        scrolledTo(detail, "Reminders are off")!!
        assertEquals(false, waitFor { stored("user_prefs.fitness.enabled")?.takeIf { it == false } })
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp") // the sheet shown whole, Save on the screen
    fun aPickedCheckInWeekdayIsSavedAndTickedWhenTheSheetOpensAgain() {
        val detail = open("Check-ins")
        fun sheet(): View {
            HomeRun.tap(scrolledTo(detail, "Day", clickable = true)!!)
            return waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing }?.window?.decorView }!!
        }
        val days = sheet()
        assertNotNull(ProfileRun.withText(days, "Remind me on"))
        HomeRun.tap(ProfileRun.withText(days, "Wednesday")!!)
        HomeRun.tap(ProfileRun.withText(days, "Save")!!)
        assertTrue((ProfileRun.withText(sheet(), "Wednesday") as CheckBox).isChecked)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun theMealReminderRowsReadWhole() {
        val detail = open("Nutrition")
        // "Send me a reminder" wraps between words, not inside one, above its picker's choice shown whole
        fun readWhole(choice: String): View {
            val title = scrolledTo(detail, "Send me a reminder") as TextView
            assertTrue((0 until title.layout.lineCount - 1).none { title.text[title.layout.getLineEnd(it) - 1].isLetter() })
            return (scrolledTo(detail, choice) as TextView).also { assertEquals("$choice cut", 0, it.layout.getEllipsisCount(0)) }
        }
        val own = readWhole("My own meal reminders")
        // "+ Add more items": a finger-sized row with its text 16 dp in
        val density = detail.resources.displayMetrics.density
        val add = scrolledTo(detail, "+ Add more items")!!
        assertTrue((add.parent as View).height >= 48 * density && IntArray(2).also { add.getLocationInWindow(it) }[0] >= 16 * density)
        // the plan's meal times picked in the picker's list by a tap
        HomeRun.tap(own)
        val popup = AppCompatSpinner::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(own.parent) as ListPopupWindow
        HomeRun.tap(ProfileRun.withText(waitFor { popup.listView?.takeIf { it.isShown && it.childCount > 0 } }, "Meal reminders from your plan")!!)
        readWhole("Meal reminders from your plan")
    }

    @Test
    fun waterIntervalIsShownPickedAndSaved() {
        val detail = open("Water")
        // the "Every" row shows the interval; its spinner opened by a tap, 30 mins picked in its list, then Save
        val every = scrolledTo(detail, "1 hr")!!
        HomeRun.tap(every)
        val popup = AppCompatSpinner::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(every.parent) as ListPopupWindow
        HomeRun.tap(ProfileRun.withText(waitFor { popup.listView?.takeIf { it.isShown && it.childCount > 0 } }, "30 mins")!!)
        scrolledTo(detail, "30 mins")!!
        HomeRun.tap(scrolledTo(detail, "Save", clickable = true)!!)
        println("STORED " + FirebaseFirestore.getInstance().document("user_profiles/ann1/aggregate/reminders").get().result?.data)
        assertEquals(30L, waitFor { (stored("user_config.water.interval") as? Number)?.toLong()?.takeIf { it == 30L } })
    }
}

/** On the app's start, in a class of its own (the alarm manager the app keeps is the first test's): a trainer's check-ins every two months, set as alarms every two months. */
@RunWith(RobolectricTestRunner::class)
class ReminderCheckInAlarmsTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun checkInsEveryTwoMonthsAreRemindedEveryTwoMonths() {
        HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer").set(mapOf("features" to mapOf("reminders" to true)), SetOptions.merge())
            document("tags/reminders").set(mapOf("checkins" to mapOf("recurrence" to listOf(
                mapOf("id" to "bimonthly", "type" to "month", "unit" to 2, "label" to "Every 2 months")))), SetOptions.merge())
            document("companies/sampletrainer/misc/reminders").set(mapOf("feature_enabled" to true,
                "company_prefs" to mapOf("enabled" to true, "checkins" to mapOf("enabled" to true)),
                "company_config" to mapOf("checkins" to mapOf("mode" to "bimonthly", "time" to "08:30", "day_of_month" to 5))))
        }
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        val checkIns = waitFor { alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.type.orEmpty().startsWith("2002:") }
            .takeIf { it.size > 2 } }!!.map { it.triggerAtMs }.sorted()
        // on the 5th every other month until the plan's last day, which gets one of its own
        assertTrue(checkIns.dropLast(1).zipWithNext().all { (a, b) -> b - a > 55 * 86_400_000L })
    }
}
