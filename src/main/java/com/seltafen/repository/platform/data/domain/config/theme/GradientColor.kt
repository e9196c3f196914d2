/*
 * Holds a two-stop gradient, with each end defaulting to opaque black.
 */
package com.seltafen.repository.platform.data.domain.config.theme

import android.graphics.Color

class GradientColor(
    val start: Int = Color.BLACK,
    val end: Int = Color.BLACK,
)
