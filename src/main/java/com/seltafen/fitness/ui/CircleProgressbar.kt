package com.seltafen.fitness.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.min

/**
 * Ring progress: a full track circle with the progress drawn over it as an arc clockwise from
 * the top, [progress] out of [maxProgress]. Progress can move there animated; the animation can
 * be paused, resumed and cancelled. Taken off the window (a list's row removed or laid out again),
 * the view ends a running animation at its target value, so a row put back or reused is not left
 * half filled.
 */
class CircleProgressbar : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val density = resources.displayMetrics.density
    private var thickness = ProgressBarThickness.NORMAL

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.BLACK
    }
    private val arcBounds = RectF()
    private var animator: ValueAnimator? = null

    private var _maxProgress = 100f
    val maxProgress: Float
        get() = _maxProgress

    /** Kept between 0 and [maxProgress]. */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, _maxProgress)
            invalidate()
        }

    init {
        applyThickness()
    }

    /** A maximum of 0 or less is not taken; progress above the new maximum is cut to it. */
    fun setMaxProgress(max: Float) {
        if (max <= 0f) return
        _maxProgress = max
        progress = progress
    }

    fun changeProgressTheme(progressColor: Int, trackColor: Int) {
        progressPaint.color = progressColor
        trackPaint.color = trackColor
        invalidate()
    }

    fun changeProgressThickness(thickness: ProgressBarThickness) {
        this.thickness = thickness
        applyThickness()
        updateBounds()
        invalidate()
    }

    /** Animates from the current progress to [progress] over [duration] ms. */
    fun setProgressWithAnimation(progress: Float, duration: Int) =
        setProgressWithAnimation(this.progress, duration, progress)

    /** Animates from [startProgress] to [progress] over [duration] ms, replacing a running one. */
    fun setProgressWithAnimation(startProgress: Float, duration: Int, progress: Float) {
        cancelAnimation()
        this.progress = startProgress
        animator = ValueAnimator.ofFloat(startProgress, progress).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { this@CircleProgressbar.progress = it.animatedValue as Float }
            start()
        }
    }

    /** Stops a running animation where it stands. */
    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    fun pauseAnimation() {
        animator?.pause()
    }

    fun resumeAnimation() {
        animator?.resume()
    }

    private fun applyThickness() {
        progressPaint.strokeWidth = thickness.fill * density
        trackPaint.strokeWidth = thickness.track * density
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    /** The ring fits inside the padding, inset by half the wider stroke so none is cut off. */
    private fun updateBounds() {
        val inset = progressPaint.strokeWidth.coerceAtLeast(trackPaint.strokeWidth) / 2
        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        val radius = min(contentWidth, contentHeight) / 2 - inset
        val cx = paddingLeft + contentWidth / 2
        val cy = paddingTop + contentHeight / 2
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (arcBounds.width() <= 0f) return
        canvas.drawOval(arcBounds, trackPaint)
        val sweep = 360f * progress / _maxProgress
        if (sweep > 0f) canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint)
    }

    override fun onDetachedFromWindow() {
        animator?.end()
        super.onDetachedFromWindow()
    }
}
