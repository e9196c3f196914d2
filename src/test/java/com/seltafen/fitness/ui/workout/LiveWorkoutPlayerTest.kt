/*
 * Drives LiveWorkoutViewModel under Robolectric over workouts made of WOGroups. setUp loads a user
 * and active plan the same way the cardio test does, and also writes two exercise documents that
 * the workouts point at by refPath. Tests build the cells, start the workout and move between
 * cells, with virtual-clock rest timers and pause or resume. They then read the per-set log that
 * WorkoutDayWiseRepository.localCopy holds. tearDown also clears ExerciseRepository's observers
 * along with the other static state.
 */
package com.seltafen.fitness.ui.workout

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.Workout
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.core.WorkoutDayWiseRepository
import com.seltafen.repository.core.ExerciseRepository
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

/** The guided player walks a workout's sets and rests (timer, next/previous, pause/resume) and the reps/weight log of a set, through LiveWorkoutViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveWorkoutPlayerTest {

    /**
     * Same instance that resetForTests clears in tearDown.
     */
    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: AppPreference

    @Before
    fun setUp() {
        // Koin is started here and stopped in tearDown; both are needed for each test to start
        // cleanly.
        prefs = AppPreference(startTestKoin())
        firestore.document("user_profiles/u1").set(hashMapOf("aplan" to "p1"))
        firestore.document("plans/p1").set(hashMapOf("weeks" to listOf("w1")))
        // Idling between steps lets each LiveData load before the next one depends on it.
        shadowOf(Looper.getMainLooper()).idle()
        UserRepository.getCurrent().observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        PlanRepository.activePlan()?.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        // Written after the plan has loaded; the refPath values in the workouts below point at
        // these two documents.
        firestore.document("companies/c1/exercises/e1").set(hashMapOf("title" to "Squat"))
        firestore.document("companies/c1/exercises/e2").set(hashMapOf("title" to "Push-up"))
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        PlanRepository.removeAllObservers()
        PlanRepository.activePlanWrap = null
        // Exercise LiveData is observed through the view model's mediators, so its observers are
        // dropped too.
        ExerciseRepository.removeAllObservers()
        WorkoutDayWiseRepository.localCopy = null
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * One group of 2 sets with rest after each exercise: the squat has 20 s rest per set and the
     * push-up has none, so each set gives exercise, rest, exercise, which is 6 cells.
     */
    private fun workout() = Workout(
        name = "Legs", type = "workout",
        wOGroups = listOf(
            WOGroup(
                sets = 2, restAfter = "exercise",
                exerciseMetaList = listOf(
                    ExerciseMeta(refPath = "companies/c1/exercises/e1", ref_type = "reps", values = listOf(10, 10), rest = listOf(20, 20)),
                    ExerciseMeta(refPath = "companies/c1/exercises/e2", ref_type = "reps", values = listOf(8, 8))
                )
            )
        )
    ).apply { id = "w1" }

    @Test
    fun walksSetsAndRestsWithPauseAndResume() {
        val vm = LiveWorkoutViewModel(RuntimeEnvironment.getApplication(), prefs)
        vm.setUp(workout(), "20261214")
        idle()
        // two sets of (squat, rest 20 s, push-up)
        val cells = vm.stateCells
        // 2 sets × (squat, rest, push-up) = 6.
        assertEquals(6, cells.size)
        assertTrue(cells[0] is ExerciseCell && cells[1] is RestCell && cells[2] is ExerciseCell)

        vm.startWorkout()
        idle()
        assertEquals(0, vm.activeIndex)
        assertEquals(false, vm.pauseListener.value)

        // From the squat at 0, next lands on the rest cell at 1, whose timer starts at rest[0] =
        // 20.
        vm.jumpToNext()
        idle()
        assertEquals(1, vm.activeIndex)
        assertEquals(20, vm.restTimerLiveData.value)
        // After 6 virtual seconds the rest timer should lie strictly between 0 and 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val running = vm.restTimerLiveData.value!!
        assertTrue("rest timer counts down: $running", running in 1..19)

        vm.requestPause()
        idle()
        assertEquals(true, vm.pauseListener.value)
        // The paused timer must not move over 5 virtual seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(running, vm.restTimerLiveData.value)

        vm.requestResume()
        idle()
        assertEquals(false, vm.pauseListener.value)

        // Previous returns from the rest to the squat; jumpToIndex then goes straight to the
        // push-up at 2 and skips the rest.
        vm.jumpToPrevious()
        idle()
        assertEquals(0, vm.activeIndex)
        vm.jumpToIndex(2)
        idle()
        assertEquals(2, vm.activeIndex)
    }

    @Test
    fun logsRepsAndWeightOfTheSet() {
        val workout = Workout(
            name = "Press", type = "workout",
            wOGroups = listOf(
                WOGroup(
                    sets = 2,
                    exerciseMetaList = listOf(
                        ExerciseMeta(refPath = "companies/c1/exercises/e1", ref_type = "reps_w_weight", values = listOf(10, 10), weights = listOf(20.0, 20.0))
                    )
                )
            )
        ).apply { id = "w2" }
        val vm = LiveWorkoutViewModel(RuntimeEnvironment.getApplication(), prefs)
        // Empty observers keep both mediators active, as setUp does for the repositories, before
        // the trackers are saved.
        vm.dayMediatorLiveData.observeForever { }
        vm.exercisesMediatorLiveData.observeForever { }
        vm.setUp(workout, "20261214")
        idle()
        vm.startWorkout()
        idle()

        // getTrackers returns a pair of nullable trackers for the active set, destructured here.
        val (reps, weight) = vm.getTrackers()
        reps!!.selectedValue = 12
        weight!!.selectedValue = 25
        // With sub-value 0 the weight saved is 25, which is checked below to within 0.01.
        weight.selectedSubValue = 0
        vm.saveTrackers(reps, weight)

        // The log key is the exercise refPath plus ":group" and the group index; it holds one
        // entry per set, so 2, and the first receives the 12 reps and 25 weight.
        val log = WorkoutDayWiseRepository.localCopy!!.dayWise.log!!["companies/c1/exercises/e1:group0"]!!
        assertEquals(2, log.size)
        assertEquals(12.0, log[0].value1!!, 0.0)
        assertEquals(25.0, log[0].value2!!, 0.01)
    }

    @Test
    fun skippingARestAtOnceLeavesTheNextExerciseActive() {
        val vm = LiveWorkoutViewModel(RuntimeEnvironment.getApplication(), prefs)
        vm.setUp(workout(), "20261214")
        idle()
        vm.startWorkout()
        idle()

        vm.jumpToNext()
        idle()
        assertEquals(1, vm.activeIndex)
        // skipped before the rest countdown has begun
        vm.jumpToNext()
        idle()
        assertEquals(2, vm.activeIndex)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(2, vm.activeIndex)
    }

    @Test
    fun everyClosedAmrapRoundIsLoggedComplete() {
        val workout = Workout(
            name = "Burn", type = "workout",
            wOGroups = listOf(
                WOGroup(
                    sets = 1, type = "amrap", duration = 600,
                    exerciseMetaList = listOf(
                        ExerciseMeta(refPath = "companies/c1/exercises/e1", ref_type = "reps", values = listOf(10))
                    )
                )
            )
        ).apply { id = "w3" }
        val vm = LiveWorkoutViewModel(RuntimeEnvironment.getApplication(), prefs)
        vm.dayMediatorLiveData.observeForever { }
        vm.exercisesMediatorLiveData.observeForever { }
        vm.setUp(workout, "20261214")
        idle()
        vm.startWorkout()
        idle()

        // two rounds closed, each looping back to the group's start
        vm.jumpToNext()
        idle()
        vm.jumpToNext()
        idle()
        assertEquals(0, vm.activeIndex)

        val log = WorkoutDayWiseRepository.localCopy!!.dayWise.log!!["companies/c1/exercises/e1:group0"]!!
        assertEquals(listOf(true, true), log.take(2).map { it.completed })
    }
}
