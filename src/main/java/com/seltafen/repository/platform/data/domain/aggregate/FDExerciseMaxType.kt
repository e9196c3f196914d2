/*
 * Parses a per-exercise record whose categories each map a key to an exercise max parsed by
 * FDExerciseMax.parse, plus a name, bookmark flags and a custom flag.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.stringify

data class FDExerciseMaxType(
    var name: String? = null,
    var bookmark: Map<String, Boolean>? = null,
    var duration: Map<String, FDExerciseMax>? = null,
    var cals: Map<String, FDExerciseMax>? = null,
    var meters: Map<String, FDExerciseMax>? = null,
    var distance: Map<String, FDExerciseMax>? = null,
    var reps: Map<String, FDExerciseMax>? = null,
    var repsAndWeight: Map<String, FDExerciseMax>? = null,
    var custom: Boolean? = null
) {
    companion object {
        fun parse(any: Any?): FDExerciseMaxType {
            // Input that is not a map gives an instance with every field null.
            val data = any as? Map<String, Any?> ?: return FDExerciseMaxType()
            // Arguments are positional and must follow the constructor order; the reps_w_weight
            // key fills repsAndWeight.
            return FDExerciseMaxType(
                data["name"].stringify(null),
                (data["bookmark"] as? Map<String, Any?>)?.mapValues { it.value.boolify(false) ?: false },
                (data["duration"] as? Map<String, Any?>)?.mapValues { FDExerciseMax.parse(it.value) },
                (data["cals"] as? Map<String, Any?>)?.mapValues { FDExerciseMax.parse(it.value) },
                (data["meters"] as? Map<String, Any?>)?.mapValues { FDExerciseMax.parse(it.value) },
                (data["distance"] as? Map<String, Any?>)?.mapValues { FDExerciseMax.parse(it.value) },
                (data["reps"] as? Map<String, Any?>)?.mapValues { FDExerciseMax.parse(it.value) },
                (data["reps_w_weight"] as? Map<String, Any?>)?.mapValues { FDExerciseMax.parse(it.value) },
                data["custom"].boolify(null)
            )
        }
    }
}
