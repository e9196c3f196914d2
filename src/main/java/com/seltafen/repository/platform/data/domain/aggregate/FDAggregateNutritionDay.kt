/*
 * Parses one entry of the aggregate nutrition document, whose macro fields sit at its top level
 * beside a nested groups map.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.domain.nutrition.FDMacros

data class FDAggregateNutritionDay(
    val macros: FDMacros? = null,
    val groups: Map<String, Double>? = null,
) {
    companion object {

        @Suppress("UNCHECKED_CAST")
        fun parse(obj: Any?): FDAggregateNutritionDay {
            val src = obj as? Map<*, *> ?: return FDAggregateNutritionDay()

            val macros = FDMacros.parse(src)
            // Groups stays null unless src holds a map under "groups", and any value that doublify
            // turns into null is stored as 0.0.
            val groups = (src["groups"] as? Map<String, Any?>)?.mapValues { it.value.doublify(null) ?: 0.0 }

            return FDAggregateNutritionDay(macros, groups)
        }
    }
}
