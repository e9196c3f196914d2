/*
 * Observer for the flash state that swaps the flash icon and tint, then turns the torch on or off.
 * The torch call is made only when a bound camera exists and reports a flash unit. Otherwise only
 * the icon changes.
 */
package com.seltafen.fitness.camera

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityFdCameraBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme

internal class FDCameraActivitySetUpObserversClosure5(
    private val binding: ActivityFdCameraBinding,
    private val activity: FDCameraActivity
) : (Boolean) -> Unit {
    override fun invoke(isFlashOn: Boolean) {
        //update ui
        if (isFlashOn) {
            binding.ivFlash.icon = R.drawable.ic_fd_toolbar_flash
            binding.ivFlash.tint = Colors.yellowFlash
        } else {
            binding.ivFlash.icon = R.drawable.ic_fd_toolbar_flash_off
            binding.ivFlash.tint = Colors.fg.primary(Theme.Style.Dark)
        }

        if (activity.camera?.cameraInfo?.hasFlashUnit() == true) activity.camera?.cameraControl?.enableTorch(
            isFlashOn
        )
    }

}
