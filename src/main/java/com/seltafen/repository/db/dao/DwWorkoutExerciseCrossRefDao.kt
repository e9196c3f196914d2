/*
 * Room access to the join table that links workouts to exercises by woId and exeId pairs. Links
 * are added one at a time, replacing a row whose key conflicts, and removed per pair, per workout
 * or all at once; these deletes leave the DwWorkout and DwExercise rows in place.
 */
package com.seltafen.repository.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutDwExerciseCrossRef

@Dao
abstract class DwWorkoutExerciseCrossRefDao : BaseDao<DwWorkoutDwExerciseCrossRef>() {

    @Transaction
    @Query("SELECT * FROM DwWorkout")
    abstract fun getWorkoutsWithExerciseForId(): List<DwWorkout>

    @Transaction
    @Query("SELECT * FROM DwWorkoutDwExerciseCrossRef WHERE woId = :woId ")
    abstract suspend fun getCrossRefForWorkoutId(woId: String): List<DwWorkoutDwExerciseCrossRef>

    @Transaction
    @Query("DELETE FROM DwWorkoutDwExerciseCrossRef WHERE woId = :woId")
    abstract suspend fun deleteCrossRefForWorkoutId(woId: String)

    /**
     * Parameters come as exeId then woId, the reverse of the SQL; named binding keeps them
     * matched.
     */
    @Transaction
    @Query("DELETE FROM DwWorkoutDwExerciseCrossRef WHERE woId = :woId AND exeId = :exeId")
    abstract suspend fun deleteCrossRef(exeId: String, woId: String)

    @Transaction
    @Query("DELETE FROM DwWorkoutDwExerciseCrossRef")
    abstract suspend fun deleteAll()

    @Transaction
    @Query("SELECT * FROM DwWorkoutDwExerciseCrossRef")
    abstract suspend fun getAllWorkoutsWithExercise(): List<DwWorkoutDwExerciseCrossRef>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertExerciseWorkoutRef(ref: DwWorkoutDwExerciseCrossRef)

}
