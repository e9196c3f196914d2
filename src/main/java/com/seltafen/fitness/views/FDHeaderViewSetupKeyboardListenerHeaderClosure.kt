/*
 * Runnable posted 3 s after video setup. If the YouTube view is visible by then, it does nothing.
 * Otherwise it registers a keyboard listener on a BaseActivity host that ignores events until the
 * media height is captured and the list has been touched. An open keyboard shrinks the video
 * background by the squeeze ratio, and a closed one restores the captured height.
 */
package com.seltafen.fitness.views

import android.view.View
import com.seltafen.fitness.databinding.ComponentFdHeaderBinding
import com.seltafen.fitness.ui.core.BaseActivity

class FDHeaderViewSetupKeyboardListenerHeaderClosure internal constructor(
  val binding: ComponentFdHeaderBinding,
  val view: FDHeaderView) : Runnable {

  override fun run() {

    if (binding.ytHeaderPlayerView.visibility == View.VISIBLE) return
    view.mActivityRef?.get()?.let { act ->
      (act as? BaseActivity<*, *>)?.setupKeyboardListener { opened, _ ->

        if (view.initialViewGroupHeight == -1) return@setupKeyboardListener
        if (!view.mShouldConsumeKeyboardEvents) return@setupKeyboardListener

        // Shrink the header while the keyboard is open
        if (opened && (act as BaseActivity<*, *>).isKeyboardOpened) {
          binding.backgroundHeaderView.also {
            val layoutParams = it.layoutParams
            // With the ratio "2", a captured 800 px becomes 400 px; the division truncates.
            layoutParams.height = (view.initialViewGroupHeight / FD_VIDEO_LANDSCAPE_SQUEEZE_RATIO.toDouble()).toInt()
            it.layoutParams = layoutParams
          }
        } else if (!opened) {
          binding.backgroundHeaderView.also {
            val layoutParams = it.layoutParams
            layoutParams.height = view.initialViewGroupHeight
            it.layoutParams = layoutParams
          }
        }

      }
    }
  }

}
