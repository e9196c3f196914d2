/*
 * Switches the detail screen between loading and content. When the event's value is true, the
 * loader shows and the header, button and list hide. When it is false, the reverse happens.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWorkoutDetailHomeBinding
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.utils.Visibility

internal class FDWorkoutDetailFragmentSetUpViewClosure3(private val binding: FragmentWorkoutDetailHomeBinding) : Function1<Event<Boolean>, Unit> {
  override fun invoke(it: Event<Boolean>) {
      val show = it.peekContent()
        show.Visibility(binding.pbLoader)
        (!show).Visibility(binding.fdHeader)
        (!show).Visibility(binding.button)
        (!show).Visibility(binding.rvWorkoutDetail)
  }
}
