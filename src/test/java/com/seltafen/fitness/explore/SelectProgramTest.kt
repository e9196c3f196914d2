package com.seltafen.fitness.explore

import android.content.Intent
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 35: the program selector, opened as the home screen opens it, lists the trainer's programs and a pick opens it. */
@RunWith(RobolectricTestRunner::class)
class SelectProgramTest {

    @Before
    fun setUp() = ExploreRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun aPickedProgramOpensItsDetail() {
        val home = HomeRun.start(tab = HomeTabType.Home)
        val selector = Robolectric.buildActivity(ExploreSelectProgramActivity::class.java,
            Intent(home, ExploreSelectProgramActivity::class.java).putExtra("iswelcome", false)).setup().get()
        ExploreRun.tap(selector, "Two Week Kickoff")
        val program = ExploreRun.follow(ProgramScheduleDetailsActivity::class.java)
        assertEquals("prg14", (program.intent.getSerializableExtra("explore_item_cell") as ExploreItemCell).exploreId)
    }
}
