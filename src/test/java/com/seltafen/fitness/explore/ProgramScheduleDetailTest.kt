package com.seltafen.fitness.explore

import android.view.View
import com.seltafen.fitness.R
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job 32: a program tile opens the program (its length, its days' workouts); adding it to the schedule
 * from today makes it the member's plan, and the Home tab of the same run shows the program's day.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramScheduleDetailTest {

    @Before
    fun setUp() = ExploreRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aScheduledProgramBecomesTheHomePlan() {
        val home = HomeRun.start(tab = HomeTabType.Explore)
        ExploreRun.tap(home, "Two Week Kickoff")
        val program = ExploreRun.follow(ProgramScheduleDetailsActivity::class.java)
        HomeRun.waitFor { ExploreRun.texts(program).takeIf { "Core Circuit" in it } }
        val shown = ExploreRun.texts(program).joinToString(" | ")
        assertTrue(shown, Regex("\\| 2 +weeks \\|").containsMatchIn(shown))

        ExploreRun.tap(program, "Add to schedule")
        HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.findViewById<View>(R.id.btnPurchase)!!.performClick()
        ExploreRun.tap(HomeRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "Done" in ExploreRun.texts(it.window!!.decorView) } }!!, "Done")
        assertTrue(program.isFinishing)

        home.navigateToTab(HomeTabType.Home)
        HomeRun.waitFor { ExploreRun.texts(home).takeIf { "Core Circuit" in it } }
        assertTrue(ExploreRun.texts(home).toString(), "Core Circuit" in ExploreRun.texts(home) && "Full Body Basics" !in ExploreRun.texts(home))
    }
}
