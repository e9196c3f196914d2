/*
 * Pairs a parsed FDAppConfig with its document id and path so it fits StateWrap; both state and
 * theme() read the same wrapped config.
 */
package com.seltafen.repository.platform.data.domain.config

import com.seltafen.repository.platform.data.common.StateWrap
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig

class FDAppConfigWrap(
    override val id: String,
    override val path: String,
    private val appConfig: FDAppConfig
) :
    StateWrap<FDAppConfig> {
    override val state: FDAppConfig get() = appConfig

    fun theme(): ThemeConfig? = appConfig.themeConfig
}
