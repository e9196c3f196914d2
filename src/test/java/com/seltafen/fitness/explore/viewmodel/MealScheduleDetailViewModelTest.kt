package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.explore.cell.ScheduleMealInfoCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 33: a meal schedule lists its meal days, and scheduling it puts its meal plan on the member's plan days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MealScheduleDetailViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        ExploreTestSupport.put("companies/c1/mealSchedules/ms1", mapOf("title" to "Cut in 4 weeks",
            "data" to mapOf("w1" to mapOf("d1" to mapOf("main" to mapOf("id" to "m1", "title" to "Lean day"))))))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun showsTheMealDaysAndSchedulesThem() {
        val viewModel = MealScheduleDetailViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref,
            HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java)),
            ScheduleRepositoryImpl(ExploreTestSupport.api(ScheduleApi::class.java)))
        viewModel.setExploreCell(ExploreItemCell("ms1", "mealSchedules"))
        val days = ExploreTestSupport.await(viewModel.mCellListLive).filterIsInstance<ScheduleMealInfoCell>()
        assertEquals(listOf("Lean day"), days.map { it.title })

        viewModel.enqueueScheduleProgram(startDate = "20261221")
        assertTrue(ExploreTestSupport.await(viewModel.mScheduleMealResponseLive) is DataState.Success)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val plan = ExploreTestSupport.doc("user_profiles/$uid")!!["aplan"] as String
        @Suppress("UNCHECKED_CAST")
        val week = ExploreTestSupport.doc("plans/$plan/weeks/w1")!!["data"] as Map<String, Map<String, Any?>>
        assertEquals(mapOf("single" to "m1"), week["d1"]!!["ma"])
    }
}
