package com.seltafen.fitness.explore

import com.seltafen.fitness.explore.cell.ExploreItemGridCell
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.repository.data.ExploreGridDirection
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Explore tab shows the trainer's catalogue page once, a carousel section among its grids, and a tile opens its item. */
class HomeExploreFragmentTest : ExploreJobTest() {

    @Test
    fun theCarouselIsShownAndItsTileOpensTheWorkout() {
        val home = HomeRun.start(tab = HomeTabType.Explore)
        val training = HomeRun.waitFor { ExploreRun.fragments(home.supportFragmentManager)
            .filterIsInstance<HomeExploreFragment>().firstOrNull { it.mExploreAdapter?.items?.isNotEmpty() == true } }!!
        // the page is loaded twice at the start (the favourites, then the member's settings): each section still shows once
        HomeRun.waitFor { ExploreRun.texts(home).takeIf { "Core Circuit" in it } }
        val sections = training.mExploreAdapter!!.items.filterIsInstance<ExploreItemGridCell>()
        assertEquals(listOf("Featured", "Programs"), sections.map { it.title })
        assertEquals(ExploreGridDirection.HORIZONTAL, sections[0].gridDirection)

        ExploreRun.tap(home, "Core Circuit")
        assertEquals("wo2", ExploreRun.follow(WorkoutDetailActivity::class.java).intent.getStringExtra("workoutId"))
    }
}
