package com.seltafen.repository.platform.data.domain.config.theme

import android.graphics.Color

// Collapses a doubled "##" prefix before parsing; falls back to black on null or invalid input
fun safeParse(color: String?) : Int {
    if (color == null) {
        return Color.BLACK
    }
    return try {
        // Any parse failure, such as an unknown name or bad length, gives black instead of
        // throwing.
        Color.parseColor(if (color.startsWith("##")) color.replace("##","#") else color)
    } catch (e: Exception) {
        Color.BLACK
    }
}
