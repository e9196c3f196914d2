package com.seltafen.fitness.support.extension

/**
 * Screen size class used to pick an image resolution; large screens count as NORMAL.
 */
enum class ScreenSize {
    SMALL,
    NORMAL
}
