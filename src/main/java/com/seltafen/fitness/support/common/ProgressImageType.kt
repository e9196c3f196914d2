package com.seltafen.fitness.support.common

/**
 * A progress photo pose; firestoreKey names it in check-in documents and local file names.
 */
enum class ProgressImageType(val firestoreKey: String) {
    FRONT("front"),
    SIDE("side"),
    BACK("back")
}
