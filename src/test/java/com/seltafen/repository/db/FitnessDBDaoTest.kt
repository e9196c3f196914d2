/*
 * Inserts a downloaded workout, an exercise and the cross-reference row that links them. It reads
 * them back one at a time and through the workout-with-exercises relation, then updates the
 * workout's status and deletes the workout side. The comparisons use entity equality, so every
 * field written must come back unchanged.
 */
package com.seltafen.repository.db

import android.app.Application
import androidx.room.Room
import com.seltafen.repository.db.entities.DWState
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwMedia
import com.seltafen.repository.db.entities.DwStatusInfo
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutDwExerciseCrossRef
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Room round trip on an in-memory FitnessDB: a downloaded workout, its exercise and their link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FitnessDBDaoTest {

    /**
     * No Koin here: the DAOs come straight from the database, with main-thread queries allowed for
     * runBlocking on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FitnessDB::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = db.close()

    @Test
    fun workoutWithExerciseRoundTrip() = runBlocking {
        val media = DwMedia("https://example.com/wo.mp4", "https://example.com/wo-dl.mp4", "/files/wo.mp4", "video")
        val workout = DwWorkout("wo1", "companies/c1/workouts/wo1", "Legs", "workout", media, DwStatusInfo.initialDownloadInfo, json = "{}")
        val exercise = DwExercise("ex1", "companies/c1/exercises/ex1", "Squat", "exercise", null,
            DwStatusInfo(DWState.COMPLETE, 10, 10, 100, 7))

        db.dwWorkoutDao().insertOrReplace(workout)
        db.dwExerciseDow().insertOrReplace(exercise)
        // The link row is inserted after both rows it names exist.
        db.dwWorkoutExerciseCrossRefDao().insertOrReplaceItem(DwWorkoutDwExerciseCrossRef("wo1", "ex1"))

        // Equality compares every field, including the embedded media and the status info.
        assertEquals(workout, db.dwWorkoutDao().getWorkoutForId("wo1"))
        val joined = db.dwWorkoutDao().getWorkoutsWithExerciseForId("wo1")
        assertEquals(workout, joined.dwWorkout)
        // The relation yields the one linked exercise, as a list.
        assertEquals(listOf(exercise), joined.dwExercises)

        // copy changes only the status info, so the update replaces that field and keeps the rest.
        db.dwWorkoutDao().updateItem(workout.copy(dwStatusInfo = DwStatusInfo(DWState.COMPLETE, 5, 5, 100, 3)))
        assertEquals(DWState.COMPLETE, db.dwWorkoutDao().getWorkoutForId("wo1").dwStatusInfo.dwStatus)

        // The link rows are removed before the workout they point to.
        db.dwWorkoutExerciseCrossRefDao().deleteCrossRefForWorkoutId("wo1")
        db.dwWorkoutDao().deleteWorkoutById("wo1")
        assertTrue(db.dwWorkoutDao().getAllWorkouts().isEmpty())
        assertTrue(db.dwWorkoutExerciseCrossRefDao().getCrossRefForWorkoutId("wo1").isEmpty())
        // Deleting the workout and its links leaves the exercise row itself in place, so one
        // exercise remains.
        assertEquals(1, db.dwExerciseDow().getAllExercise().size)
    }
}
