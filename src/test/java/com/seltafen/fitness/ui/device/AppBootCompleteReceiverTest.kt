package com.seltafen.fitness.ui.device

import android.app.AlarmManager
import android.content.Intent
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.fitness.StartApp
import com.seltafen.fitness.ui.home.HomeRun
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * On the manifest's BaseApp and the sample data with the trainer's water reminders: after a
 * reboot the app's process is new, ann is signed in and no screen is open; BOOT_COMPLETED sent to the
 * manifest's receiver sets her reminder alarms.
 */
@RunWith(RobolectricTestRunner::class)
class AppBootCompleteReceiverTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aRebootSetsTheReminders() {
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        StartApp().apply { installProviders(); onTodaysClock(); signIn("ann@example.com") }
        FirebaseFirestore.getInstance().apply {
            document("companies/sampletrainer").update("features", mapOf("reminders" to true))
            document("companies/sampletrainer/misc/reminders").set(hashMapOf(
                "feature_enabled" to true,
                "company_prefs" to mapOf("enabled" to true, "water" to mapOf("enabled" to true)),
                "company_config" to mapOf("water" to mapOf("mode" to "frequency", "from" to "09:00", "to" to "18:00", "interval" to 60)),
                "strings_config" to mapOf("water" to mapOf("title" to "Sip some water", "description" to "Time for a glass"))
            ))
        }
        assertTrue(alarms.scheduledAlarms.isEmpty())
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue("the boot sets the alarms", HomeRun.waitFor { alarms.scheduledAlarms.takeIf { it.isNotEmpty() } } != null)
    }
}
