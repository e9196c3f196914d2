package com.seltafen.fitness.ui.onboarding.fragments

/**
 * Sub types of a free-text question: EMAIL and NAME are answered in a single line and saved to the
 * profile field of the same name; NONE, like a question without a sub type (""), is answered in the
 * multi-line box.
 */
enum class PROSUBTYPES(val value: String) {
    EMAIL("email"),
    NAME("name"),
    NONE("none"),
}
