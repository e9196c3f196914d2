/*
 * Drives MarkCompleteViewModel against the Robolectric Firestore and checks the day record it
 * writes when a workout is finished. setUp loads a user and active plan as the other workout tests
 * do. Each test sets up the model with a workout and day key, then waits for
 * WorkoutDayWiseRepository.localCopy before it sets the duration, intensity or manual state. It
 * calls validateWorkoutComplete and polls Firestore until a completed record appears. Polling
 * idles the main looper and sleeps briefly in real time, because the saves finish through
 * callbacks rather than in one idle.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.data.Workout
import com.seltafen.repository.data.WorkoutDayWise
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Finishing a workout (mark complete) saves its day record as complete, with its duration, under the active plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarkCompleteFinishTest {

    /**
     * Same instance that resetForTests clears in tearDown.
     */
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: AppPreference

    @Before
    fun setUp() {
        prefs = AppPreference(startTestKoin())
        firestore.document("user_profiles/u1").set(hashMapOf("aplan" to "p1"))
        firestore.document("plans/p1").set(hashMapOf("weeks" to listOf("w1")))
        // Each idle lets a posted load finish before the next observer depends on it.
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
        PlanRepository.activePlan()?.observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        PlanRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        WorkoutDayWiseRepository.localCopy = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun markCompleteSavesTheWorkoutAsComplete() {
        val vm = MarkCompleteViewModel(RuntimeEnvironment.getApplication(), prefs)
        vm.dayMediatorLiveData.observeForever { }
        vm.setUp(Workout(name = "Legs", type = "workout").apply { id = "w1" }, "20261214")
        vm.markCompleteWorkout = vm.workout
        // Polls for up to 30 s of wall-clock time, idling every 20 ms, until the day record is
        // loaded; assertNotNull then gives a clear failure instead of a later NPE.
        var until = System.currentTimeMillis() + 30_000
        while (WorkoutDayWiseRepository.localCopy == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(20) }
        assertNotNull(WorkoutDayWiseRepository.localCopy)

        // Duration is in seconds, 1200; validateWorkoutComplete records 3 as completed, with
        // "plan" as the source.
        vm.updateSelectedDuration(1200)
        vm.validateWorkoutComplete(3, "plan", null, null)
        idle()
        // peekContent reads the one-shot event without consuming it.
        assertEquals(true, vm.mMarkCompleteFinished.value?.peekContent())

        // The document id joins the day key, workout id, type and plan id with colons; the
        // record's workoutId is the first two of these.
        val path = "user_profiles/u1/daywise/20261214:w1:workout:p1"
        var saved: WorkoutDayWise? = null
        until = System.currentTimeMillis() + 30_000
        // Each pass issues a new get and the listener stores its result, so the loop ends only
        // once a complete record has been read or the time is up.
        while (saved?.is_complete != true && System.currentTimeMillis() < until) {
            idle()
            firestore.document(path).get().addOnSuccessListener { saved = it.toObject(WorkoutDayWise::class.java) }
            idle(); Thread.sleep(20)
        }
        assertEquals(true, saved?.is_complete)
        assertEquals(1200, saved?.duration)
        assertEquals(3, saved?.completed)
        assertEquals("20261214:w1", saved?.workoutId)
        assertEquals("p1", saved?.plan_id)
    }

    /**
     * Scans the whole daywise collection for the first complete record, so callers need not know
     * the document id.
     */
    private fun savedDayRecord(): WorkoutDayWise? {
        var saved: WorkoutDayWise? = null
        val until = System.currentTimeMillis() + 30_000
        while (saved?.is_complete != true && System.currentTimeMillis() < until) {
            idle()
            firestore.collection("user_profiles/u1/daywise").get().addOnSuccessListener { q ->
                saved = q.documents.mapNotNull { it.toObject(WorkoutDayWise::class.java) }.firstOrNull { it.is_complete }
            }
            idle(); Thread.sleep(20)
        }
        return saved
    }

    /**
     * The shared opening of the last two tests: observe the day mediator, set up the model, mirror
     * the workout and wait for the day record.
     */
    private fun setUpFor(vm: MarkCompleteViewModel, workout: Workout) {
        vm.dayMediatorLiveData.observeForever { }
        vm.setUp(workout, "20261214")
        vm.markCompleteWorkout = vm.workout
        val until = System.currentTimeMillis() + 30_000
        while (WorkoutDayWiseRepository.localCopy == null && System.currentTimeMillis() < until) { idle(); Thread.sleep(20) }
        assertNotNull(WorkoutDayWiseRepository.localCopy)
    }

    @Test
    fun aLoggedManualWorkoutIsSavedAsManualWithItsDurationInItsMeta() {
        val vm = MarkCompleteViewModel(RuntimeEnvironment.getApplication(), prefs)
        setUpFor(vm, Workout(name = "Run", type = "manual", subType = "run").apply { id = "m1" })
        // Both manual-state flags are set before the duration; the test then expects type
        // "manual", with the duration stored under meta.
        vm.updateManualWorkoutState(true, false)

        vm.updateSelectedDuration(1800)
        vm.validateWorkoutComplete(1, "explore", null, null)
        idle()

        val saved = savedDayRecord()
        assertEquals(true, saved?.is_complete)
        assertEquals("manual", saved?.type)
        assertEquals(1800, saved?.meta?.duration)
    }

    @Test
    fun anIntensityGivenOnAFivePointScaleIsSavedRescaledToTen() {
        val vm = MarkCompleteViewModel(RuntimeEnvironment.getApplication(), prefs)
        setUpFor(vm, Workout(name = "Legs", type = "workout").apply { id = "w1" })
        // Intensity 4 on a scale of 5 is expected to be saved as 4 × 10 / 5 = 8 in feedbackV2.
        vm.updateUiState(feedback = 4, feedbackMax = 5, duration = 1200)
        vm.generateCells()

        vm.validateWorkoutComplete(3, "plan", null, null)
        idle()

        val saved = savedDayRecord()
        assertEquals(true, saved?.is_complete)
        assertEquals(8, saved?.feedbackV2)
    }
}
