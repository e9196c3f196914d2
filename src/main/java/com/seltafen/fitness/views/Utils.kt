/*
 * Small view helpers: sp-to-pixel conversion, a two-color linear gradient drawable, theme-based
 * placeholder backgrounds for images, and a debug-only long-press hook that copies a cell's text.
 */
package com.seltafen.fitness.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.seltafen.fitness.BuildConfig
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.config.theme.GradientColor

fun spToPx(sp: Float, context: Context): Int {
    // The result is truncated, not rounded: 14sp at a 2.625 scale gives 36.75, returned as 36.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

fun getGradientDrawable(
    color: GradientColor,
    orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TR_BL,
    radius: Float? = null
): Drawable = GradientDrawable(orientation, intArrayOf(color.start, color.end)).apply {
    gradientType = GradientDrawable.LINEAR_GRADIENT
    shape = GradientDrawable.RECTANGLE
    // A null radius leaves the corners square.
    radius?.let {
        cornerRadius = it
    }
}

fun ImageView.configureForDarkPlaceholder(): Int =
    Colors.bg.card(Theme.Style.Dark).apply {
        setBackgroundColor(this)
    }

fun ImageView.configureForOnCardDarkPlaceholder() =
    setBackgroundColor(Colors.bg.onCardDark)

// Debug builds only: a long press copies the cell's description to the clipboard.
fun View.captureDetails(cell: Cell) {
    // Release builds attach no listener, so any existing long-click listener is left in place.
    if (BuildConfig.DEBUG) {
        setOnLongClickListener {
            // The cast is nullable, so copying is silently skipped if no clipboard service is
            // returned.
            val clipboard = this@captureDetails.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipboardData = ClipData.newPlainText("captureId", cell.toString())
            clipboard?.setPrimaryClip(clipboardData)
            // Returning true consumes the long press, so no further long-click handling runs.
            true
        }
    }
}
