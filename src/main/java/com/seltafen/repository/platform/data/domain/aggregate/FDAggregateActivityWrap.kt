/*
 * StateWrap over one aggregate activity document: id and path locate it, and state returns the
 * wrapped activity unchanged.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateActivityWrap(
    override val id: String,
    override val path: String,
    private val activity: FDAggregateActivity,
) : StateWrap<FDAggregateActivity> {

    override val state: FDAggregateActivity
        get() = activity
}
