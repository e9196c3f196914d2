/*
 * Checks which quick actions QuickActionViewModel offers. setUp seeds user u1 with plan p1, a far
 * end date and includes_calls, and sets a trainer with video_calling, so only the plan's state
 * changes between calls. actions() installs a 28-day plan in the given state, builds a fresh view
 * model on an in-memory Room database, generates the list with grocery and returns the action
 * types. tearDown clears the shared repositories so that one test's trainer, plan or user does not
 * reach the next.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.os.Looper
import androidx.room.Room
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Features
import com.seltafen.repository.data.Plan
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.Trainer
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The quick actions sheet; booking a call needs the trainer's video calls, the member's call allowance and an active plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuickActionViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The in-memory database starts empty for each test instance. allowMainThreadQueries lets DAO
     * calls on the test thread run without Room's main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, FitnessDB::class.java).allowMainThreadQueries().build()
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        prefs = startTestKoin()
        firestore.document("user_profiles/u1").set(
            hashMapOf("aplan" to "p1", "endDate" to "29991231", "vid_call" to hashMapOf("includes_calls" to true))
        )
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
        // TrainerRepository holds the trainer statically, so tearDown sets it back to null.
        TrainerRepository.setTrainer(TrainerWrap("c1", "companies/c1", Trainer(features = Features(video_calling = true))))
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        TrainerRepository.setTrainer(null)
        PlanRepository.activePlanWrap = null
        stopKoin()
        FirebaseFirestore.resetForTests()
        db.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun actions(planState: PlanState): List<QuickActionType> {
        // The dates and duration stay fixed, so planState's value is the only input that differs
        // between the two calls.
        PlanRepository.activePlanWrap = PlanWrap("p1", "plans/p1", Plan(startDate = "20260101", planDuration = 28, planState = planState.value))
        val vm = QuickActionViewModel(db.dwWorkoutDao(), app, AppPreference(prefs))
        vm.generateQuickActions(withGrocery = true)
        // Idling lets the generation's posted work finish; the value!! below fails the test if the
        // list was never set.
        idle()
        val cells = vm.quickActionListLive.value!!.peekContent().map { it as QuickActionCell }
        // Only the last row has no divider under it.
        assertEquals(listOf(cells.last()), cells.filter { !it.bottomBar })
        return cells.map { it.type }
    }

    @Test
    fun bookCallOnlyWhilePlanIsActive() {
        val active = actions(PlanState.Activated)
        assertTrue(QuickActionType.BookLiveSession in active)
        assertTrue(QuickActionType.GroceryList in active)
        assertTrue(QuickActionType.ManualWorkout in active)
        assertTrue(QuickActionType.OfflineWorkout in active)
        // Under an Expired plan the list must not hold BookLiveSession, though the trainer and the
        // member still allow calls.
        assertFalse(QuickActionType.BookLiveSession in actions(PlanState.Expired))
    }
}
