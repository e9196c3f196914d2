/*
 * Applies a given Typeface to spanned text both when it is drawn and when it is measured. Style
 * bits that the old paint typeface had but the new typeface lacks are imitated with fake bold and
 * a text skew.
 */
package com.seltafen.fitness.support.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle = paint.typeface?.style ?:0
        // Keeps only the style bits that the new typeface drops; for example, an old BOLD_ITALIC
        // (3) with a NORMAL (0) typeface gives 3, so both bold and skew are faked.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            val skewX = -0.25f
            paint.textSkewX = skewX
        }
        paint.typeface = tf
    }
}
