/*
 * Exposes one parsed FDDashStuff as the state of a wrap that carries its document id and path.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.platform.data.common.StateWrap

class FDDashStuffWrap(override val id: String, override val path: String, private val dashStuff: FDDashStuff) : StateWrap<FDDashStuff> {

    override val state: FDDashStuff
        get() = dashStuff
}
