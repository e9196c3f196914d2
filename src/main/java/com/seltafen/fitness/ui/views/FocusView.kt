/*
 * Draws a dimmed overlay across the whole view with a transparent rounded square cut out of its
 * centre. onSizeChanged allocates an offscreen ARGB bitmap the size of the view and binds a canvas
 * to it. onDraw fills that bitmap with translucent black, erases the cached rounded-square path
 * with a CLEAR paint, then copies the bitmap onto the screen canvas. Nothing is drawn until a size
 * change has created the bitmap.
 */
package com.seltafen.fitness.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.seltafen.fitness.ui.R

class FocusView : View {

    private var mBitmap: Bitmap? = null
    private var mInternalCanvas: Canvas? = null
    /**
     * init sets this paint to PorterDuff CLEAR, so anything drawn with it makes the bitmap's
     * pixels fully transparent instead of adding colour.
     */
    private val mCutPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPath: Path? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init()
    }

    private fun init() {
        mCutPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The old canvas is detached and the old bitmap recycled before one is created at the new
        // size, so only one bitmap is held at a time.
        if (mInternalCanvas != null) {
            mInternalCanvas?.setBitmap(null)
            mInternalCanvas = null
        }
        if (mBitmap != null) {
            mBitmap?.recycle()
            mBitmap = null
        }
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        mBitmap?.let { mInternalCanvas = Canvas(it) }
    }

    override fun onDraw(canvas: Canvas) {
        if (mInternalCanvas != null && mBitmap != null) {
            val width = width
            val height = height
            // The path is built once and then reused, centred with the size at first draw; for
            // example, width 1080 and an 840 px square give left = (1080 - 840) / 2 = 120.
            if(mPath == null) {
                val size = resources.getDimensionPixelOffset(R.dimen.dimen_320)
                val cornerRadius = resources.getDimensionPixelOffset(R.dimen.dimen_40).toFloat()
                val outerR = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
                val left = (width - size) / 2.0f
                val top = (height - size) / 2.0f
                val rectF = RectF(left, top, left  + size, top + size)
                mPath  = Path().apply {
                    addRoundRect(rectF, outerR, Path.Direction.CW)
                }
            }

            // The whole bitmap is refilled on every draw, so each cut starts from a solid dim
            // layer rather than from the previous frame's hole.
            mInternalCanvas?.drawColor(Color.parseColor("#B3000000"))
            mInternalCanvas?.drawPath(mPath!!, mCutPaint)
            canvas.drawBitmap(mBitmap!!, 0f, 0f, null)
        }
    }

}
