/*
 * Pairs a workout id with one loosely typed log map.
 */
package com.seltafen.repository.data

data class SetWorkoutLog(val workoutId: String, val log: HashMap<String, Any>)
