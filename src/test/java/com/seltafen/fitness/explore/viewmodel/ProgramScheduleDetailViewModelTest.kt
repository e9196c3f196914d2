package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.explore.cell.ScheduleWorkoutInfoCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import com.seltafen.repository.core.TagsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 32: a program lists its workout days, and scheduling it from a start date puts them on the member's plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgramScheduleDetailViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        // The app starts the tags listener on the main thread before any catalogue is shown.
        TagsRepository.list()
        ExploreTestSupport.put("companies/c1/workouts/w1", mapOf("title" to "Leg day"))
        ExploreTestSupport.put("companies/c1/schedules/s1", mapOf("title" to "Strength base", "duration" to 1, "durationType" to "weeks",
            "data" to mapOf("w1" to mapOf("d1" to mapOf("main" to mapOf("id" to "w1"))))))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun showsTheWorkoutDaysAndSchedulesThem() {
        val viewModel = ProgramScheduleDetailViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref,
            HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java)),
            ScheduleRepositoryImpl(ExploreTestSupport.api(ScheduleApi::class.java)))
        viewModel.setExploreCell(ExploreItemCell("s1", "schedules"))
        val days = ExploreTestSupport.await(viewModel.mCellListLive).filterIsInstance<ScheduleWorkoutInfoCell>()
        assertEquals(listOf("Leg day"), days.map { it.title })

        viewModel.enqueueScheduleProgram(startDate = "20261221")
        assertTrue(ExploreTestSupport.await(viewModel.mScheduleProgramResponseLive) is DataState.Success)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val plan = ExploreTestSupport.doc("user_profiles/$uid")!!["aplan"] as String
        assertEquals("20261221", ExploreTestSupport.doc("plans/$plan")!!["startDate"])
        @Suppress("UNCHECKED_CAST")
        val week = ExploreTestSupport.doc("plans/$plan/weeks/w1")!!["data"] as Map<String, Map<String, Any?>>
        assertEquals(listOf("w1"), week["d1"]!!["wa"])
    }
}
