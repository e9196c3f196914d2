package com.seltafen.fitness.support.common

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores taps coming sooner than defaultInterval milliseconds after the last
 * one it passed on, so a double tap does not run the action twice.
 */
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
