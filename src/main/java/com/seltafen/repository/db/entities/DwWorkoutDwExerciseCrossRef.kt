package com.seltafen.repository.db.entities

import androidx.room.Entity

/**
 * Links a downloaded workout to each of its downloaded exercises; an exercise shared by workouts
 * is downloaded once.
 */
@Entity(primaryKeys = ["woId", "exeId"])
data class DwWorkoutDwExerciseCrossRef(
    var woId: String,
    var exeId: String
)
