/*
 * Sets the button's title from the given text and shows the button only when that text is
 * non-empty, so an empty string hides it.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding
import com.seltafen.fitness.support.utils.Visibility

internal class FDWorkoutDetailFragmentSetUpViewClosure4(private val binding: FragmentWorkoutDetailHomeBinding) : Function1<String, Unit> {
  override fun invoke(it: String) {
      (it.isNotEmpty()).Visibility(binding.button)
        // The title is set even when the button is hidden.
        binding.button.setTitle(it)
  }
}
