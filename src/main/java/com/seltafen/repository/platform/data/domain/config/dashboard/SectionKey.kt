/*
 * Pairs two sections with the key strings used for them.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

enum class SectionKey(val key: String) {
    Banners(key = "banners"), ForYou(key = "foru")
}
