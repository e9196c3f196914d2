@file:JvmName("WorkoutFitnessDataKt")

package com.seltafen.repository.data

/**
 * True when every value is missing or zero; distance is only checked when [distanceRequired].
 */
fun WorkoutFitnessData.hasEmptyValue(distanceRequired: Boolean = false): Boolean {
    var status = false
    // Distance counts only when distanceRequired; otherwise a workout with only distance is still
    // empty. All zeros gives true.
    if ((heartRateMin == null || heartRateMin == 0) &&
        (heartRateMax == null || heartRateMax == 0) &&
        (heartRateAvg == null || heartRateAvg == 0) &&
        (calories == null || calories == 0) &&
        (!distanceRequired || distance == null || distance == 0.0)
    )
        status = true

    return status

}
