/*
 * Gives a Spinner's dropdown popup a Material shape background, filled with one color and given a
 * softened black shadow.
 */
package com.seltafen.fitness.views

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Spinner
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.withAlpha
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * If no color is passed, the theme's popup background color is used.
 */
fun Spinner.setPopupBg(color: Int = Colors.bg.popup) {
    val background = MaterialShapeDrawable().apply {
        setFillColor(ColorStateList.valueOf(color))
        setShadowColor(Color.BLACK.withAlpha(0.2f))
    }
    setPopupBackgroundDrawable(background)
}
