package com.seltafen.fitness.modules.home.cell.homeActivity

/**
 * Which list of the plan day a workout comes from: the day's assigned workouts (wa) or its
 * extra ones (wb). Stored by name in parcels.
 */
enum class WorkoutSourceBucket {
    WA,
    WB
}
