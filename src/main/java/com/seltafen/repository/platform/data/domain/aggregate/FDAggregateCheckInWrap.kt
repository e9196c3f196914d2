/*
 * Wraps one parsed check-in aggregate with its document id and path, and state returns that same
 * object on every read.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateCheckInWrap(
    override val id: String,
    override val path: String,
    private val checkIn: FDAggregateCheckIns,
) : StateWrap<FDAggregateCheckIns> {
    override val state: FDAggregateCheckIns
        get() = checkIn
}
