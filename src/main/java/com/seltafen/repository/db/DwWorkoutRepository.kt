/*
 * Reads a downloaded workout back from the local database and turns its stored JSON into wrapper
 * objects. Both lookups fetch the DwWorkout row by id through the injected FitnessDB's workout
 * DAO, then parse one of its JSON columns with a new Gson instance. A missing row or a null parse
 * result gives null instead of a wrapper.
 */
package com.seltafen.repository.db

import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.components.WorkoutWrap
import com.seltafen.repository.data.ExerciseDetail
import com.seltafen.repository.data.Workout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.KoinComponent
import org.koin.core.inject

object DwWorkoutRepository : KoinComponent {

    /**
     * Koin resolves this on first access, so a FitnessDB definition must be registered before
     * either method runs.
     */
    val fitnessDB: FitnessDB by inject()

    suspend fun getWorkoutWrapByWorkoutId(id: String) : WorkoutWrap? {
        val workout = fitnessDB.dwWorkoutDao().getWorkoutForId(id)
        return if (workout != null) {
            val workoutObj = Gson().fromJson(workout.json, Workout::class.java)
            // A null json column parses to null; rows carried over from schema version 8 start
            // with json null.
            if (workoutObj != null)
                return WorkoutWrap(workout.woId,
                    workout.reference,
                    workoutObj)

            null
        } else null
    }

    suspend fun getExerciseWrapByWorkoutId(workoutId: String, exerciseRef: String) : ExerciseWrap? {
        val workout = fitnessDB.dwWorkoutDao().getWorkoutForId(workoutId)
        return if (workout != null) {
            // exJson holds the workout's exercises keyed by exercise reference
            val itemType = object : TypeToken<HashMap<String, ExerciseDetail>>() {}.type
            // A null exJson gives a null map here, so the lookup below yields null for a workout
            // saved without exercises.
            val exObj: HashMap<String, ExerciseDetail>? = Gson().fromJson<HashMap<String, ExerciseDetail>>(workout.exJson, itemType)
            // An exercise reference that is not a key in the map gives null.
            val element = exObj?.get(exerciseRef)
            if (element != null) {
                return ExerciseWrap(
                    element.documentId,
                    exerciseRef,
                    element)
            }

            null
        }else null
    }
}
