/*
 * Loads one meal plan by id through HomeExploreRepositoryImpl and checks the cells
 * MealPlanDetailViewModel builds from it. It then schedules the plan through
 * ScheduleRepositoryImpl. Last, it reads back through ExploreTestSupport.doc the profile field
 * that scheduling sets for the signed-in user.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.seltafen.fitness.explore.ExploreTestSupport
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.nutrition.NutritionInfoCell
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.api.HomeExploreApi
import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.api.repository.HomeExploreRepositoryImpl
import com.seltafen.repository.api.repository.ScheduleRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A meal plan shows its title and target calories, and adding it to the schedule gives the member a plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MealPlanDetailViewModelTest {

    @Before
    fun setUp() {
        ExploreTestSupport.start()
        // The title feeds the DetailTitleCell and the calories feed the NutritionInfoCell. The
        // other macros are stored but not asserted.
        ExploreTestSupport.put("companies/c1/meals/m1", mapOf("title" to "Lean week",
            "macros" to mapOf("calories" to 1800.0, "protein" to 150.0, "carbs" to 180.0, "fat" to 50.0)))
    }

    @After
    fun tearDown() = ExploreTestSupport.stop()

    @Test
    fun showsTheTargetCaloriesAndSchedulesThePlan() {
        val viewModel = MealPlanDetailViewModel(RuntimeEnvironment.getApplication(), ExploreTestSupport.pref,
            HomeExploreRepositoryImpl(ExploreTestSupport.api(HomeExploreApi::class.java)),
            ScheduleRepositoryImpl(ExploreTestSupport.api(ScheduleApi::class.java)))
        viewModel.setExploreCell("m1", false)

        val cells = ExploreTestSupport.await(viewModel.mCellListLive)
        assertEquals("Lean week", cells.filterIsInstance<DetailTitleCell>().single().text)
        // A delta of 0.0 demands exactly the stored 1800.0, so any rounding between the document
        // and the cell would fail.
        assertEquals(1800.0, cells.filterIsInstance<NutritionInfoCell>().single().macros.calories!!, 0.0)

        // The start date is passed as yyyyMMdd text.
        viewModel.enqueueScheduleMealPlan(startDate = "20261221")
        assertTrue(ExploreTestSupport.await(viewModel.mScheduleMealPlanResponseLive) is DataState.Success)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Only the presence of "aplan" is checked, not its value. The !! on currentUser and on the
        // document fail the test when either is missing.
        assertNotNull(ExploreTestSupport.doc("user_profiles/$uid")!!["aplan"])
    }
}
