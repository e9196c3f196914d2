package com.seltafen.fitness.modules.profile.enums

/**
 * A user's gender; value is the string stored in the profile's gender field.
 */
enum class Gender(val value: String) {
    MALE("male"),
    FEMALE("female"),
    OTHER("other")
}
