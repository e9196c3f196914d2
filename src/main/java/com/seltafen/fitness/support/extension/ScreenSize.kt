package com.seltafen.fitness.support.extension

/**
 * Screen size class used to pick an image resolution; large screens count as NORMAL.
 */
enum class ScreenSize {
    SMALL,
    NORMAL
}

/**
 * The screen's size in pixels and its density, as getScreenWidth() and the like give them.
 */
val screenWidth: Int
    get() = getScreenWidth()

val screenHeight: Int
    get() = getScreenHeight()

val screenDensity: Float
    get() = getScreenDensity()
