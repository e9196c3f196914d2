/*
 * An immutable set of calorie, carb, fat and protein values, defaulting to zero. It is built from
 * loosely typed map data and converted to the Macros type.
 */
package com.seltafen.repository.platform.data.domain.nutrition

import com.seltafen.repository.data.Macros
import com.seltafen.repository.platform.data.common.doublify

data class FDMacros(val calories: Double = 0.0,
                    val carbs: Double = 0.0,
                    val fat: Double = 0.0,
                    val protein: Double = 0.0) {
    fun toMacros(): Macros {
        return Macros(calories, carbs, fat, protein)
    }

    companion object {
        /**
         * Any input that is not a map yields all zeros. Each field takes doublify's result, or 0.0
         * when that result is null.
         */
        fun parse(any: Any?): FDMacros {
            return (any as? Map<String, Any?>)?.let { map ->
                FDMacros(
                        map["calories"].doublify(0.0) ?: 0.0,
                        map["carbs"].doublify(0.0) ?: 0.0,
                        map["fat"].doublify(0.0) ?: 0.0,
                        map["protein"].doublify(0.0) ?: 0.0
                )
            } ?: FDMacros()
        }
    }
}
