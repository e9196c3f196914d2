/*
 * Three test classes exercise the water screens, each finding today's HomeFragment page by walking
 * all fragment managers and matching its yyyyMMdd "date" argument. WaterJobTest moves the default
 * time zone so the clock reads 00:25, then 12:25, and checks each added intake is stored in that
 * hour and listed as a 12:… am or pm time. WaterOwnGoalJobTest seeds a whole-number water goal and
 * checks the dashboard card and the water screen both show it. WaterEditImperialJobTest seeds a
 * 250 ml log for an imperial member, opens it by its "8.5" text, saves it unchanged, and checks
 * one entry of about 250 ml remains.
 */
package com.seltafen.fitness.ui.waterdetail

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.fitness.ui.home.cardView.HomeFragment
import com.seltafen.fitness.ui.livesession.LiveSessionRun.scrolledTo
import com.seltafen.fitness.ui.waterdetail.addwater.AddWaterFragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * The dashboard's water card opens the day's water log; an intake added there in the hour after midnight
 * (00:25) is stored at 00:25 and listed at 12:25 am, one added in the hour after noon (12:25) is stored at 12:25 and
 * listed at 12:25 pm.
 */
@RunWith(RobolectricTestRunner::class)
class WaterJobTest {

    /**
     * Captured when the instance is built and restored in tearDown, since clockAt changes the
     * process-wide default zone.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        HomeRun.after()
    }

    /** The device's clock set to read [hour]:[minute] now (its zone moved to the offset that shows that time). */
    private fun clockAt(hour: Int, minute: Int) {
        // Minutes to add to UTC: the wanted minute of the day minus the current UTC minute of the
        // day, taken mod 1440. Example: UTC 23:00 is 1380; for 00:25, 25 − 1380 = −1355, which mod
        // 1440 is 85, giving GMT+01:25.
        var offset = (hour * 60 + minute - (System.currentTimeMillis() / 60_000) % 1440).mod(1440L)
        // Keeps the offset within ±12 hours. Example: UTC 12:00 is 720; for 00:25 the mod gives
        // 745, which becomes −695, so GMT-11:35.
        if (offset > 720) offset -= 1440
        // Formats a custom GMT±hh:mm zone id, for example GMT-11:35.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%s%02d:%02d".format(if (offset < 0) "-" else "+", abs(offset) / 60, abs(offset) % 60)))
    }

    @Test
    fun addsAnIntakeAndLogsIt() {
        clockAt(0, 25)
        val app = RuntimeEnvironment.getApplication()
        val home = HomeRun.start(tab = HomeTabType.Home)
        // today's page of the dashboard's pager (its neighbours' pages are laid out beside it, off the window)
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) pages(it.childFragmentManager) else emptyList() }
        // Formatted after clockAt, so "today" is the date in the shifted zone.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // Picks the HomeFragment whose date argument is today and whose view exists; pages for
        // other dates are skipped.
        val page = waitFor { pages(home.supportFragmentManager).firstOrNull { it is HomeFragment && it.view != null && it.arguments?.getString("date") == today } }!!
        HomeRun.tap(scrolledTo(page.requireView(), app.getString(R.string.water), clickable = true)!!)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == WaterDetailActivity::class.java.name } }!!
        val water = Robolectric.buildActivity(WaterDetailActivity::class.java, intent).setup().get()
        fun add(amount: String, hour: Int, shown: String) {
            HomeRun.tap(waitFor { water.findViewById<View>(R.id.btnAddWater) }!!)
            // Waits until the add-water fragment is resumed, so its views are ready for input.
            val add = waitFor { (water.supportFragmentManager.findFragmentById(R.id.addWaterFrame) as? AddWaterFragment)?.takeIf { it.isResumed } }!!
            val rows = add.requireView().findViewById<RecyclerView>(R.id.rv_add_water)!!
            // The label's parent is the row that holds the amount's EditText.
            val intake = scrolledTo(rows, app.getString(R.string.waterIntake))!!.parent as View
            intake.findViewById<EditText>(R.id.etValueText)!!.setText(amount)
            HomeRun.tap(add.requireView().findViewById<View>(R.id.button_save)!!)
            val log = water.findViewById<RecyclerView>(R.id.water_detail_recyclerview)!!
            // The log row is found by its amount text.
            val row = scrolledTo(log, amount)!!.parent as View
            val listed = row.findViewById<TextView>(R.id.tvWaterTime)!!.text.toString()
            // Both 00:25 and 12:25 read 12:25 on a 12-hour clock, so only the am or pm suffix
            // tells them apart.
            assertTrue("the intake of $amount is listed at $listed", listed.startsWith("12:") && listed.endsWith(shown))
            var logs: List<*>? = null
            // The day's water log document is keyed as date:water:plan.
            FirebaseFirestore.getInstance().document("user_profiles/ann1/daywise/$today:water:annplan").get()
                .addOnSuccessListener { logs = it.get("logs") as? List<*> }
            // Picks the entry whose value, as text, starts with the amount; for example 250.0
            // reads "250.0", which starts with "250".
            val stored = waitFor { logs }!!.map { it as Map<*, *> }.first { (it["value"] as Number).toString().startsWith(amount) }
            val at = Calendar.getInstance().apply { time = (stored["time"] as Timestamp).toDate() }
            // Date and hour are compared as one string, such as the day followed by " 0" for the
            // 00:25 intake.
            assertEquals("the intake of $amount is stored on $today at the hour", "$today $hour", "${SimpleDateFormat("yyyyMMdd", Locale.US).format(at.time)} ${at.get(Calendar.HOUR_OF_DAY)}")
        }
        add("250", 0, "am")
        clockAt(12, 25)
        add("300", 12, "pm")
    }
}

