package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import com.seltafen.repository.components.FavoriteInfoWrap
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

/** Job 37: the favourites list shows the bookmarked workouts, fetched by their ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExploreFavoriteViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        // The app starts the tags listener on the main thread before any catalogue is shown.
        TagsRepository.list()
        ExploreTestSupport.put("companies/c1/workouts/w1", mapOf("title" to "Core blast"))
        ExploreTestSupport.put("companies/c1/workouts/w2", mapOf("title" to "Leg day"))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun listsTheBookmarkedWorkouts() {
        val viewModel = ExploreFavoriteViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref,
            HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java)),
            ScheduleRepositoryImpl(ExploreTestSupport.api(ScheduleApi::class.java)))
        viewModel.setExploreData(ExploreEntryType.WORKOUTS.value)
        viewModel.onFavoritesObserved(Resource.success(FavoriteInfoWrap.makeWrap(hashMapOf("workouts" to listOf("w2")))))

        val cells = ExploreTestSupport.await(viewModel.mCellListLive)
        assertEquals(listOf("w2"), cells.map { it.exploreId })
        assertEquals(listOf("Leg day"), cells.map { it.title })
    }
}
