package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.room.Room
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.explore.cell.ExploreItemGridCell
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.db.FitnessDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 30: an Explore tab shows the trainer's catalogue page as its sections of items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeExploreViewModelTest {
    private lateinit var db: FitnessDB

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FitnessDB::class.java).allowMainThreadQueries().build()
        ExploreTestSupport.put("companies/c1/workouts/w1", mapOf("title" to "Full body"))
        ExploreTestSupport.put("companies/c1/workouts/w2", mapOf("title" to "Core"))
        ExploreTestSupport.put("companies/c1/explore/workout", mapOf("page_data" to listOf(
            mapOf("id" to "start", "title" to "Start here", "type" to "grid", "common_item_config" to mapOf("type" to "image_only"),
                "items" to listOf(mapOf("id" to "w1", "type" to "workouts"), mapOf("id" to "w2", "type" to "workouts")))
        )))
    }

    @After
    fun tearDown() {
        db.close()
        ExploreTestSupport.stop()
    }

    @Test
    fun showsTheCatalogueSections() {
        val viewModel = HomeExploreViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref,
            HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java)), db.dwWorkoutDao())
        viewModel.setExploreType(ExploreConfig(key = "workout"))
        viewModel.enqueueDataFor("workout")

        val section = ExploreTestSupport.await(viewModel.mExploreCellListLive).filterIsInstance<ExploreItemGridCell>().single()
        assertEquals("Start here", section.title)
        assertEquals(listOf("w1", "w2"), section.items?.map { it.exploreId })
    }
}
