/*
 * A callback that takes a tab and forwards it to onAltTabSelected on the held object.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.views.FDTab

internal class FDWorkoutDetailFragmentSetUpViewAdapterClosure(`fun`: Any) : Function1<FDTab, Unit>  {
  private val `fun`: Any
  init {
    this.`fun` = `fun`
  }
  override fun invoke(p1: FDTab) {
    (`fun` as FDWorkoutDetailFragment).onAltTabSelected(p1)
  }
}
