/*
 * Shows the header's second right button and sets its bookmark icon from the view model's favorite
 * state.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding

internal class FDWorkoutDetailFragmentSetUpViewClosure9(private val binding: FragmentWorkoutDetailHomeBinding, private val fragment: FDWorkoutDetailFragment) : Function1<Boolean, Unit> {
  override fun invoke(it: Boolean) {
      // Unlike the nullable variant, this always shows the button, whatever the value, before the
      // icon is refreshed.
      binding.fdHeader.secondRightButtonVisibility(true)
      binding.fdHeader.updateSecondRightButtonIcon(
          if (fragment.viewModel.isWorkoutFavorite()) R.drawable.ic_fd_bookmark_checked
          else R.drawable.ic_fd_bookmark_unchecked
      )
  }
}
