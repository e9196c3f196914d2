/*
 * Clips the drawn image to a circle whose path is rebuilt on every size change and applied on
 * every draw. The circle lies within the padded content area, centred in it, with a diameter equal
 * to the shorter side.
 */
package com.seltafen.fitness.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * Image view that shows its image inside the largest circle centred in its content area.
 */
class CircleImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val clipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For w=120, h=100 and padding 10 on each side, the content is 100×80, so the centre is
        // (60, 50) and the radius is 40.
        val contentWidth = (w - paddingLeft - paddingRight).toFloat()
        val contentHeight = (h - paddingTop - paddingBottom).toFloat()
        clipPath.reset()
        clipPath.addCircle(
            paddingLeft + contentWidth / 2,
            paddingTop + contentHeight / 2,
            min(contentWidth, contentHeight) / 2,
            Path.Direction.CW
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Saving before the clip and restoring afterwards keeps the circle from clipping anything
        // drawn after this view.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
