/*
 * Draws a circular fill gauge. onDraw traces a closed path from the bottom-left corner, along a
 * sampled sine surface, to the bottom-right corner, and fills it clipped to the circle that
 * onSizeChanged fits into the view. An animator started on attach and cancelled on detach sweeps
 * shift from 0 to 1 over and over, which moves the wave one view width per cycle. The setters
 * change the level, colour or speed and then repaint.
 */
package com.seltafen.fitness.modules.home.view.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * A circle filled with water up to a level of [setProgressValue] percent of its height, its
 * surface a sine wave (3% of the height high) that keeps flowing sideways, one wave length per
 * animation duration. Values below 0 lower it further: at -3 even the crests are under the bottom.
 */
class WaveLoadingView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLUE
    }
    private val wavePath = Path()
    private val clipPath = Path()
    /**
     * Milliseconds per wave cycle.
     */
    private var animDuration = 2000L
    /**
     * Phase in wave lengths, from 0 to 1, written by the animator.
     */
    private var shift = 0f
    private var animator: ValueAnimator? = null

    /** Percent of the height covered; no more than 100. */
    var progressValue: Int = 0
        private set

    fun setProgressValue(progress: Int) {
        // Only the top is capped: 150 becomes 100, while negative values pass through and push the
        // surface below the bottom.
        progressValue = min(progress, 100)
        invalidate()
    }

    fun setWaveColor(color: Int) {
        wavePaint.color = color
        invalidate()
    }

    fun setAnimDuration(duration: Long) {
        animDuration = duration
        // The animator is null while the view is detached; in that case the new duration takes
        // effect at the next onAttachedToWindow.
        if (animator != null) startWave()
    }

    private fun startWave() {
        // Cancelling first keeps two animators from driving shift at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animDuration
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                shift = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startWave()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The clip is the largest centred circle that fits: a 200 by 120 view gets radius 60 at
        // (100, 60).
        clipPath.addCircle(w / 2f, h / 2f, min(w, h) / 2f, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        // For height 200 and progress 40, amplitude is 6 and level is 120, so the surface swings
        // between y 114 and 126.
        val amplitude = height * 0.03f
        val level = height * (1f - progressValue / 100f)
        val waveLength = width.toFloat()
        wavePath.reset()
        wavePath.moveTo(0f, height.toFloat())
        var x = 0f
        while (x <= width) {
            // One full sine spans the width, sampled every 4 px. Since a shift of 1 gives the same
            // curve as 0, the animator's restart at 0 shows no jump.
            val y = level + amplitude * sin(2 * PI * (x / waveLength + shift)).toFloat()
            wavePath.lineTo(x, y)
            x += 4f
        }
        // Dropping to the bottom-right corner and closing the path makes it the water body under
        // the surface, which is filled rather than stroked.
        wavePath.lineTo(width.toFloat(), height.toFloat())
        wavePath.close()
        // save and restoreToCount confine the circular clip to this one draw.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawPath(wavePath, wavePaint)
        canvas.restoreToCount(save)
    }
}
