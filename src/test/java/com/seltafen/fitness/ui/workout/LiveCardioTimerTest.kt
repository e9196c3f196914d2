/*
 * Runs LiveCardioViewModel under Robolectric through a HIIT session with warm-up and rounds. setUp
 * writes a user profile and plan to Firestore and keeps the user and active-plan LiveData
 * observed, so the plan is loaded before any view model exists. The test then builds the cells,
 * starts the timer and moves the main looper's virtual clock forward to check that it counts down,
 * stays frozen while paused and resumes. It ends by stepping to the next cell. tearDown clears the
 * static repository fields, Koin and Firestore so that no state carries into the next test.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.data.CardioWorkout
import com.seltafen.repository.data.Workout
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.PlanRepository
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A HIIT cardio workout runs its warm-up and rounds on a timer through LiveCardioViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveCardioTimerTest {

    /**
     * Taken when the test object is built; tearDown resets this same instance with resetForTests.
     */
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: AppPreference

    @Before
    fun setUp() {
        // startTestKoin starts a Koin context whose result AppPreference uses; stopKoin in
        // tearDown must match it, or the next start fails.
        prefs = AppPreference(startTestKoin())
        // Profile u1 names plan p1 under "aplan", and p1 has a single week, which is what the
        // active plan resolves to.
        firestore.document("user_profiles/u1").set(hashMapOf("aplan" to "p1"))
        firestore.document("plans/p1").set(hashMapOf("weeks" to listOf("w1")))
        // Flushes the main looper so the posted write callbacks run before any observer attaches.
        shadowOf(Looper.getMainLooper()).idle()
        // An empty observeForever keeps the LiveData active so it loads; idling after each step
        // lets activePlan() see the loaded user.
        UserRepository.getCurrent().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        // activePlan() is nullable, so the safe call skips observing when it returns null.
        PlanRepository.activePlan()?.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // These repository fields are static and outlive the test, so each one is cleared or
        // nulled here.
        UserRepository.removeAllObservers()
        PlanRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        WorkoutDayWiseRepository.localCopy = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hiitRunsWarmUpAndRoundsOnATimer() {
        val workout = Workout(
            name = "Bike", type = "cardio", subType = "hiit", rounds = 2,
            warmUp = CardioWorkout(duration = 60),
            highIntensity = CardioWorkout(duration = 30),
            steadyState = CardioWorkout(duration = 45)
        ).apply { id = "c1" }
        val vm = LiveCardioViewModel(RuntimeEnvironment.getApplication(), prefs)
        // The second argument is the day key, passed unchanged to the view model.
        vm.setUp(workout, "20261214")
        idle()
        // warm-up, then two rounds of high intensity and steady state
        assertEquals(5, vm.stateCellsLiveData.value!!.size)

        vm.startCardio()
        idle()
        assertEquals(0, vm.activeIndex)
        // idleFor moves Robolectric's virtual clock 10 s and runs every tick posted in that span;
        // the range 1..59 tolerates tick granularity on the 60 s warm-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val left = vm.cardioTimerLiveData.value!!
        assertTrue("cardio timer counts down: $left", left in 1..59)

        vm.requestPause()
        idle()
        assertEquals(true, vm.pauseListener.value)
        // Five more virtual seconds while paused must leave the remaining time exactly where it
        // was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(left, vm.cardioTimerLiveData.value)
        vm.requestResume()
        idle()
        assertEquals(false, vm.pauseListener.value)

        // From the warm-up at index 0, next lands on index 1, the first high-intensity cell, whose
        // duration is 30.
        vm.moveToNext()
        idle()
        assertEquals(1, vm.activeIndex)
        assertEquals(30, vm.getActiveCell()!!.cardioWorkout!!.duration)
    }
}
