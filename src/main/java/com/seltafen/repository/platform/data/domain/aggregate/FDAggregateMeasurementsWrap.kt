/*
 * Pairs parsed measurements with the document id and path they were parsed from, and exposes them
 * as the StateWrap state.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateMeasurementsWrap(
    override val id: String,
    override val path: String,
    private val measurements: FDAggregateMeasurements,
) : StateWrap<FDAggregateMeasurements> {
    override val state: FDAggregateMeasurements
        get() = measurements
}
