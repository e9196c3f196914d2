package com.seltafen.repository.db.entities

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Resolves workouts for an exercise through the cross-ref table, using exeId on the exercise side
 * and woId on the workout side.
 */
data class DwExerciseWithDwWorkout(
    @Embedded val dwExercise: DwExercise,
    @Relation(
        parentColumn = "exeId",
        entityColumn = "woId",
        associateBy = Junction(DwWorkoutDwExerciseCrossRef::class))
    val dwWorkouts: List<DwWorkout>
)
