package com.seltafen.fitness.explore

import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 33: a meal schedule tile of the Eating tab, with its title and length, opens the schedule with its meal days. */
class MealScheduleDetailTest : ExploreJobTest() {

    @Test
    fun aMealScheduleTileOpensTheSchedule() {
        val home = HomeRun.start(tab = HomeTabType.Explore)
        ExploreRun.tap(home, "Eating")
        HomeRun.waitFor { ExploreRun.texts(home).takeIf { "Week of Light" in it } }
        ExploreRun.tap(home, "Fortnight Fuel")
        val schedule = ExploreRun.follow(MealScheduleDetailsActivity::class.java)
        HomeRun.waitFor { ExploreRun.texts(schedule).takeIf { "Light Day" in it } }
        val shown = ExploreRun.texts(schedule).joinToString(" | ")
        assertTrue(shown, "Fortnight Fuel" in shown && Regex("\\| 2 +weeks \\|").containsMatchIn(shown))
    }
}
