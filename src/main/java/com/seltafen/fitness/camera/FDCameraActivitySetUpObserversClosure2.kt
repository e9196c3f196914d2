/*
 * Tab-click handler that moves the pager, with animation, to the tab's index in the list. A tab
 * not found in the list gives an index of -1.
 */
package com.seltafen.fitness.camera

import com.seltafen.fitness.databinding.ActivityFdCameraBinding
import com.seltafen.fitness.views.FDTab

internal class FDCameraActivitySetUpObserversClosure2(
    private val binding: ActivityFdCameraBinding,
    private val tabs: List<FDTab>
) : (FDTab) -> Unit {
    override fun invoke(tab: FDTab) {
        binding.vpCamera.setCurrentItem(tabs.indexOf(tab), true)
    }

}
