/*
 * Room access to the DwExercise table: inserts that overwrite by exeId, lookups by reference or
 * exeId, single and bulk deletes, and a read that joins an exercise to its workouts through the
 * cross-ref table. Every method but getExerciseForRef suspends, so callers run them from a
 * coroutine.
 */
package com.seltafen.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.seltafen.repository.db.entities.DwExercise
import com.seltafen.repository.db.entities.DwExerciseWithDwWorkout

@Dao
abstract class DwExerciseDao : BaseDao<DwExercise>() {

    /**
     * REPLACE deletes any row with the same exeId, then inserts this one.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplace(wo: DwExercise)

    /**
     * Non-suspend, so it must be called off the main thread; null when no row matches the
     * reference.
     */
    @Transaction
    @Query("SELECT * FROM DwExercise where reference = :ref")
    abstract fun getExerciseForRef(ref: String): DwExercise?

    @Transaction
    @Query("DELETE FROM DwExercise")
    abstract suspend fun deleteAll()

    @Transaction
    @Query("DELETE FROM DwExercise WHERE exeId = :exeId")
    abstract suspend fun deleteExerciseById(exeId: String)

    @Transaction
    @Query("SELECT * FROM DwExercise")
    abstract suspend fun getAllExercise(): List<DwExercise>

    /**
     * exeId is the primary key, so at most one row matches; the whole row comes back, not just its
     * status fields.
     */
    @Query("SELECT * FROM DwExercise WHERE exeId = :eId LIMIT 1")
    abstract suspend fun getExerciseStatusForId(eId: String): DwExercise

    /**
     * Room fills dwWorkouts with a further query through DwWorkoutDwExerciseCrossRef rows carrying
     * this exeId.
     */
    @Query("SELECT * FROM DwExercise WHERE exeId = :eId LIMIT 1")
    abstract suspend fun getExerciseWithWorkouts(eId: String): DwExerciseWithDwWorkout

}
