/*
 * Controls the header's second right button from a nullable flag. Null hides the button, while any
 * non-null value, true or false, shows it.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding

internal class FDWorkoutDetailFragmentSetUpViewClosure6(private val binding: FragmentWorkoutDetailHomeBinding, private val fragment: FDWorkoutDetailFragment) : Function1<Boolean?, Unit> {
  override fun invoke(show: Boolean?) {
      if (show == null)
            binding.fdHeader.secondRightButtonVisibility(false)
        else {
            binding.fdHeader.secondRightButtonVisibility(true)
            // The icon comes from the view model's favorite state, not from the flag, so the flag
            // decides only whether the button is visible.
            binding.fdHeader.updateSecondRightButtonIcon(
                if (fragment.viewModel.isWorkoutFavorite()) R.drawable.ic_fd_bookmark_checked
                else R.drawable.ic_fd_bookmark_unchecked
            )
        }
  }
}
