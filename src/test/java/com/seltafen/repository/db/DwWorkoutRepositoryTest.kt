/*
 * Checks DwWorkoutRepository's exercise lookup against an in-memory FitnessDB handed out through
 * Koin; the database is made for each test instance and closed after Koin stops.
 */
package com.seltafen.repository.db

import android.app.Application
import androidx.room.Room
import com.seltafen.repository.db.entities.DwStatusInfo
import com.seltafen.repository.db.entities.DwWorkout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Offline exercise lookup in a downloaded workout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DwWorkoutRepositoryTest {

    /**
     * Main-thread queries are allowed because runBlocking runs the DAO calls on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FitnessDB::class.java)
        .allowMainThreadQueries()
        .build()

    @Before
    fun setUp() {
        // The repository is called without a database argument, so this Koin single is how it
        // reaches the in-memory database.
        startKoin { modules(module { single { db } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
    }

    @Test
    fun aWorkoutSavedWithoutExercisesHasNoExercise() = runBlocking {
        // a workout downloaded before the exJson column existed
        db.dwWorkoutDao().insertOrReplace(
            DwWorkout("wo1", "companies/c1/workouts/wo1", "Legs", "workout", null, DwStatusInfo.initialDownloadInfo, json = "{}")
        )
        // The workout's json holds no exercises, so the lookup yields null rather than an error.
        assertNull(DwWorkoutRepository.getExerciseWrapByWorkoutId("wo1", "companies/c1/exercises/ex1"))
    }
}
