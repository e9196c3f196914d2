/*
 * Observer for the auto-timer state that sets the timer icon and tint. NO_TIMER gets the theme
 * foreground tint, while any other value, including null, gets yellow. SEC_10 and SEC_3 have their
 * own icons; NO_TIMER and null share the plain timer icon.
 */
package com.seltafen.fitness.camera

import com.seltafen.fitness.R
import com.seltafen.fitness.common.vms.AutoTimerClick
import com.seltafen.fitness.databinding.ActivityFdCameraBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme

internal class FDCameraActivitySetUpObserversClosure4(
    private val binding: ActivityFdCameraBinding
) : (AutoTimerClick?) -> Unit {
    override fun invoke(click: AutoTimerClick?) {
        val autoClickRes = if (click == AutoTimerClick.NO_TIMER) {
            Colors.fg.primary(Theme.Style.Dark)
        } else {
            Colors.yellowFlash
        }

        //update toggle icon
        binding.ivTimer.icon = when (click) {
            AutoTimerClick.SEC_10 -> R.drawable.ic_fd_toolbar_timer_10s
            AutoTimerClick.SEC_3 -> R.drawable.ic_fd_toolbar_timer_3s
            else -> R.drawable.ic_fd_toolbar_timer
        }

        //update toggle color
        binding.ivTimer.tint = autoClickRes
    }

}
