package com.seltafen.fitness.explore

import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.google.firebase.firestore.SetOptions
import org.junit.Assert.assertEquals
import org.junit.Test

/** A member whose settings let them pick a program gets the selector from the home screen; it lists the trainer's programs and a pick opens it. */
class SelectProgramTest : ExploreJobTest() {

    @Test
    fun aPickedProgramOpensItsDetail() {
        HomeRun.start(tab = HomeTabType.Home) {
            document("user_profiles/ann1").set(mapOf("overrides" to mapOf("explore_settings" to mapOf("sc_select" to true))), SetOptions.merge())
        }
        val selector = ExploreRun.follow(ExploreSelectProgramActivity::class.java)
        ExploreRun.tap(selector, "Two Week Kickoff")
        val program = ExploreRun.follow(ProgramScheduleDetailsActivity::class.java)
        assertEquals("prg14", (program.intent.getSerializableExtra("explore_item_cell") as ExploreItemCell).exploreId)
    }
}