/**
 * Water with ann's own daily water goal, stored as a whole number (2500 ml) as her profile keeps it: the dashboard's
 * water card and the water screen it opens both show that goal.
 */
@RunWith(RobolectricTestRunner::class)
class WaterOwnGoalJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun showsAWholeNumberGoalOnTheCardAndTheWaterScreen() {
        val app = RuntimeEnvironment.getApplication()
        val home = HomeRun.start(tab = HomeTabType.Home) {
            // The goal is seeded as a Long, 2500, with no decimal part.
            document("user_profiles/ann1").update(mapOf("defaults" to mapOf("defaultWater" to mapOf("volume" to 2500L))))
        }
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) pages(it.childFragmentManager) else emptyList() }
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val page = waitFor { pages(home.supportFragmentManager).firstOrNull { it is HomeFragment && it.view != null && it.arguments?.getString("date") == today } }!!
        val card = scrolledTo(page.requireView(), app.getString(R.string.water), clickable = true)!!
        val shown = ExploreRun.texts(card).joinToString(" ")
        // Grouping commas are removed, so "2,500" also matches "/ 2500".
        assertTrue("the water card shows the goal: $shown", shown.replace(",", "").contains("/ 2500"))

        HomeRun.tap(card)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == WaterDetailActivity::class.java.name } }!!
        val water = Robolectric.buildActivity(WaterDetailActivity::class.java, intent).setup().get()
        // Waits until the goal label has non-blank text before reading it.
        val goal = waitFor { water.findViewById<TextView>(R.id.tvMaxWater)?.text?.toString()?.takeIf { it.isNotBlank() } }!!
        assertTrue("the water screen shows the goal: $goal", goal.replace(",", "").contains("/ 2500"))
    }
}

/**
 * Water for a member on imperial units: an intake of the day (250 ml, shown as 8.5 fl oz) is opened from its row in the
 * water log and saved unchanged; it stays about 250 ml.
 */
@RunWith(RobolectricTestRunner::class)
class WaterEditImperialJobTest {

    @Before
    fun setUp() = HomeRun.before()

    @After
    fun tearDown() = HomeRun.after()

    private fun logs(today: String): List<Map<*, *>>? {
        var logs: List<*>? = null
        FirebaseFirestore.getInstance().document("user_profiles/ann1/daywise/$today:water:annplan").get()
            .addOnSuccessListener { logs = it.get("logs") as? List<*> }
        // Null until the read returns a logs list; each entry is cast to a map.
        return waitFor { logs }?.map { it as Map<*, *> }
    }

    @Test
    fun anIntakeSavedUnchangedKeepsItsAmount() {
        val app = RuntimeEnvironment.getApplication()
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // Today at 10:00:00.000 local time, when the seeded intake is logged.
        val at = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val home = HomeRun.start(tab = HomeTabType.Home) {
            document("user_profiles/ann1").update(mapOf("unit_system" to "imperial"))
            document("user_profiles/ann1/daywise/$today:water:annplan").set(mapOf(
                "date" to today, "type" to "water", "plan_id" to "annplan",
                "logs" to listOf(mapOf("time" to Timestamp(at.time), "value" to 250.0))
            ))
        }
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + if (it.isAdded) pages(it.childFragmentManager) else emptyList() }
        val page = waitFor { pages(home.supportFragmentManager).firstOrNull { it is HomeFragment && it.view != null && it.arguments?.getString("date") == today } }!!
        HomeRun.tap(scrolledTo(page.requireView(), app.getString(R.string.water), clickable = true)!!)
        val intent = waitFor { HomeRun.nextStarted()?.takeIf { it.component?.className == WaterDetailActivity::class.java.name } }!!
        val water = Robolectric.buildActivity(WaterDetailActivity::class.java, intent).setup().get()
        val log = waitFor { water.findViewById<RecyclerView>(R.id.water_detail_recyclerview) }!!
        // 250 ml is about 8.45 US fl oz, which the log is expected to show as "8.5".
        HomeRun.tap(scrolledTo(log, "8.5", clickable = true)!!)
        val edit = waitFor { (water.supportFragmentManager.findFragmentById(R.id.addWaterFrame) as? AddWaterFragment)?.takeIf { it.isResumed } }!!
        HomeRun.tap(edit.requireView().findViewById<View>(R.id.button_save)!!)

        // Polls until no entry holds exactly 250.0, meaning the saved value has been rewritten
        // from the shown fluid ounces.
        val stored = waitFor { logs(today)?.takeIf { l -> l.none { it["value"] == 250.0 } } }!!
        // Saving an existing entry must replace it, not add a second one.
        assertEquals(1, stored.size)
        // Converting 8.5 fl oz back gives about 251.4 ml, inside the 2 ml tolerance around 250.
        assertEquals(250.0, (stored[0]["value"] as Number).toDouble(), 2.0)
    }
}
