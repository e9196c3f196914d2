@file:JvmName("WorkoutKt")

package com.seltafen.repository.data

/**
 * Uses durationV2 when set, otherwise falls back to duration, then 0.
 */
fun CardioWorkout.duration() = this.durationV2 ?: this.duration ?: 0
