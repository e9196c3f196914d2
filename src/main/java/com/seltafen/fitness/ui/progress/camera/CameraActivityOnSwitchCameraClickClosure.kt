/*
 * Runs as a suspending block that switches cameras in a fixed order: hide the frame and the grid,
 * show the loader, clear the frame, switch, rebuild the preview, then reveal it. Both delays
 * suspend the coroutine and do not block the thread, and the scope argument is never used.
 */
package com.seltafen.fitness.ui.progress.camera

import android.view.View
import com.seltafen.fitness.databinding.ActivityCameraBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Hides the preview, switches the camera and shows the new preview again.
internal class CameraActivityOnSwitchCameraClickClosure(
    private val binding: ActivityCameraBinding,
    private val activity: CameraActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        binding.cameraFrame.visibility = View.INVISIBLE
        // gridVisible is read here and again at the end, so the grid is restored only if it is
        // still set then.
        if (activity.gridVisible) activity.viewpagerFragmentAdapter.toggleGrid(
            false,
            activity.clickedEntries
        )
        activity.changeVisibility(View.VISIBLE, binding.loadingView)
        // The old preview views are cleared before switchCamera, so setPreview fills an empty
        // frame.
        binding.cameraFrame.removeAllViews()
        activity.switchCamera()
        delay(30)
        activity.changeVisibility(View.VISIBLE, binding.progressBar)
        activity.setPreview(activity.checkCameraHardware())
        // Keeps the frame hidden and the loader and progress bar showing for one second after
        // setPreview.
        delay(1000)
        binding.cameraFrame.visibility = View.VISIBLE
        activity.changeVisibility(
            View.GONE,
            binding.loadingView,
            binding.progressBar
        )
        if (activity.gridVisible) activity.viewpagerFragmentAdapter.toggleGrid(
            true,
            activity.clickedEntries
        )
    }
}
