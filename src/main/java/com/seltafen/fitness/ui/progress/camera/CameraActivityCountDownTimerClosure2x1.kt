package com.seltafen.fitness.ui.progress.camera

import android.view.View

// Runs when the capture countdown finishes: logs, takes the picture and hides the timer text.
internal class CameraActivityCountDownTimerClosure2x1(
    private val activity: CameraActivity
) : () -> Unit {

    override fun invoke() {
        activity.logSocialSharePhotoCaptureAnalyticEvent()
        activity.takePicture()
        // The double-bang throws if the activity's view binding is already cleared when the
        // countdown ends.
        activity._binding!!.tvTimerText.visibility = View.GONE
    }
}
