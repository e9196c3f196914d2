package com.seltafen.repository.data

/**
 * Cell layouts of an explore grid; the config names them by the lowercased constant name.
 */
enum class ExploreGridItemType {
    TEXT_BELOW_IMAGE,
    IMAGE_ONLY,
    TEXT_OVER_IMAGE
}
