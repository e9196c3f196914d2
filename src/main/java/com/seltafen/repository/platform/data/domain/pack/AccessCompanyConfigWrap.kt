package com.seltafen.repository.platform.data.domain.pack

import com.seltafen.repository.platform.data.common.StateWrap

/**
 * The trainer's access settings (companies/{cid}/misc/access): which packs open which classes.
 */
class AccessCompanyConfigWrap(
    override val id: String,
    override val path: String,
    private val config: AccessCompanyConfig,
) : StateWrap<AccessCompanyConfig> {

    override val state: AccessCompanyConfig
        get() = config
}
