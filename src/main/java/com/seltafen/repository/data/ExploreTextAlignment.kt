/*
 * Horizontal alignment choices for explore text: left, center or right.
 */
package com.seltafen.repository.data

enum class ExploreTextAlignment {
    LEFT,
    CENTER,
    RIGHT
}
