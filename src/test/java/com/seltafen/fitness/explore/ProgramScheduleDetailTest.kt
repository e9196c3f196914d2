package com.seltafen.fitness.explore

import android.view.View
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.cardView.HomeFragment
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A program tile opens the program (its length, its days' workouts); adding it to the schedule
 * from today, with Day 3 picked as the preferred day, makes it the member's plan (the profile's aplan names a plan
 * whose third day is today), which the Home tab then shows.
 */
class ProgramScheduleDetailTest : ExploreJobTest() {

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone tall enough to show the whole preferred-day sheet
    fun aScheduledProgramBecomesTheMembersPlan() {
        val home = HomeRun.start(tab = HomeTabType.Explore) {
            document("user_profiles/ann1").set(mapOf("overrides" to mapOf("explore_settings" to mapOf("wo_schedule_offset" to true))), SetOptions.merge())
        }
        ExploreRun.tap(home, "Two Week Kickoff")
        val program = ExploreRun.follow(ProgramScheduleDetailsActivity::class.java)
        HomeRun.waitFor { ExploreRun.texts(program).takeIf { "Core Circuit" in it } }
        val shown = ExploreRun.texts(program).joinToString(" | ")
        assertTrue(shown, Regex("\\| 2 +weeks \\|").containsMatchIn(shown))
        // "Week 1" 16 dp in, as the title and the rows around it
        val week = ExploreRun.find(program.window.decorView) { it is TextView && it.text.toString() == "Week 1" }!!
        assertTrue(IntArray(2).also { week.getLocationInWindow(it) }[0] >= 16 * week.resources.displayMetrics.density)

        HomeRun.tap(program.findViewById<View>(R.id.btnPurchase)!!)
        val sheet = HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        ExploreRun.pickPreferredDay(sheet, 3)
        HomeRun.tap(sheet.findViewById<View>(R.id.btnPurchase)!!)
        ExploreRun.tap(HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "Done" in ExploreRun.texts(it.window!!.decorView) } }!!, "Done")
        assertTrue(program.isFinishing)
        fun field(path: String, name: String): String? = FirebaseFirestore.getInstance().document(path).get().let { HomeRun.idle(); it.result?.get(name) as? String }
        val plan = HomeRun.waitFor { field("user_profiles/ann1", "aplan")?.takeIf { it != "annplan" } }!!
        // picked as its third day: the program started two days ago
        assertEquals(SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis() - 2 * 86_400_000L)), field("plans/$plan", "startDate"))

        // the Home tab of the same run shows the new plan's day: its workout card
        home.navigateToTab(HomeTabType.Home)
        fun dashboard() = ExploreRun.fragments(home.supportFragmentManager).filterIsInstance<HomeFragment>().mapNotNull { it.view }.flatMap { ExploreRun.texts(it) }
        assertTrue(dashboard().joinToString(" | "), HomeRun.waitFor { dashboard().takeIf { "Core Circuit" in it } } != null)
    }
}
