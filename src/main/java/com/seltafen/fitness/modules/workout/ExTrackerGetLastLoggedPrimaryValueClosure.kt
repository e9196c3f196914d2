package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExLogs

/**
 * The invoke argument is ignored; the result comes only from sets and setIndex.
 */
internal class ExTrackerGetLastLoggedPrimaryValueClosure(
    private val sets: List<ExLogs>,
    private val setIndex: Int
) : (Double?) -> Double {
    override fun invoke(value: Double?): Double {
        // Last set with a non-zero logged value, else the planned value of the previous set
        val actual = sets.lastOrNull { it.value1 != null && it.value1 != 0.0 }?.value1
        return if (actual != null) {
            actual
        } else {
            // At setIndex 0 there is no previous set, so getOrNull gives null and the result is
            // 0.0.
            sets.getOrNull(setIndex - 1)?.value?.toDouble() ?: 0.0
        }
    }
}
