/*
 * Image view that, when aspect is positive, takes the full offered width and sets its height to
 * width divided by aspect; otherwise it keeps the offered width and height.
 */
package com.seltafen.fitness.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ASImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Any value not above zero, including the default -1, turns the ratio off.
     */
    var aspect: Float? = -1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val aspect = aspect!!
        when {
            aspect > 0 -> {
                // Width 1080 with aspect 1.5 gives height 720; fractions are truncated toward
                // zero.
                setMeasuredDimension(width, (width / aspect).toInt())
            }
            else -> {
                setMeasuredDimension(width, height)
            }
        }
    }
}
