/*
 * Two Robolectric tests of an exercise's detail screen. The first writes one exercise document to
 * Firestore and loads it through ExerciseDetailViewModel, then reads the Success state off its
 * LiveData. The second binds forty instruction cells into a RecyclerView and checks the connector
 * bar of each row while scrolling back up. Koin is started before each test, and it is stopped
 * after it, along with the repository's observers and the Firestore instance.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.workout.ExerciseInstructionCell
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.workout.exercisedetail.adapter.ExerciseInstructionAdapter
import com.seltafen.repository.core.ExerciseRepository
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An exercise's info (title, description, steps) is loaded through ExerciseDetailViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseInfoTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin(userId = null)
        // This path must match the one the test passes to getExerciseDetails.
        firestore.document("companies/c1/exercises/e1").set(
            hashMapOf("title" to "Squat", "description" to "Legs and glutes", "steps" to listOf("Stand tall", "Sit back", "Drive up"))
        )
    }

    @After
    fun tearDown() {
        // Observers are removed before Koin stops, so none outlive this test.
        ExerciseRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun loadsTitleDescriptionAndSteps() {
        val vm = ExerciseDetailViewModel(RuntimeEnvironment.getApplication())
        // The empty observer keeps exerciseLiveData active for the whole test.
        vm.exerciseLiveData.observeForever { }
        vm.getExerciseDetails("companies/c1/exercises/e1")
        // Runs the posted work so the loaded exercise reaches the LiveData before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws unless the state is Success, and single() needs exactly one
        // ExerciseDetailData among its items.
        val data = (vm.exerciseLiveData.value as DataState.Success).data
            .filterIsInstance<ExerciseDetailData>().single()
        assertEquals("Squat", data.name)
        assertEquals("Legs and glutes", data.description)
        // The three seeded steps become three instructions.
        assertEquals(3, data.instructions.size)
    }

    /** A long list of steps scrolled from its end back to its start: every step but the last keeps its connector line (a row that had shown the last step kept it hidden). */
    @Test
    fun stepsScrolledBackFromTheEndKeepTheirConnectorLine() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme wrapper lets the inflated rows resolve the app theme's attributes.
        val context = ContextThemeWrapper(activity, R.style.AppTheme)
        val steps = (1..40).map { ExerciseInstructionCell("Step $it", 40) }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = ExerciseInstructionAdapter(steps) }
        // The fixed height of 600 px shows only part of the forty steps, so rows are reused as the
        // list scrolls.
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600))
        shadowOf(Looper.getMainLooper()).idle()
        // Starting at the last step means a row that showed it, with its bar hidden, is later
        // rebound to earlier steps.
        list.scrollToPosition(steps.lastIndex)
        shadowOf(Looper.getMainLooper()).idle()
        val hidden = sortedSetOf<Int>()
        repeat(120) {
            list.scrollBy(0, -40)
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map { list.getChildAt(it) }
                .filter { list.getChildAdapterPosition(it) != steps.lastIndex && it.findViewById<View>(R.id.bar)!!.visibility != View.VISIBLE }
                .forEach { hidden += list.getChildAdapterPosition(it) }
        }
        // The first child at position 0 shows that every step was bound on the way up.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)))
        // An empty set means no row other than the last ever had its bar hidden.
        assertEquals(emptySet<Int>(), hidden)
    }
}
