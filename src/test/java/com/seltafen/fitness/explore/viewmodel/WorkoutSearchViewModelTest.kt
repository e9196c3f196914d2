/*
 * Loads the workout catalogue through WorkoutSearchViewModel with a SearchApi from
 * ExploreTestSupport, then narrows it with a text query. Both steps publish on mCellListLive, so
 * the test empties that LiveData between them to tell the filtered list from the full one.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ExploreEntryType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Searching the workouts lists those whose title holds the query. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutSearchViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        // The app starts the tags listener on the main thread before any catalogue is shown.
        TagsRepository.list()
        // Of the three workouts, two have titles containing "Core" with a capital C, so the
        // lower-case query "core" has to match regardless of case.
        ExploreTestSupport.put("companies/c1/workouts/w1", mapOf("title" to "Core blast", "duration" to 600))
        ExploreTestSupport.put("companies/c1/workouts/w2", mapOf("title" to "Leg day", "duration" to 900))
        ExploreTestSupport.put("companies/c1/workouts/w3", mapOf("title" to "Core and legs", "duration" to 1200))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun findsTheWorkoutsMatchingTheQuery() {
        val viewModel = WorkoutSearchViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref,
            ExploreTestSupport.api(SearchApi::class.java))
        // With no query, every workout of the type is listed, which gives all three.
        viewModel.setExploreData(ExploreEntryType.WORKOUTS.value)
        assertEquals(3, ExploreTestSupport.await(viewModel.mCellListLive).size)

        // The LiveData is cleared so the next await cannot hand back the unfiltered three-cell
        // list left over from the first load.
        viewModel.mCellListLive.value = null
        viewModel.searchData("core")
        val found = ExploreTestSupport.await(viewModel.mCellListLive)
        // The expected order, w3 before w1, is neither id order nor insertion order, and the
        // assertion fixes it as part of the result.
        assertEquals(listOf("w3", "w1"), found.map { it.exploreId })
        assertEquals(listOf("Core and legs", "Core blast"), found.map { it.title })
    }
}
