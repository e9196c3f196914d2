/*
 * Builds an exercise max record from a loosely typed map, converting each snake_case field to a
 * number or string.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify

data class FDExerciseMax(
    var maxDuration: Int? = null,
    var maxReps: Int? = null,
    var maxWeight: Double? = null,
    var sType: String? = null,
    var value1: Double? = 0.0,
    var value2: Double? = 0.0
) {
    companion object {
        fun parse(any: Any?): FDExerciseMax {
            // Input that is not a map yields a default record, with value1 and value2 at 0.0 and
            // the rest null.
            val data = any as? Map<String, Any?> ?: return FDExerciseMax()
            // Arguments are positional, so their order must match the constructor's property
            // order.
            return FDExerciseMax(
                data["max_duration"].intify(null),
                data["max_reps"].intify(null),
                data["max_weight"].doublify(null),
                data["s_type"].stringify(null),
                data["value1"].doublify(null),
                data["value2"].doublify(null)
            )
        }
    }
}
