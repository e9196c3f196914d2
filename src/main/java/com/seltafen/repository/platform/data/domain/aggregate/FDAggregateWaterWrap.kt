/*
 * Pairs a parsed FDAggregateWater with its document id and path, and exposes it as the StateWrap
 * state.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateWaterWrap(
    override val id: String,
    override val path: String,
    private val nutrition: FDAggregateWater,
) : StateWrap<FDAggregateWater> {

    override val state: FDAggregateWater
        get() = nutrition
}
