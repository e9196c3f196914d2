/*
 * Builds a trainer config from a loosely typed map: the theme comes from color_theme, the tabs
 * from FDTabConfig.parse, and there are separate today and schedule dashboards.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.tab.FDTabConfig
import com.seltafen.repository.platform.data.domain.config.theme.ThemeConfig

data class FDTrainer(val themeConfig : ThemeConfig? = null, val tabConfig: FDTabConfig? = null,
                     val dashboardConfigToday: DashboardConfig? = null, val dashboardConfigSchedule: DashboardConfig? = null) {
    companion object {
        fun parse(any : Any?) : FDTrainer {
            // Input that is not a map returns FDTrainer() with every field null.
            val map = any as? Map<String, Any> ?: return FDTrainer()
            return FDTrainer((map["color_theme"] as? Map<String, Any?>)?.let { ThemeConfig(it) },
                FDTabConfig.parse(map["tab_config"]),
                if(map["dash_config"] != null) DashboardConfig(map["dash_config"], true) else DashboardConfig(true),
                if(map["dash_config_sch"] != null) DashboardConfig(map["dash_config_sch"], false) else DashboardConfig(false))
        }
    }
}
