/*
 * Checks the cells MeasurementProgressionListViewModel builds for weight and waist from the plan's
 * measurement aggregate. setUp sets p1 as the active PlanWrap and writes the plan and two days of
 * readings. It also writes a profile tracking weight, with a target of 75, and waist, with no
 * target. It then observes the current user so the profile is loaded. The test observes the list
 * and plan LiveData, calls observePlanLiveData, and runs the main looper for up to 30 seconds
 * until a non-empty list is posted.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.modules.progress.cell.ProgressionMeasurementCell
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Measurement progression reads the plan's measurement aggregate, first and last reading against the target. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeasurementProgressionListViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        TagsRepository.list()
        val plan = Plan(startDate = "20261101", planDuration = 90, planState = PlanState.Activated.value)
        // The plan is placed in PlanRepository directly, while the same start date and duration
        // are also written to the plan document.
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", plan)
        firestore.document("plans/p1").set(hashMapOf("plan_duration" to 90, "start_date" to "20261101"))
        // The second day holds weight 78 and waist 0.0; that zero is the reading the test expects
        // to be skipped.
        firestore.document("plans/p1/aggregate/measurements").set(
            hashMapOf(
                "20261201" to hashMapOf("weight" to 80.0, "waist" to 90.0),
                "20261210" to hashMapOf("weight" to 78.0, "waist" to 0.0)
            )
        )
        firestore.document("user_profiles/u1").set(
            hashMapOf(
                "aplan" to "p1",
                "measurements" to hashMapOf(
                    "weight" to hashMapOf("tracking" to true, "target" to 75.0, "priority" to 1L),
                    "waist" to hashMapOf("tracking" to true, "priority" to 2L)
                )
            )
        )
        shadowOf(Looper.getMainLooper()).idle()
        // The empty observer keeps the current-user LiveData active so the profile with its
        // tracked measurements is read.
        UserRepository.getCurrent().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        // activePlanWrap is shared static state, so it is cleared along with the user observers.
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun weightFallingTowardItsTargetIsProgressAndZeroReadingsAreSkipped() {
        val vm = MeasurementProgressionListViewModel(app)
        var cells: List<ProgressionMeasurementCell>? = null
        // Only non-empty lists are kept, so an early empty post does not end the wait loop.
        vm.mMeasurementListLive.observeForever { ev -> ev.peekContent()?.takeIf { it.isNotEmpty() }?.let { cells = it } }
        // The empty observer keeps mPlanLive active while observePlanLiveData runs.
        vm.mPlanLive.observeForever { }
        vm.observePlanLiveData()
        val until = System.currentTimeMillis() + 30_000
        while (cells == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Cells are indexed by their Firestore key, and getValue throws if weight or waist has no
        // cell.
        val byKey = cells!!.associateBy { it.measurement.firestoreKey }
        val weight = byKey.getValue("weight").measurement
        // Weight goes from 80 on the first day to 78 on the last; moving toward the target of 75
        // counts as a positive change.
        assertEquals(80.0, weight.startValue!!.value, 0.0)
        assertEquals(78.0, weight.endValue!!.value, 0.0)
        assertTrue(weight.isPositiveChange!!)
        val waist = byKey.getValue("waist").measurement
        // Waist's later reading of 0.0 is skipped, which leaves 90 as the start value and no end
        // value.
        assertEquals(90.0, waist.startValue!!.value, 0.0)
        assertNull(waist.endValue)
    }
}
