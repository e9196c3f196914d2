package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 35: "select a program" lists the trainer's programs the member's plan opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeExploreSelectProgramViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        ExploreTestSupport.put("companies/c1/schedules/s1", mapOf("title" to "Strength base"))
        ExploreTestSupport.put("companies/c1/schedules/s2", mapOf("title" to "Gold program", "packs" to listOf("gold")))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun listsTheProgramsOpenToTheMember() {
        val repository = HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java))
        val viewModel = HomeExploreSelectProgramViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref, repository)
        viewModel.enqueueProgramData()

        val programs = ExploreTestSupport.await(viewModel.mCellListLive).filterIsInstance<ExploreItemCell>()
        assertEquals(listOf("s1"), programs.map { it.exploreId })
    }
}
