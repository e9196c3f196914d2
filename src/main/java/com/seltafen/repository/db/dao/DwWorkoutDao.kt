/*
 * Room access to DwWorkout rows in three read styles: suspend calls that return once, LiveData
 * queries that Room re-runs and re-emits whenever the table changes, and one blocking call. The
 * WithExercise reads attach each workout's exercises through the cross-ref relation.
 */
package com.seltafen.repository.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.seltafen.repository.db.entities.DwWorkout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise

@Dao
abstract class DwWorkoutDao : BaseDao<DwWorkout>() {

    /**
     * REPLACE overwrites any row with the same woId as a delete plus insert.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplace(wo: DwWorkout)

    @Transaction
    @Query("DELETE FROM DwWorkout")
    abstract suspend fun deleteAll()

    /**
     * Observers get an empty list, not null, while the table is empty.
     */
    @Transaction
    @Query("SELECT * FROM DwWorkout")
    abstract fun getAllWorkoutsLive(): LiveData<List<DwWorkout>>

    @Transaction
    @Query("SELECT * FROM DwWorkout")
    abstract suspend fun getAllWorkouts(): List<DwWorkout>

    @Query("SELECT * FROM DwWorkout WHERE woId = :wId LIMIT 1")
    abstract suspend fun getWorkoutForId(wId: String): DwWorkout

    /**
     * Emits null while no row has this woId.
     */
    @Query("SELECT * FROM DwWorkout WHERE woId = :wId LIMIT 1")
    abstract fun getWorkoutStatusForIdLive(wId: String): LiveData<DwWorkout>

    @Transaction
    @Query("SELECT * FROM DwWorkout WHERE woId = :wId")
    abstract fun getWorkoutsWithExerciseForIdLive(wId: String): LiveData<DwWorkoutWithDwExercise>

    @Transaction
    @Query("SELECT * FROM DwWorkout WHERE woId = :wId")
    abstract fun getWorkoutsWithExerciseForId(wId: String): DwWorkoutWithDwExercise

    @Transaction
    @Query("DELETE FROM DwWorkout WHERE woId = :woId")
    abstract suspend fun deleteWorkoutById(woId: String)

}
