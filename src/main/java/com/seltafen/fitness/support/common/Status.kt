package com.seltafen.fitness.support.common

/**
 * Outcome of a Resource.
 */
enum class Status {
    SUCCESS,
    ERROR
}
