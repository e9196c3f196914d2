/*
 * Countdown-finish callback that hides the timer text and then triggers the activity's photo
 * capture.
 */
package com.seltafen.fitness.camera

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal class FDCameraActivityCheckTimerAndTakePhotoTimerClosure1x1(
    private val tvTimer: AppCompatTextView,
    private val activity: FDCameraActivity
) : () -> Unit {
    override fun invoke() {
        tvTimer.visibility = View.GONE
        activity.takePhoto()
    }

}
