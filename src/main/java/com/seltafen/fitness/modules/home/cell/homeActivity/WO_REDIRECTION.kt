package com.seltafen.fitness.modules.home.cell.homeActivity

/**
 * Where a workout card's redirection leads: a workout or a program, available now or starting
 * in the future. Stored by name in parcels.
 */
enum class WO_REDIRECTION {
    WORKOUT,
    PROGRAM,
    WORKOUT_FUTURE,
    PROGRAM_FUTURE
}
