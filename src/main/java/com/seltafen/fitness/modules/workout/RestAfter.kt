/*
 * Two rest choices, each carrying a lowercase string value: set or exercise.
 */
package com.seltafen.fitness.modules.workout

enum class RestAfter(val value: String) {
    SET("set"), EXERCISE("exercise")
}
