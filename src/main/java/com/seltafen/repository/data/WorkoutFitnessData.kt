/*
 * Holds optional workout heart-rate, calories and distance figures; each defaults to null.
 */
package com.seltafen.repository.data

data class WorkoutFitnessData(
    var heartRateMin: Int? = null,
    var heartRateMax: Int? = null,
    var heartRateAvg: Int? = null,
    var calories: Int? = null,
    var distance: Double? = null
)
