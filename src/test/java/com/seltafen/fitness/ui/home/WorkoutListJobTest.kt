package com.seltafen.fitness.ui.home

import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.ui.livesession.LiveSessionRun.scrolledTo
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The workout list (WorkoutListActivity), as the app opens it: the dashboard's Explore tab shows
 * Full Body Basics with an alternative, and its tile opens the list, which shows the workout as a row.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutListJobTest {

    @Before
    fun setUp() = ExploreRun.before()

    @After
    fun tearDown() = HomeRun.after()

    @Test
    fun theListShowsTheWorkout() {
        val home = HomeRun.start(tab = HomeTabType.Explore) {
            document("companies/sampletrainer/explore/workout").set(mapOf("page_data" to listOf(mapOf("id" to "featured",
                "title" to "Featured", "type" to "grid", "common_item_config" to mapOf("type" to "text_below_image"),
                "items" to listOf(mapOf("id" to "wo1", "type" to "workouts", "alternatives" to listOf(mapOf("id" to "wo2", "type" to "workouts"))))))))
        }
        scrolledTo(home.window.decorView, "Full Body Basics", clickable = true)!!.let(HomeRun::tap)
        val list = ExploreRun.follow(WorkoutListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)!!
        assertNotNull("no row Full Body Basics", scrolledTo(list, "Full Body Basics"))
    }
}
