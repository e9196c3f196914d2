package com.seltafen.fitness.modules.profile.enums

/**
 * The unit systems a user can pick; value is the name stored in the profile's unit_system field.
 */
enum class UnitSystemEnum(val value: String) {
    METRIC("metric"),
    IMPERIAL_UK("imperial"),
    IMPERIAL_US("imperial_us"),
    CUSTOM("custom")
}
