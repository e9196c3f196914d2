package com.seltafen.repository.data

/**
 * Type of a workout group; "default" is a plain straight-set group.
 */
enum class WorkoutSetType(val value: String) {
    DEFAULT("default"),
    CIRCUIT("circuit"),
    AMRAP("amrap"),
    EMOM("emom"),
    WARMUP("warmup"),
    COOLDOWN("cooldown")
}
