package com.seltafen.fitness.reminder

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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 63: reminders from the Profile tab's row: the list of ann's reminders, one opened and switched off, saved. */
@RunWith(RobolectricTestRunner::class)
class ReminderJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun opensAReminderAndSwitchesItOff() {
        // the trainer offers reminders, with a workout reminder at 10:00 that members may edit
        val home = HomeRun.start(tab = HomeTabType.Profile) {
            document("companies/sampletrainer").set(mapOf("features" to mapOf("reminders" to true)), SetOptions.merge())
            document("companies/sampletrainer/misc/reminders").set(mapOf("feature_enabled" to true,
                "company_prefs" to mapOf("enabled" to true, "details_edit_mode" to true),
                "company_config" to mapOf("fitness" to mapOf("mode" to "time", "time" to "10:00"))))
        }
        ProfileRun.tapRow(home, ProfileSection.REMINDER)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == ReminderActivity::class.java.name } }!!
        val reminders = Robolectric.buildActivity(ReminderActivity::class.java, intent).setup().get()
        HomeRun.tap(scrolledTo(reminders.window.decorView, "Workouts", clickable = true)!!)
        val detail = waitFor { reminders.supportFragmentManager.fragments.filterIsInstance<ReminderDetailFragment>().firstOrNull()?.view }!!
        HomeRun.tap(scrolledTo(detail, "Reminders are on", clickable = true)!!)
        scrolledTo(detail, "Reminders are off")!!
        val prefs = waitFor { FirebaseFirestore.getInstance().document("user_profiles/ann1/aggregate/reminders").get().result
            ?.get("user_prefs.fitness.enabled")?.takeIf { it == false } }
        assertEquals(false, prefs)
    }
}
