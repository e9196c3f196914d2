/*
 * Turns a raw config map into optional theme and tab settings.
 */
package com.seltafen.repository.platform.data.domain.config

import com.seltafen.repository.platform.data.domain.config.tab.FDTabConfig
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig

data class FDAppConfig(
    val themeConfig: ThemeConfig? = null,
    val tabConfig: FDTabConfig? = null
) {
    companion object {
        fun parse(any: Any?): FDAppConfig {
            // Any input that is not a map gives a config with both fields null.
            val map = any as? Map<String, Any?> ?: return FDAppConfig()
            val colors = map["colors"] as? Map<String, String>?
            val gradient = map["gradient"] as? Map<String, Any?>?
            return FDAppConfig(
                themeConfig = if (colors != null && gradient != null) {
                    // The theme is built only when "colors" and "gradient" are both maps; if
                    // either one is missing or has another type, themeConfig is null.
                    ThemeConfig(colors, gradient)
                } else {
                    null
                },
                tabConfig = FDTabConfig.parse(map["tab_config"])
            )
        }
    }
}
