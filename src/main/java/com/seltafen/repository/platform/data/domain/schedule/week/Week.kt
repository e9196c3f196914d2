/*
 * Workout duration: prefers durationV2, then duration, else 0.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

fun FDCardioWorkout.duration(): Int{
    return this.durationV2 ?: this.duration ?: 0
}
