package com.seltafen.fitness.modules.workout.viewmodel

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.modules.workout.ExerciseDetailData
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.model.DataState
import com.seltafen.repository.core.ExerciseRepository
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

/** An exercise's info (title, description, steps) is loaded through ExerciseDetailViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseInfoTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin(userId = null)
        firestore.document("companies/c1/exercises/e1").set(
            hashMapOf("title" to "Squat", "description" to "Legs and glutes", "steps" to listOf("Stand tall", "Sit back", "Drive up"))
        )
    }

    @After
    fun tearDown() {
        ExerciseRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    @Test
    fun loadsTitleDescriptionAndSteps() {
        val vm = ExerciseDetailViewModel(RuntimeEnvironment.getApplication())
        vm.exerciseLiveData.observeForever { }
        vm.getExerciseDetails("companies/c1/exercises/e1")
        shadowOf(Looper.getMainLooper()).idle()
        val data = (vm.exerciseLiveData.value as DataState.Success).data
            .filterIsInstance<ExerciseDetailData>().single()
        assertEquals("Squat", data.name)
        assertEquals("Legs and glutes", data.description)
        assertEquals(3, data.instructions.size)
    }
}
