/*
 * Wraps a parsed trainer with its document id and path as repository state, and exposes its theme
 * and home tabs.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.platform.data.common.StateWrap
import com.seltafen.repository.platform.data.domain.config.tab.FDHomeTab
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig

class FDTrainerWrap(override val id: String,
                    override val path: String,
                    private val trainer: FDTrainer) : StateWrap<FDTrainer> {

    override val state: FDTrainer
        get() = trainer

    fun theme() = trainer.themeConfig

    fun tabs(): List<FDHomeTab> {
        // Falls back to HomeTabType.defaults() when no tab config was parsed.
        return trainer.tabConfig?.tabs ?: HomeTabType.defaults()
    }

}
