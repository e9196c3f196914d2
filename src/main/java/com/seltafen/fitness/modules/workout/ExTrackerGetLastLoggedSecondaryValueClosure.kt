package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExLogs

/**
 * The invoke argument is ignored; the result comes only from sets and setIndex.
 */
internal class ExTrackerGetLastLoggedSecondaryValueClosure(
    private val sets: List<ExLogs>,
    private val setIndex: Int
) : (Double?) -> Double {
    override fun invoke(value: Double?): Double {
        // Last set with a non-zero logged value, else the planned weight of the previous set
        val actual = sets.lastOrNull { it.value2 != null && it.value2 != 0.0 }?.value2
        return if (actual != null) {
            actual
        } else {
            // At setIndex 0 there is no previous set, so this falls back to 0.0.
            sets.getOrNull(setIndex - 1)?.weight ?: 0.0
        }
    }
}
