/*
 * Pairs parsed aggregate nutrition with the document id and path it came from, and exposes it as
 * the StateWrap state.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateNutritionWrap(
    override val id: String,
    override val path: String,
    private val nutrition: FDAggregateNutrition,
) : StateWrap<FDAggregateNutrition> {
    override val state: FDAggregateNutrition
        get() = nutrition
}
