/*
 * Builds the tab config from a raw list and skips entries that fail to parse; non-list input gives
 * null tabs.
 */
package com.seltafen.repository.platform.data.domain.config.tab

data class FDTabConfig(val tabs: List<FDHomeTab>? = null) {
    companion object {
        fun parse(any: Any?): FDTabConfig {
            return (any as? ArrayList<Any?>)?.mapNotNull { FDHomeTab.parse(it) }.let { FDTabConfig(it) }
        }
    }
}
