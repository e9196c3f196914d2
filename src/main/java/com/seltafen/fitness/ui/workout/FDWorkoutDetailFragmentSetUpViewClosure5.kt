/*
 * Shows the header's right button and sets its icon to the checked tick when the value is true, or
 * to the unchecked tick otherwise.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding

internal class FDWorkoutDetailFragmentSetUpViewClosure5(private val binding: FragmentWorkoutDetailHomeBinding) : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
      // The button is made visible on every call, so a false value still leaves it shown, with the
      // unchecked icon.
      binding.fdHeader.rightButtonVisibility(true)
      binding.fdHeader.updateRightButtonIcon(
          if (it) R.drawable.ic_fd_tick_checked else R.drawable.ic_fd_tick_unchecked
      )
  }
}
