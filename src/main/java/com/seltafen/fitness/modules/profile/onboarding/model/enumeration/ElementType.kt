package com.seltafen.fitness.modules.profile.onboarding.model.enumeration

/**
 * Kinds of onboarding step elements, by the type value a step carries.
 */
enum class ElementType(val value: String) {
    FLEXBOX("flexbox"),
}
