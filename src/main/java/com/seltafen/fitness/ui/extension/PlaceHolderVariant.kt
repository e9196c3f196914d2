/*
 * Placeholder variants: small, big and logo.
 */
package com.seltafen.fitness.ui.extension

enum class PlaceHolderVariant {
    SMALL,
    BIG,
    LOGO
}
