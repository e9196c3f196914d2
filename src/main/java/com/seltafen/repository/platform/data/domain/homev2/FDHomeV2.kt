/*
 * Parses a map's banners list, dropping entries that are not maps; banners is null when that key
 * is missing or not a list.
 */
package com.seltafen.repository.platform.data.domain.homev2

data class FDHomeV2(
    var banners: List<FDHomeBannerItem>? = null
) {
    companion object {
        fun parse(any: Any?): FDHomeV2? {
            val data = any as? Map<*, *> ?: return null
            return FDHomeV2(
                banners = (data["banners"] as? List<*>)?.mapNotNull { FDHomeBannerItem.parse(it) }
            )
        }
    }
}
