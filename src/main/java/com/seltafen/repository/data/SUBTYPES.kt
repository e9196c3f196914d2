package com.seltafen.repository.data

/**
 * Sub types of onboarding questions; for measurements the value is also the measurement key.
 */
enum class SUBTYPES(val value: String) {
    NAME("name"),
    DOB("dob"),
    GENDER("gender"),
    HEIGHT("height"),
    WAIST("waist"),
    HIPS("hips"),
    NECK("neck"),
    BODY_FAT("body_fat"),
    BMR_ACTIVITY("bmr_activity"),
    BMR_DIET("bmr_diet"),
    BMR_GOAL("bmr_goal")
}
