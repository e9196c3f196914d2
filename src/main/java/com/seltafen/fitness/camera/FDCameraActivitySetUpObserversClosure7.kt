/*
 * Observer that tints the silhouette toggle yellow when it is on and the theme foreground colour
 * otherwise. A null value counts as off.
 */
package com.seltafen.fitness.camera

import com.seltafen.fitness.databinding.ActivityFdCameraBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme

internal class FDCameraActivitySetUpObserversClosure7(
    private val binding: ActivityFdCameraBinding
) : (Boolean?) -> Unit {
    override fun invoke(isGridOn: Boolean?) {
        //update toggle color
        binding.ivGridToggle.tint =
            if (isGridOn == true) Colors.yellowFlash else Colors.fg.primary(Theme.Style.Dark)
    }

}
