package com.seltafen.fitness.theme

import android.graphics.Typeface

/**
 * The app font's weights and styles; the typefaces come from FontManager.
 */
enum class FontFace {
    Bold,
    Regular,
    Semi,
    Light,
    SemiItalic,
    RegularItalic,
    BoldItalic;

    /**
     * This face at the given size; a face whose font failed to load falls back to the system
     * default typeface.
     */
    fun font(size: Float): FDFont = FDFont(FontManager.default[this] ?: Typeface.DEFAULT, size)
}
