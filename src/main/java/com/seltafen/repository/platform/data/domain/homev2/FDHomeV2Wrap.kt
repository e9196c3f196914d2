/*
 * StateWrap over the home page content; the nullable state is returned exactly as constructed.
 */
package com.seltafen.repository.platform.data.domain.homev2

import com.seltafen.repository.platform.data.common.StateWrap

class FDHomeV2Wrap(
    override val id: String,
    override val path: String,
    private val homeV2: FDHomeV2?,
) : StateWrap<FDHomeV2?> {

    override val state: FDHomeV2?
        get() = homeV2
}
