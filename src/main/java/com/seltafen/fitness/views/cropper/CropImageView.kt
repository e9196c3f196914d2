package com.seltafen.fitness.views.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows an image fitted in the view with a crop window over it. The window moves by dragging
 * inside it and resizes by dragging a corner; with a fixed aspect ratio it keeps that ratio.
 * [getCroppedImage] cuts the window's part out of the image.
 */
class CropImageView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /** When the thirds lines inside the crop window are drawn. */
    enum class Guidelines { OFF, ON_TOUCH, ON }

    private enum class Handle { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, MOVE }

    var guidelines: Guidelines = Guidelines.ON_TOUCH
        set(value) {
            field = value
            invalidate()
        }

    var isFixAspectRatio: Boolean = false
        private set

    var aspectRatioX: Int = 1
        private set
    var aspectRatioY: Int = 1
        private set

    private var bitmap: Bitmap? = null

    /** Where the image is drawn, in view coordinates. */
    private val imageRect = RectF()

    /** The crop window, in view coordinates, always inside [imageRect]. */
    val cropWindowRect = RectF()

    private var handle: Handle? = null
    private var lastX = 0f
    private var lastY = 0f

    private val density = resources.displayMetrics.density
    private val touchRadius = 24 * density
    private val minWindowSize = 40 * density

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dimPaint = Paint().apply { color = Color.argb(119, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
    }
    private val guidelinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(170, 255, 255, 255)
        strokeWidth = density
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        layoutImage()
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        isFixAspectRatio = fixed
        resetCropWindow()
    }

    /** Sets the ratio (width : height) and fixes it. */
    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        require(aspectRatioX > 0 && aspectRatioY > 0) { "aspect ratio parts must be positive" }
        this.aspectRatioX = aspectRatioX
        this.aspectRatioY = aspectRatioY
        isFixAspectRatio = true
        resetCropWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutImage()
    }

    /** Fits the image in the view (centred, keeping its proportions) and resets the window. */
    private fun layoutImage() {
        val bmp = bitmap
        if (bmp == null || width == 0 || height == 0) {
            imageRect.setEmpty()
            cropWindowRect.setEmpty()
        } else {
            val scale = min(width.toFloat() / bmp.width, height.toFloat() / bmp.height)
            val w = bmp.width * scale
            val h = bmp.height * scale
            imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
            resetCropWindow()
        }
        invalidate()
    }

    /**
     * The window covers the whole image, or with a fixed ratio the largest centred window of that
     * ratio that fits in it.
     */
    private fun resetCropWindow() {
        if (imageRect.isEmpty) return
        cropWindowRect.set(imageRect)
        if (isFixAspectRatio) {
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            var w = imageRect.width()
            var h = w / ratio
            if (h > imageRect.height()) {
                h = imageRect.height()
                w = h * ratio
            }
            val cx = imageRect.centerX()
            val cy = imageRect.centerY()
            cropWindowRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return
        canvas.drawBitmap(bmp, null, imageRect, bitmapPaint)
        val c = cropWindowRect
        // Dims the image around the window.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, c.top, dimPaint)
        canvas.drawRect(imageRect.left, c.bottom, imageRect.right, imageRect.bottom, dimPaint)
        canvas.drawRect(imageRect.left, c.top, c.left, c.bottom, dimPaint)
        canvas.drawRect(c.right, c.top, imageRect.right, c.bottom, dimPaint)
        canvas.drawRect(c, borderPaint)
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && handle != null)) {
            for (i in 1..2) {
                val x = c.left + c.width() * i / 3
                val y = c.top + c.height() * i / 3
                canvas.drawLine(x, c.top, x, c.bottom, guidelinePaint)
                canvas.drawLine(c.left, y, c.right, y, guidelinePaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handle = findHandle(event.x, event.y) ?: return false
                lastX = event.x
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
                invalidate()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val current = handle ?: return false
                if (current == Handle.MOVE) {
                    moveWindow(event.x - lastX, event.y - lastY)
                } else {
                    resizeWindow(current, event.x, event.y)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handle = null
                parent?.requestDisallowInterceptTouchEvent(false)
                invalidate()
                return true
            }
        }
        return false
    }

    /** A corner within touch reach wins over the window's inside. */
    private fun findHandle(x: Float, y: Float): Handle? {
        val c = cropWindowRect
        fun near(px: Float, py: Float) = abs(x - px) <= touchRadius && abs(y - py) <= touchRadius
        return when {
            near(c.left, c.top) -> Handle.TOP_LEFT
            near(c.right, c.top) -> Handle.TOP_RIGHT
            near(c.left, c.bottom) -> Handle.BOTTOM_LEFT
            near(c.right, c.bottom) -> Handle.BOTTOM_RIGHT
            c.contains(x, y) -> Handle.MOVE
            else -> null
        }
    }

    /** Moves the window by the drag, stopping at the image's edges. */
    private fun moveWindow(dx: Float, dy: Float) {
        val c = cropWindowRect
        val moveX = dx.coerceIn(imageRect.left - c.left, imageRect.right - c.right)
        val moveY = dy.coerceIn(imageRect.top - c.top, imageRect.bottom - c.bottom)
        c.offset(moveX, moveY)
    }

    /**
     * Moves the dragged corner to (x, y) while the opposite corner stays; the window stays inside
     * the image, at least the minimum size, and at the fixed ratio when one is set.
     */
    private fun resizeWindow(corner: Handle, x: Float, y: Float) {
        val c = cropWindowRect
        val toLeft = corner == Handle.TOP_LEFT || corner == Handle.BOTTOM_LEFT
        val toTop = corner == Handle.TOP_LEFT || corner == Handle.TOP_RIGHT
        val anchorX = if (toLeft) c.right else c.left
        val anchorY = if (toTop) c.bottom else c.top
        val maxW = if (toLeft) anchorX - imageRect.left else imageRect.right - anchorX
        val maxH = if (toTop) anchorY - imageRect.top else imageRect.bottom - anchorY
        var w = abs(x - anchorX).coerceIn(min(minWindowSize, maxW), maxW)
        var h = abs(y - anchorY).coerceIn(min(minWindowSize, maxH), maxH)
        if (isFixAspectRatio) {
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            // The larger of the two sizes the drag asks for decides, then both fit the limits.
            if (w / ratio >= h) h = w / ratio else w = h * ratio
            if (h > maxH) {
                h = maxH
                w = h * ratio
            }
            if (w > maxW) {
                w = maxW
                h = w / ratio
            }
        }
        val left = if (toLeft) anchorX - w else anchorX
        val top = if (toTop) anchorY - h else anchorY
        c.set(left, top, left + w, top + h)
    }

    /**
     * The part of the image under the crop window, scaled down (keeping proportions) to fit
     * within reqWidth x reqHeight when it is larger; a size of 0 means no limit. Null without an
     * image.
     */
    fun getCroppedImage(reqWidth: Int = 0, reqHeight: Int = 0): Bitmap? {
        val bmp = bitmap ?: return null
        if (imageRect.isEmpty || cropWindowRect.isEmpty) return bmp
        val scale = bmp.width / imageRect.width()
        val area = Rect(
            ((cropWindowRect.left - imageRect.left) * scale).roundToInt().coerceIn(0, bmp.width - 1),
            ((cropWindowRect.top - imageRect.top) * scale).roundToInt().coerceIn(0, bmp.height - 1),
            ((cropWindowRect.right - imageRect.left) * scale).roundToInt().coerceIn(1, bmp.width),
            ((cropWindowRect.bottom - imageRect.top) * scale).roundToInt().coerceIn(1, bmp.height)
        )
        val cropped = Bitmap.createBitmap(bmp, area.left, area.top, max(1, area.width()), max(1, area.height()))
        val factor = min(
            if (reqWidth > 0) reqWidth.toFloat() / cropped.width else 1f,
            if (reqHeight > 0) reqHeight.toFloat() / cropped.height else 1f
        )
        return if (factor < 1f) {
            Bitmap.createScaledBitmap(
                cropped,
                max(1, (cropped.width * factor).roundToInt()),
                max(1, (cropped.height * factor).roundToInt()),
                true
            )
        } else cropped
    }
}
