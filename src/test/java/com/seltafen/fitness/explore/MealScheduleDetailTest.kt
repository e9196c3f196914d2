package com.seltafen.fitness.explore

import android.view.View
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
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
 * A meal schedule tile of the Eating tab, with its title and length, opens the schedule with its meal days;
 * added to the schedule from today with Day 3 picked as the preferred day, it becomes the member's plan, its third day today.
 */
class MealScheduleDetailTest : ExploreJobTest() {

    @Test
    @Config(qualifiers = "w360dp-h760dp") // a phone tall enough to show the whole preferred-day sheet
    fun aMealScheduleIsAddedFromThePickedDay() {
        val home = HomeRun.start(tab = HomeTabType.Explore) {
            document("user_profiles/ann1").set(mapOf("overrides" to mapOf("explore_settings" to mapOf("meal_schedule_offset" to true))), SetOptions.merge())
        }
        ExploreRun.tap(home, "Eating")
        HomeRun.waitFor { ExploreRun.texts(home).takeIf { "Week of Light" in it } }
        ExploreRun.tap(home, "Fortnight Fuel")
        val schedule = ExploreRun.follow(MealScheduleDetailsActivity::class.java)
        HomeRun.waitFor { ExploreRun.texts(schedule).takeIf { "Light Day" in it } }
        val shown = ExploreRun.texts(schedule).joinToString(" | ")
        assertTrue(shown, "Fortnight Fuel" in shown && Regex("\\| 2 +weeks \\|").containsMatchIn(shown))
        // "Week 1" 16 dp in, as the title and the rows around it
        val week = ExploreRun.find(schedule.window.decorView) { it is TextView && it.text.toString() == "Week 1" }!!
        assertTrue(IntArray(2).also { week.getLocationInWindow(it) }[0] >= 16 * week.resources.displayMetrics.density)

        HomeRun.tap(schedule.findViewById<View>(R.id.btnPurchase)!!)
        val sheet = HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        ExploreRun.pickPreferredDay(sheet, 3)
        HomeRun.tap(sheet.findViewById<View>(R.id.btnPurchase)!!)
        ExploreRun.tap(HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "Done" in ExploreRun.texts(it.window!!.decorView) } }!!, "Done")
        fun field(path: String, name: String): String? = FirebaseFirestore.getInstance().document(path).get().let { HomeRun.idle(); it.result?.get(name) as? String }
        val plan = HomeRun.waitFor { field("user_profiles/ann1", "aplan")?.takeIf { it != "annplan" } }!!
        assertEquals(SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(System.currentTimeMillis() - 2 * 86_400_000L)), field("plans/$plan", "startDate"))
    }
}
