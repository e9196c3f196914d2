package com.seltafen.repository.data

/**
 * Section kinds of the explore page; the config names them by the lowercased constant name.
 */
enum class ExploreItemType {
    GRID,
    CAROUSAL,
    SPACE
}
