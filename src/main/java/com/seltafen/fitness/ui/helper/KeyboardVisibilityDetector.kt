package com.seltafen.fitness.ui.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells a listener when the soft keyboard opens or closes, judged from how much of the window the
 * keyboard covers.
 */
object KeyboardVisibilityDetector {

    /**
     * A covered share of the screen above this counts as an open keyboard.
     */
    private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

    fun setKeyboardVisibilityListener(activity: Activity, listener: KeyboardVisibilityListener) {
        val contentView: View = activity.findViewById(android.R.id.content) ?: return
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private var wasVisible: Boolean? = null

            override fun onGlobalLayout() {
                val rect = Rect()
                contentView.getWindowVisibleDisplayFrame(rect)
                val screenHeight = contentView.rootView.height
                val keypadHeight = screenHeight - rect.bottom
                val isVisible = keypadHeight > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO
                if (isVisible == wasVisible) return
                wasVisible = isVisible
                listener.onKeyboardVisibilityChanged(isVisible)
            }
        })
    }
}
