package com.seltafen.repository.db.entities

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * A downloaded workout with its downloaded exercises, joined through the cross-ref table.
 */
data class DwWorkoutWithDwExercise(
    @Embedded val dwWorkout: DwWorkout,
    @Relation(
        parentColumn = "woId",
        entityColumn = "exeId",
        associateBy = Junction(DwWorkoutDwExerciseCrossRef::class))
    val dwExercises: List<DwExercise>
)
