/*
 * Checks that WorkoutListViewModel.updateList sets each card's completePercentage from the plan's
 * workout aggregate, including cards nested as alternatives. setUp puts a PlanWrap for p1 straight
 * into PlanRepository, so no plan document is written. The test waits for the aggregate LiveData's
 * first post and then writes the aggregate document. It waits again until the w1 progress can be
 * read, and only then builds cards and calls updateList, which fills in the percentages.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.WorkoutCardCell
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.Workout
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The day's workout list shows each workout's (and alternative's) completion from the plan's workout progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutListViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        // Setting the wrap directly gives the view model an active plan without reading it from
        // Firestore; tearDown clears it because it is shared static state.
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", Plan(startDate = "20261201", planDuration = 28))
    }

    @After
    fun tearDown() {
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    /**
     * Builds a card whose id is also its workout id; only the id and the alternatives vary between
     * cards.
     */
    private fun card(id: String, alts: List<WorkoutCardCell>? = null) = WorkoutCardCell(
        DesignType.FullCard, 0, 0, 1f, 0, true, id, "workout", null, id, null, 30, null, 0f,
        emptyList(), alts, Workout(id = id, type = "workout"), WorkoutSourceBucket.WA, false, 0, null
    )

    /**
     * Runs the main looper every 20 ms until done() holds or 30 seconds pass; a timeout does not
     * fail here, so the assertions that follow report it.
     */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun cardsShowTheDaysProgress() {
        val vm = WorkoutListViewModel(app)
        var posts = 0
        vm.getWorkoutAggregate().observeForever { posts++ }
        // The repository listens before its flow exists, so a snapshot delivered in between is dropped:
        // the progress is written once the flow has posted its first value.
        awaitMain { posts > 0 }
        // Aggregate keys join the day and the workout id with a colon.
        firestore.document("plans/p1/aggregate/workout").set(
            hashMapOf(
                "20261213:w1" to hashMapOf("exCount" to 4, "completed" to 3),
                "20261213:w2" to hashMapOf("exCount" to 2, "completed" to 2, "is_complete" to true)
            )
        )
        // updateList reads the aggregate held by the view model, so it must be called only after
        // the written progress is visible there.
        awaitMain { vm.getWorkoutAggregate().value?.getWorkoutProgress("20261213", "w1") != null }
        val alt = card("w2")
        val cards = listOf(card("w1", listOf(alt)), card("w3"))
        vm.updateList("20261213", cards)
        // w1 has 3 of 4 exercises completed, 3 / 4 = 75%; the alternative w2 has 2 of 2 and
        // is_complete, 100%; w3 has no entry and stays at 0%.
        assertEquals(75f, cards[0].completePercentage)
        assertEquals(100f, alt.completePercentage)
        assertEquals(0f, cards[1].completePercentage)
    }
}
