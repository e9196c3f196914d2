package com.seltafen.fitness.modules.progress.viewmodel

import kotlin.comparisons.compareValues

// Orders string keys by their integer value
class ExerciseKeyComparator<T> : Comparator<Any?> {
    /**
     * Both arguments must be Strings or the cast throws. Non-numeric keys parse to null and sort
     * before every number.
     */
    override fun compare(a: Any?, b: Any?) = compareValues((a as String).toIntOrNull(), (b as String).toIntOrNull())
}
