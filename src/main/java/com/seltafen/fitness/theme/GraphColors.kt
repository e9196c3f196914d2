/*
 * Provides chart colors as mutable shared values, each a fixed-alpha variant of the dark style
 * primary foreground color.
 */
package com.seltafen.fitness.theme

/**
 * A specific, semantic mapping for commonly used graph colors.
 */
class GraphColors {
    companion object {
        /**
         * The other colors are computed from this once, at initialization, so reassigning it later
         * does not change them.
         */
        var base = Colors.fg.primary(Theme.Style.Dark)

        var barHeavy = base
        var barLight = withAlpha(base, 0.5f)
        var lineHeavy = withAlpha(base, 0.4f)
        var lineLight = withAlpha(base, 0.15f)

        var combinedBarHeavy = withAlpha(base, 0.7f)
        var combinedBarLight = withAlpha(base, 0.40f)

        var filledWaterHeavy = withAlpha(base, 0.3f)
        var filledWaterLight = withAlpha(base, 0.0f)
        var filledWaterOffset = withAlpha(base, 0.3f)
    }
}
